/*
 * Checks UIKitDataManager's template fetch against the shop-server replacement that
 * UikitHost.start sets up before each test. The first test reads the four bottom-bar tabs and the
 * preloaded home page, then has BottomBarUtils build one navigation child per tab. The second test
 * swaps the manager's API for one that cannot reach the server, so the stored template must
 * answer, and then removes that stored template so the call must fail. tearDown undoes the
 * singleton's state so that the next test starts clean.
 */
package com.seldebex.uikit.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.hshopdata.SeldeBexDataManager;
import com.android.hshopdata.api.UIKitAPI;
import com.android.hshopdata.bean.uikit.BottomBarInfo;
import com.android.hshopdata.bean.uikit.TabInfo;
import com.android.hshopdata.interfaces.Callback;
import com.hihonor.uikit.phone.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.seldebex.uikit.UikitHost;
import com.seldebex.uikit.utils.BottomBarUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The app template: the splash screen's fetch that also preloads the home page, and the home
 * screen's bottom bar built from it.
 */
@RunWith(RobolectricTestRunner.class)
public class UIKitTemplateTest {
    /**
     * A process-wide singleton, so whatever one test leaves in it is seen by the next test unless
     * tearDown clears it.
     */
    private final UIKitDataManager data = UIKitDataManager.getInstance();

    @Before
    public void setUp() {
        UikitHost.start();
    }

    @After
    public void tearDown() throws Exception {
        // Clears the bar and restores the API field that the second test replaces by reflection,
        // before the host's own reset.
        data.clearBottomBar();
        data.resetAPI();
        UikitHost.reset();
    }

    @Test
    public void theTemplateGivesTheBottomBarAndPreloadsTheHomePage() {
        // No callback is given here; the results are read back from the manager's state.
        data.getTemplateInfo(null);
        // The fetch finishes off the main thread, so this polls up to 400 times at 25 ms each,
        // idling the main looper between checks.
        UikitHost.waitFor("home preloaded", () -> data.getPreHomePage() != null);

        List<String> names = new ArrayList<>();
        for (TabInfo tab : data.getBottomBar().getTabInfos()) {
            names.add(tab.getTabNameWithContext(RuntimeEnvironment.getApplication()));
        }
        assertEquals(List.of("Home", "Category", "Cart", "Me"), names);
        assertEquals(1, data.getPreHomePage().getPageId());
        assertTrue(data.getPreHomePage().getDataSource().length() > 0);

        // The home screen turns the tabs into the bottom navigation.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HwBottomNavigationView navigation = new HwBottomNavigationView(home);
        BottomBarUtils.parseTabInfos(data.getBottomBar(), home, new BottomBarUtils.ParseAnimateCallBack() {
            @Override
            public void onItemDrawableFinish(BottomBarInfo bottomBarInfo) {
            }

            @Override
            public void onFinish(BottomBarInfo bottomBarInfo) {
                BottomBarUtils.refreshNavigationBar(home, bottomBarInfo, navigation);
            }
        });
        // Read right after parseTabInfos returns, with no wait, so onFinish must already have
        // filled the navigation.
        assertEquals(data.getBottomBar().getTabInfos().size(), navigation.getChildCount());
    }

    @Test
    public void withoutTheServerTheCachedTemplateIsUsedAndWithoutACacheTheCallFails() throws Exception {
        Result first = new Result();
        data.getTemplateInfo(first);
        UikitHost.waitFor("template", () -> first.bar != null);

        Field api = UIKitDataManager.class.getDeclaredField("API");
        api.setAccessible(true);
        // Points the private API field at a local address the shop-server replacement does not
        // serve, so every later fetch in this test fails to reach the server.
        api.set(data, SeldeBexDataManager.buildAPI(UIKitAPI.class, "http://127.0.0.1:9", null));
        Result cached = new Result();
        data.getTemplateInfo(cached);
        UikitHost.waitFor("cached template", () -> cached.bar != null);
        // Only the tab counts are compared, not the tabs' names or order.
        assertEquals(first.bar.getTabInfos().size(), cached.bar.getTabInfos().size());

        // Empties the stored "systemTemplate" that the previous call fell back on, so with the
        // server still unreachable this call can only fail.
        com.android.hshopdata.manager.CountrySiteSharedPerformanceManager.newInstance().saveString("systemTemplate", "");
        Result none = new Result();
        data.getTemplateInfo(none);
        UikitHost.waitFor("failure", () -> none.failed);
    }

    /** The home screen's callback. */
    private static final class Result implements Callback<BottomBarInfo> {
        /**
         * Volatile so that the test thread, polling in waitFor, sees the value written by the
         * thread that runs the callback.
         */
        volatile BottomBarInfo bar;
        volatile boolean failed;

        @Override
        public void onSuccess(BottomBarInfo bottomBarInfo) {
            bar = bottomBarInfo;
        }

        @Override
        public void onFail(int code, String text) {
            // The code and text are ignored; the test only needs to know that a failure was
            // reported.
            failed = true;
        }
    }
}
