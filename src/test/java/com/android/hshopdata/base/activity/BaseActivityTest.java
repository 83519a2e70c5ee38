/*
 * Robolectric test of a base web screen. It chooses a site, then builds and resumes a
 * BaseWebActivity and checks that its primary locale follows the site. It then takes the network
 * away, taps refresh and expects the error view to replace the web view. Last, it tears the screen
 * down and expects it to refuse view updates.
 */
package com.android.hshopdata.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.android.kit.common.view.BaseWebActivity;
import com.android.testhost.ShopHost;
import com.dorbebex.commonkit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

/** A base screen: the site's language, its preferences and the offline error view. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aScreenTakesTheSiteLanguageAndShowsTheNetworkErrorOffline() {
        ShopHost.chooseSite(app, "IN");
        // setup() takes the activity through create, start and resume.
        ActivityController<BaseWebActivity> controller = Robolectric.buildActivity(BaseWebActivity.class).setup();
        BaseWebActivity activity = controller.get();

        // Locale("en", "IN") is the site's language and country; get(0) is the primary locale of
        // the configuration.
        assertEquals(new Locale("en", "IN"), activity.getResources().getConfiguration().getLocales().get(0));
        // A null active network makes the device look offline. It is set only after setup, so only
        // the refresh tap sees no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.refresh_layout).performClick();

        assertEquals(View.VISIBLE, activity.mNetworkErrorAlert.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.singleWbView).getVisibility());
        // After pause, stop and destroy, canUpdateView must report false.
        controller.pause().stop().destroy();
        assertFalse(activity.canUpdateView());
    }
}
