/*
 * Loads server-described pages into main-tab UIKitSubTabFragments and checks what the Tangram
 * engine built from them: card layout types in page order, item cells per floor found by dataId,
 * their cell types, and the views bound to them. tab() sets the page id, page type and main-tab
 * flag before hosting, then waits until either pageInfo is set or the error view shows. loadMoreOf
 * and the paging loop read a cell count before acting and wait for it to grow. The offline test
 * swaps UIKitDataManager's private API field by reflection and restores it with resetAPI.
 */
package com.seldebex.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.android.hshopdata.SeldeBexDataManager;
import com.android.hshopdata.api.UIKitAPI;
import com.android.hshopdata.bean.AddResultToast;
import com.android.testhost.ShopHost;
import com.ixlavik.framework.base.EuidManager;
import com.seldebex.uikit.manager.UIKitDataManager;
import com.seldebex.uikit.view.CategoryFooterView;
import com.seldebex.uikit.view.CategoryHeaderView;
import com.seldebex.uikit.view.GridIconView;
import com.seldebex.uikit.view.PicView;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.cell.BannerCell;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Pages described by the shop's server, shown in a main tab: the server's JSON becomes Tangram
 * cards and views, and their "more", taps and cart icon do their work.
 */
@RunWith(RobolectricTestRunner.class)
public class UIKitPageTest {
    private Application app;

    @Before
    public void setUp() {
        app = UikitHost.start();
    }

    @After
    public void tearDown() {
        UikitHost.reset();
    }

    /**
     * The wait ends on either outcome, so a page that fails still returns here; callers then check
     * which one happened.
     */
    private static UIKitSubTabFragment tab(UIKitSubTabFragment fragment, String pageId) {
        fragment.setPageId(pageId);
        fragment.setPageType("homepage");
        fragment.setMainTab(true);
        UikitHost.host(fragment);
        UikitHost.waitFor("page " + pageId, () -> fragment.pageInfo != null || fragment.mErrorView.isShown());
        return fragment;
    }

    private static List<BaseCell> cells(UIKitSubTabFragment page, String dataId) {
        return UikitHost.cells(page.engine, dataId);
    }

    /**
     * A set drops repeated codes, so the sizes asserted below count distinct SKUs, not cells.
     */
    private static Set<String> skus(List<BaseCell> cells) {
        Set<String> skus = new HashSet<>();
        for (BaseCell cell : cells) {
            skus.add(cell.optStringParam("skuCode"));
        }
        return skus;
    }

    /** Taps the "More" of the card's footer and waits for the page to come back. */
    private static void loadMoreOf(UIKitSubTabFragment page, String dataId) {
        // The count is taken before the tap so the wait can tell when new cells have arrived. The
        // footer is the CategoryFooterView whose loadMoreMethodFlag equals the floor's dataId.
        int before = cells(page, dataId).size();
        View footer = UikitHost.show(page.mRecyclerView, page.engine,
                UikitHost.cell(page.engine, "CategoryFooterView", "loadMoreMethodFlag", dataId));
        footer.findViewById(R.id.ll_more).performClick();
        UikitHost.waitFor("more of " + dataId, () -> cells(page, dataId).size() > before);
    }

    @Test
    public void theHomeTabShowsTheServersFloorsAsCards() {
        UIKitSubTabFragment home = tab(new UIKitSubTabFragment(), "1");

        assertEquals(Arrays.asList("BannerLayout", "FiveColumnLayout", "TwoColumnLayout", "TwoColumnLayout",
                "OneColumnLayout", "OneColumnLayout", "OneColumnLayout", "OneColumnLayout", "OneColumnLayout"),
                UikitHost.cardTypes(home.engine));
        // A banner's slides live in the BannerCell's mCells, so cells() returns the banner itself
        // and its two slides are counted there.
        assertEquals(2, ((BannerCell) cells(home, "ads-home").get(0)).mCells.size());
        assertEquals(5, cells(home, "icons-home").size());
        assertEquals(Arrays.asList("2601010001", "2601010002"),
                Arrays.asList(cells(home, "prods-phones").get(0).optStringParam("skuCode"),
                        cells(home, "prods-phones").get(1).optStringParam("skuCode")));
        assertEquals("productView", cells(home, "prods-phones").get(0).stringType);
        assertEquals("productHView", cells(home, "prods-all").get(0).stringType);
        // view() fails when no PicView is found, so this call on its own asserts that one is on
        // screen.
        UikitHost.view(home.mRecyclerView, PicView.class);
        assertTrue(UikitHost.shows(UikitHost.view(home.mRecyclerView, GridIconView.class), "Phones"));

        // Hosted in a new activity of its own; the page 1 fragment is left as it was.
        UIKitSubTabFragment category = tab(new UIKitSubTabFragment(), "2");
        assertEquals(Arrays.asList("TwoColumnLayout", "ThreeColumnLayout", "StaggeredLayout"),
                UikitHost.cardTypes(category.engine));
        assertEquals("StaggeredContentView", cells(category, "articles-home").get(0).stringType);
        assertEquals("threeProductView", cells(category, "prods-tablets").get(0).stringType);
    }

    @Test
    public void moreOpensTheCardsPageLoadsMoreInPlaceAndPagesThroughTheList() {
        UIKitSubTabFragment home = tab(new UIKitSubTabFragment(), "1");

        // Finds the header titled Phones. Tapping its more link should route to the card's own
        // page.
        View header = UikitHost.show(home.mRecyclerView, home.engine,
                UikitHost.cell(home.engine, "CategoryHeaderView", "title", "Phones"));
        assertTrue(header instanceof CategoryHeaderView);
        header.findViewById(R.id.tv_more).performClick();
        // routedTo idles the looper, then consumes the started intent or the router's no-route
        // toast.
        assertEquals("/uikit/stubactivity", UikitHost.routedTo(app));

        // In place: the next page of two is added to the card, then the last one.
        assertEquals(2, cells(home, "prods-more").size());
        loadMoreOf(home, "prods-more");
        loadMoreOf(home, "prods-more");
        // After two loads there are 2 + 2 + 2 = 6 distinct codes; counting through skus() keeps
        // repeated cells from adding to the total.
        assertEquals(6, skus(cells(home, "prods-more")).size());

        // The whole list: pages of two until all seven are shown and the paging floor goes.
        while (!home.pageInfo.isLoadComplete()) {
            int before = cells(home, "prods-all").size();
            // Called directly on the fragment rather than through a footer view.
            home.loadMorePageData();
            // The wait also ends on isLoadComplete, since the last request may add no cell and the
            // size check alone would then time out.
            UikitHost.waitFor("next page", () -> cells(home, "prods-all").size() > before
                    || home.pageInfo.isLoadComplete());
        }
        assertEquals(7, skus(cells(home, "prods-all")).size());
        // components() includes headers and footers, so this checks that no moreDataView cell is
        // left anywhere once loading is complete.
        assertFalse(UikitHost.components(home.engine).stream().anyMatch(c -> "moreDataView".equals(c.stringType)));
    }

    @Test
    public void tappingACellOpensWhatItShows() {
        UIKitSubTabFragment home = tab(new UIKitSubTabFragment(), "1");

        // ll_container is the icon's tap target; the product card below uses ll_product_layout.
        View icon = UikitHost.show(home.mRecyclerView, home.engine, cells(home, "icons-home").get(0));
        icon.findViewById(R.id.ll_container).performClick();
        assertEquals("/page/shopdc", UikitHost.routedTo(app));

        View product = UikitHost.show(home.mRecyclerView, home.engine, cells(home, "prods-phones").get(0));
        product.findViewById(R.id.ll_product_layout).performClick();
        assertEquals("/product/productdetail", UikitHost.routedTo(app));
    }

    @Test
    public void theCartIconOfAProductCardAddsItToTheCart() {
        UIKitSubTabFragment home = tab(new UIKitSubTabFragment(), "1");
        CartListener listener = new CartListener();
        // Registered only around the tap and unregistered in finally, so a timed-out wait does not
        // leave it on the shared bus for later tests.
        EventBus.getDefault().register(listener);
        try {
            View product = UikitHost.show(home.mRecyclerView, home.engine, cells(home, "prods-phones").get(1));
            product.findViewById(R.id.iv_buy_icon).performClick();
            UikitHost.waitFor("cart answer", () -> listener.result != null);
        } finally {
            EventBus.getDefault().unregister(listener);
        }

        // The toast text serves as the failure message, so a refused add reports the shop's own
        // reason.
        assertTrue(listener.result.obtainToastTxt(), listener.result.isSuccess());
        // The shop-server replacement's cart for the current euid should now hold one unit of the
        // second phone's SKU.
        assertEquals(Integer.valueOf(1), ShopHost.server().cartItems(EuidManager.getEuid()).get("2601010002"));
    }

    @Test
    public void unknownCardsAndEmptyFloorsAreLeftOutAndElevenIconsMakeOneRow() {
        UIKitSubTabFragment page = tab(new UIKitSubTabFragment(), "6");

        assertEquals(Arrays.asList("ElevenColumnLayout", "OneColumnLayout"), UikitHost.cardTypes(page.engine));
        // All eleven icons sit in a single ElevenColumnLayout card.
        assertEquals(11, cells(page, "icons-eleven").size());
        assertEquals("productHView", cells(page, "prods-watch").get(0).stringType);
    }

    @Test
    public void aPageThatCannotBeLoadedShowsTheErrorViewUntilARetryLoadsIt() throws Exception {
        // tab() returns here because the error view shows, not because pageInfo was set.
        UIKitSubTabFragment page = tab(new UIKitSubTabFragment(), "99");
        assertTrue(page.mErrorView.isShown());

        // The id is changed before the retry, and the assertions show that the retry loads with
        // the fragment's current id.
        page.setPageId("5");
        page.mErrorView.performClick();
        UikitHost.waitFor("retry", () -> page.pageInfo != null);
        assertFalse(page.mErrorView.isShown());
        assertEquals(2, cells(page, "prods-phones").size());
    }

    @Test
    public void aMainTabFallsBackToItsCachedPageAndItsCardsStillLoadMore() throws Exception {
        // The online load comes first; the offline fragment below is expected to show the same two
        // cells without reaching the shop server.
        UIKitSubTabFragment first = tab(new UIKitSubTabFragment(), "1");
        assertEquals(2, cells(first, "prods-more").size());

        Field api = UIKitDataManager.class.getDeclaredField("API");
        api.setAccessible(true);
        api.set(UIKitDataManager.getInstance(), SeldeBexDataManager.buildAPI(UIKitAPI.class, "http://127.0.0.1:9", null));
        UIKitSubTabFragment offline = tab(new UIKitSubTabFragment(), "1");
        assertEquals(2, cells(offline, "prods-more").size());

        // resetAPI restores the working API before load more, so the next page comes from the
        // server: 2 + 2 = 4 distinct codes.
        UIKitDataManager.getInstance().resetAPI();
        loadMoreOf(offline, "prods-more");
        assertEquals(4, skus(cells(offline, "prods-more")).size());
    }

    /** Catches the cart's answer (EventBus calls public methods of public classes). */
    public static class CartListener {
        /**
         * volatile because EventBus's default mode calls the subscriber on the posting thread
         * while the test thread polls.
         */
        volatile AddResultToast result;

        @Subscribe
        public void onEvent(AddResultToast toast) {
            result = toast;
        }
    }
}
