/*
 * Checks, under Robolectric, that the manifest's application class registers itself for activity
 * callbacks and that route links and helper calls open the expected screen or no screen at all.
 * Each test sets up a returning user for Malaysia through GlobalHost and navigates with VMRouter
 * or JumpActivityUtils. It then takes the started activity from AppFlow.follow with a timeout,
 * where a null result means nothing opened.
 */
package com.dorbebex.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.android.hshopdata.bean.TabInfoValues;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.testhost.AppFlow;
import com.dorbebex.global.home.view.SeldeBexWapActivity;
import com.dorbebex.global.policy.fragment.PolicyWebActivity;
import com.dorbebex.global.search.view.NativeSearchActivity;
import com.ixlavik.framework.router.VMRouter;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The process start, routing a link, a component service by link and the navigation helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class SeldeBexApplicationTest {
    /**
     * Runs after every test, pass or fail, so that screens from one test cannot show up in the
     * next test's follow or nextStarted results.
     */
    @After
    public void tearDown() {
        AppFlow.closeAll();
    }

    @Test
    public void theManifestsApplicationWatchesItsScreensAndRoutesPages() throws Exception {
        Application app = GlobalHost.returningUser("MY");
        assertTrue(app instanceof SeldeBexApplication);
        // Its own activity callbacks (the DAP page reports) are registered.
        Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        assertTrue(((List<?>) callbacks.get(app)).contains(app));

        // The privacy_terms route must open PolicyWebActivity with flag 0; the default of -1 makes
        // a missing extra fail the check instead of passing as 0.
        JumpActivityUtils.jump2Policy(app, "privacy_terms", "MY", "en_MY");
        Activity policy = AppFlow.follow(15000);

        assertTrue(policy instanceof PolicyWebActivity);
        assertEquals(0, policy.getIntent().getIntExtra("flag", -1));
    }

    @Test
    public void aLinkOpensItsPageAndBadLinksOpenNothing() {
        Application app = GlobalHost.returningUser("MY");

        // A non-null result means the route matched a page, and its query parameter from=test must
        // reach the page as a string extra.
        assertNotNull(VMRouter.navigation(app, "vmall://com.hihonor.hstore.global/page/search?from=test"));
        Activity search = AppFlow.follow(15000);
        assertTrue(search instanceof NativeSearchActivity);
        assertEquals("test", search.getIntent().getStringExtra("from"));

        // A route no page declares, a path of another form, another scheme: nothing opens.
        VMRouter.navigation(app, "vmall://com.hihonor.hstore.global/page/nosuchpage");
        // The unknown route above is called only for its effect and its result is not checked.
        // This path has an extra segment and the next link uses another scheme, and both must
        // return null. The short follow after them confirms that none of the three started an
        // activity.
        assertNull(VMRouter.navigation(app, "vmall://com.hihonor.hstore.global/page/search/more"));
        assertNull(VMRouter.navigation(app, "https://m.web.example/page/search"));
        assertNull(AppFlow.follow(1000));
    }

    @Test
    public void aServiceLinkFindsNoComponentAndOpensNothing() {
        Application app = GlobalHost.returningUser("MY");

        // The product detail link must find no component: navigation returns null, and the 1 s
        // follow sees no new activity.
        assertNull(VMRouter.navigation(app, "vmall://com.hihonor.hstore.global/product/productdetail?prdId=10086001"));
        assertNull(AppFlow.follow(1000));
    }

    @Test
    public void theHelpersOpenTheTabsAndReportNoNetworkOnTheHomeScreen() {
        Application app = GlobalHost.returningUser("MY");

        JumpActivityUtils.jump2CategoryFragment(app);
        // The category helper opens the home activity and passes the tab as the enum ordinal under
        // JUMP_TAB_TYPE.
        SeldeBexWapActivity home = AppFlow.follow(15000);
        assertEquals(TabInfoValues.Category.ordinal(), home.getIntent().getIntExtra("JUMP_TAB_TYPE", -1));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the URL helper must show net_error_toast instead of opening a
        // page; the app is advanced 300 ms so the toast is posted before it is read.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        JumpActivityUtils.startActivityByUrl(home, "https://m.web.example/my/campaign");
        AppFlow.run(300);
        assertEquals(app.getString(R.string.net_error_toast), AppFlow.lastToast());
        assertNull(AppFlow.nextStarted());
    }
}
