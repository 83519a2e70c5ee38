/*
 * Checks the update flow end to end. The version check against the test server must report notify
 * type 55 and version code 20209400. The APK is then downloaded from the URL in that answer. The
 * signature check is expected to refuse it, showing the preinstall_app_failed toast and starting
 * no install screen. The file saved as files/hshopupdate.apk must still match the served bytes
 * exactly. Write permission is granted first, and a web activity is built to serve as the context
 * the calls take.
 */
package com.android.kit.common.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.android.hshopdata.bean.UpdateInfo;
import com.android.kit.common.view.BaseWebActivity;
import com.android.testhost.ShopHost;
import com.dorbebex.commonkit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The update check, the APK download and the signature check before installing. */
@RunWith(RobolectricTestRunner.class)
public class CommonServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNewerVersionIsOfferedDownloadedAndRefusedByTheSignatureCheck() throws Exception {
        ShopHost.chooseSite(app, "MY");
        BaseWebActivity activity = Robolectric.buildActivity(BaseWebActivity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // checkNewVersion is wrapped in a lambda so ShopHost can run it like the runnables and
        // return its UpdateInfo answer.
        UpdateInfo update = ShopHost.run(() -> CommonService.checkNewVersion(activity, 1), UpdateInfo.class);
        assertEquals(55, update.obtainNotifyType());
        assertEquals("20209400", update.getVersionCode());

        CommonService.downLoadAPK(activity, update.obtainDownLoadUrl());
        // The download and check run in the background; the loop ends once any toast is shown, or
        // after 100 rounds of 100 ms.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(app.getString(R.string.preinstall_app_failed), ShadowToast.getTextOfLatestToast());
        // No started activity means no installer screen followed the refusal.
        assertNull(shadowOf(activity).getNextStartedActivity());
        File apk = new File(app.getFilesDir(), "files/hshopupdate.apk");
        // The APK is fetched again straight from the same URL and compared byte for byte with the
        // saved file, so a truncated or altered download fails.
        try (InputStream served = new URL(update.obtainDownLoadUrl()).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }
}
