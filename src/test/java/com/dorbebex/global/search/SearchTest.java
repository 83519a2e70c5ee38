/*
 * Robolectric checks of the search flow and a category page for a returning MY user, driven
 * through AppFlow. A keyword search starts the result page with the keyword and type 1, and that
 * page shows six results as a one-column layout that its title switch turns into two columns.
 * Reopening search then shows the keyword in the history, which can be cleared. Typing suggests
 * words, and an empty box searches the configured default. A category link opens its product page,
 * and the old category adapter passes the same dataId and categoryName extras. tearDown closes
 * every activity between tests.
 */
package com.dorbebex.global.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.testhost.AppFlow;
import com.dorbebex.global.GlobalHost;
import com.dorbebex.global.R;
import com.dorbebex.global.search.entities.CategoryFristListInfor;
import com.dorbebex.global.search.view.HomeCategoryAdapter;
import com.dorbebex.global.search.view.NativeSearchActivity;
import com.dorbebex.global.search.view.UIKitCategorySecondOverSeaActivity;
import com.dorbebex.global.search.view.UIKitSearchResultActivity;
import com.ixlavik.framework.router.VMRouter;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.uikit.UikitHost;
import com.tmall.wireless.tangram.TangramEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The search and its results, and a category's product page.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @After
    public void tearDown() {
        AppFlow.closeAll();
    }

    @Test
    public void aKeywordSearchShowsThePagedResultsAndGoesIntoTheHistory() throws Exception {
        GlobalHost.returningUser("MY");
        JumpActivityUtils.jump2SearchPage(RuntimeEnvironment.getApplication());
        // follow waits up to 15 s for the next activity to start and returns it as the expected
        // type.
        NativeSearchActivity search = AppFlow.follow(15000);

        assertTrue(AppFlow.await(() -> AppFlow.findText(search, "Watch 4") != null, 20000));
        // Typing waits for a non-empty search_id in preferences, so the search does not run ahead
        // of that stored value.
        assertTrue(AppFlow.await(() -> !SharedPerformanceManager.newInstance().getString("search_id", "").isEmpty(), 15000));
        EditText box = search.findViewById(R.id.native_search_search_view);
        box.setText("phone x");
        search.findViewById(R.id.common_title_view_search).performClick();
        // nextStarted only returns the requested intent; the result page is started from it
        // explicitly below.
        Intent results = AppFlow.nextStarted();
        assertEquals("phone x", results.getStringExtra(JumpActivityUtils.SEARCH_KEY_WORD));
        assertEquals("1", results.getStringExtra(JumpActivityUtils.SEARCH_TYPE));

        UIKitSearchResultActivity page = AppFlow.start(results);
        // The six results are counted from the activity's own list, read by reflection in
        // resultCount.
        assertTrue(AppFlow.await(() -> resultCount(page) == 6, 20000));
        // The Tangram engine is a private field, read through Robolectric's reflection helper.
        TangramEngine engine = ReflectionHelpers.getField(page, "engine");
        assertTrue(AppFlow.await(() -> !UikitHost.cardTypes(engine).isEmpty(), 5000));
        assertEquals("OneColumnLayout", UikitHost.cardTypes(engine).get(0));
        // The title bar's switch turns the list into a grid.
        page.findViewById(R.id.search_result_action_bar_change).performClick();
        // The layout change is checked right after the click, without a wait.
        assertEquals("TwoColumnLayout", UikitHost.cardTypes(engine).get(0));
        search.finish();
        // Everything is closed so the next jump creates a fresh search page, which must load the
        // history again.
        AppFlow.closeAll();

        // Back on the search page, the keyword is in the history.
        JumpActivityUtils.jump2SearchPage(RuntimeEnvironment.getApplication());
        NativeSearchActivity again = AppFlow.follow(15000);
        assertTrue(AppFlow.await(() -> AppFlow.findText(again, "phone x") != null, 20000));
        again.findViewById(R.id.search_ll_clear_history).performClick();
        boolean cleared = AppFlow.await(() -> again.getString(R.string.search_history_clear_success).equals(AppFlow.lastToast()), 5000);
        assertTrue(AppFlow.lastToast(), cleared);
        // After clearing, the history block disappears once the page has reloaded it.
        assertTrue(AppFlow.await(() -> !again.findViewById(R.id.native_search_history_layout).isShown(), 15000));
    }

    /**
     * Reads the private mResultList of the result page. It returns -1 while the list is null,
     * which keeps "not loaded yet" apart from an empty list. A reflection failure becomes an
     * AssertionError, so the test fails instead of waiting on a count that can never be read.
     */
    private static int resultCount(Activity page) {
        try {
            Field field = UIKitSearchResultActivity.class.getDeclaredField("mResultList");
            field.setAccessible(true);
            List<?> list = (List<?>) field.get(page);
            return list == null ? -1 : list.size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void typingSuggestsWordsAndAnEmptySearchTakesTheDefaultWord() {
        GlobalHost.returningUser("MY");
        JumpActivityUtils.jump2SearchPage(RuntimeEnvironment.getApplication());
        NativeSearchActivity search = AppFlow.follow(15000);
        // Lets the search page's start-up work run for 1000 ms before typing.
        AppFlow.run(1000);

        EditText box = search.findViewById(R.id.native_search_search_view);
        box.setText("earb");
        ListView suggestions = search.findViewById(R.id.link_list_view);
        assertTrue(AppFlow.await(() -> suggestions.isShown() && suggestions.getCount() > 0, 20000));
        // On failure the message shows the first suggestion; the check looks for "Earbuds 2" among
        // all texts on screen.
        assertTrue(suggestions.getItemAtPosition(0).toString(), AppFlow.texts(search).toString().contains("Earbuds 2"));

        // An empty box searches the default word of the server's configuration.
        box.setText("");
        search.findViewById(R.id.common_title_view_search).performClick();
        AppFlow.run(200);
        // "phone" is the default word the test server's configuration gives, used when the box is
        // empty.
        assertEquals("phone", AppFlow.nextStarted().getStringExtra("search_key_word"));
    }

    @Test
    public void aCategoryLinkOpensItsProductPageAndTheOldListPassesTheCategory() {
        GlobalHost.returningUser("MY");
        // The link carries the category id and name as query parameters, which the page reads.
        VMRouter.navigation(RuntimeEnvironment.getApplication(),
                "vmall://com.hihonor.hstore.global/page/categorysubpage?dataId=prods-phones&categoryName=Phones");
        UIKitCategorySecondOverSeaActivity page = AppFlow.follow(15000);
        assertNotNull(page);
        // The category's products under the sort bar.
        assertTrue(AppFlow.await(() -> page.findViewById(R.id.category_order_group).isShown()
                && AppFlow.texts(page).contains("RM 2599"), 15000));
        // The category name from the link appears among the page's texts.
        assertTrue(AppFlow.texts(page).contains("Phones"));

        // The old category list opens the same page with the extras it reads.
        CategoryFristListInfor list = SafeGsonUtils.fromJson("{\"categoryIdNameMap\":{\"phones\":\"Phones\"},"
                + "\"cidPrdMap\":{\"phones\":[{\"prdId\":\"10086001\",\"skuCode\":\"2601010001\",\"name\":\"Phone X\"}]}}",
                CategoryFristListInfor.class);
        // The adapter is built directly from one category, "phones", with the open page as its
        // context.
        HomeCategoryAdapter adapter = new HomeCategoryAdapter(page, list);
        // Row 0 is the first category's view; the FrameLayout only serves as the parent for
        // inflating it.
        View title = adapter.getView(0, null, new FrameLayout(page));
        title.findViewById(R.id.category_pages_content_iv).performClick();
        Intent opened = AppFlow.nextStarted();
        assertEquals("phones", opened.getStringExtra("dataId"));
        assertEquals("Phones", opened.getStringExtra("categoryName"));
    }
}
