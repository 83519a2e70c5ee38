/*
 * Opens UIKitSubTabActivity with a pageId extra and checks the three layouts it can end in. The
 * first is sub tabs backed by a ViewPager, whose fragments are looked up by the tags "f0" and
 * "f1". The second is cards placed straight into the activity's own engine, with no pager adapter.
 * The third is the exception layout. Every check waits on the main looper, because the page and
 * its tab fragments arrive from io threads.
 */
package com.seldebex.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.testhost.ShopHost;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A secondary UIKit page (route /uikit/stubactivity): sub tabs of server pages and web pages.
 */
@RunWith(RobolectricTestRunner.class)
public class UIKitSubTabActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = UikitHost.start();
    }

    @After
    public void tearDown() {
        UikitHost.reset();
    }

    private UIKitSubTabActivity open(String pageId) {
        Intent intent = new Intent(app, UIKitSubTabActivity.class).putExtra("pageId", pageId);
        // setup() takes the activity through create, start and resume, so its page load is already
        // underway when it is returned.
        return Robolectric.buildActivity(UIKitSubTabActivity.class, intent).setup().get();
    }

    private static Fragment page(UIKitSubTabActivity activity, int index) {
        // Returns null until the pager has created the fragment for that index.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + index);
    }

    @Test
    public void subTabsShowTheirServerPageAndAWebTabLoadsItsPageWhenTappedAgain() {
        UIKitSubTabActivity activity = open("4");
        // Each of the three is checked, since any of them may still be missing when the loop
        // idles; the tabs are read only after all are present.
        UikitHost.waitFor("sub tabs", () -> activity.mViewPager.getAdapter() != null
                && page(activity, 0) instanceof UIKitSubTabFragment
                && ((UIKitSubTabFragment) page(activity, 0)).pageInfo != null);
        HwSubTabWidget tabs = activity.mSubTab.findViewById(R.id.hwsubtab);
        assertEquals("All phones", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Buying guide", ((TextView) tabs.getChildAt(1)).getText().toString());
        UIKitSubTabFragment phones = (UIKitSubTabFragment) page(activity, 0);
        assertEquals(2, UikitHost.cells(phones.engine, "prods-phones").size());

        // The first tap selects the web tab. Waiting for isResumed ensures its view exists before
        // it is read below.
        tabs.getChildAt(1).performClick();
        UikitHost.waitFor("web tab", () -> page(activity, 1) instanceof UIKitWebviewFragment
                && page(activity, 1).isResumed());
        assertEquals(1, activity.mViewPager.getCurrentItem());
        // The web tab loads its page lazily, when its tab is tapped again (scrollTop).
        tabs.getChildAt(1).performClick();
        // The WebView is the first child of the fragment's root view, and the shadow records the
        // last URL passed to it.
        WebView web = (WebView) ((ViewGroup) page(activity, 1).getView()).getChildAt(0);
        assertEquals(ShopHost.server().baseUrl() + "/my/guide/phones.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aPageWithoutSubTabsShowsItsCardsAndAnUnknownPageTheErrorView() {
        UIKitSubTabActivity cards = open("5");
        UikitHost.waitFor("cards", () -> UikitHost.cells(cards.engine, "prods-phones").size() == 2);
        // A null adapter shows the activity built no sub tabs; its cards are in the activity's own
        // engine instead.
        assertNull(cards.mViewPager.getAdapter());

        UIKitSubTabActivity unknown = open("99");
        // Page 99 is expected to end on the exception layout, with its refresh control visible.
        UikitHost.waitFor("error", () -> unknown.findViewById(R.id.uikit_activity_exception_layout).isShown());
        assertTrue(unknown.findViewById(R.id.refresh).isShown());
    }
}
