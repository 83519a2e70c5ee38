package com.dorbebex.global.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.testhost.AppFlow;
import com.android.testhost.InstalledSignature;
import com.dorbebex.global.GlobalHost;
import com.dorbebex.global.R;
import com.dorbebex.global.splash.fragment.NewSplashActivity;
import com.dorbebex.global.splash.fragment.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The install-signature check at the start stays in force, so a build not signed with the
 * certificate pkg_sign names stops at the splash screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SignatureCheckTest {
    @After
    public void tearDown() {
        InstalledSignature.shopSigned = true;
        AppFlow.closeAll();
    }

    @Test
    public void anInstallWithoutTheShopsSignatureStopsAtTheSplash() {
        // This build as it is installed: not signed with the certificate pkg_sign names.
        InstalledSignature.shopSigned = false;
        GlobalHost.firstStart();
        AppFlow.start(AppFlow.launcher(NewSplashActivity.class));
        Activity splash = AppFlow.follow(15000);

        assertTrue(splash instanceof SplashActivity);
        assertTrue(splash.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.installed_app_failed), AppFlow.lastToast());
        assertNull(AppFlow.follow(3000));
    }
}
