/*
 * Drives the reviews flow against the test shop server. One test writes a review for one of two
 * products, one is stopped when the product stars are missing, and one changes a review still in
 * moderation. Helpers find a tab's ListView among the activity's fragments, count its data rows,
 * tap a star, rate the three service bars, and open the write screen for the first product. Lists
 * are measured and laid out at 1080 by 1920 before getChildAt(0) is used, because a ListView
 * creates no child views until layout runs.
 */
package com.seldebex.personalcenter.reviews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.hshopdata.bean.UploadImg;
import com.dorbebex.global.personalCenter.PersonalHost;
import com.seldebex.personalcenter.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ReviewsActivityTest {

    @After
    public void tearDown() {
        PersonalHost.reset();
    }

    /** The rows of the list of the tab's fragment (write reviews 0, manage reviews 1). */
    private static ListView list(FragmentActivity reviews, Class<? extends Fragment> tab) {
        // Returns the load_more_listview of the first fragment of the given class that has a view,
        // or null while none has one.
        for (Fragment fragment : reviews.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.load_more_listview);
            }
        }
        return null;
    }

    private static int rows(ListView list) {
        // Returns -1 for a missing list or adapter, so it never matches a wanted count. Otherwise
        // header and footer views are subtracted: an adapter count of 3 with one footer gives 2
        // rows.
        return list == null || list.getAdapter() == null ? -1
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps the star'th star of a rating bar. */
    private static void rate(View bar, int star) {
        ((ViewGroup) bar).getChildAt(star - 1).performClick();
    }

    /**
     * Gives four stars to each of the package, delivery speed and courier service bars, and leaves
     * the product's own stars to the caller.
     */
    private static void rateServices(Activity write) {
        for (int id : new int[]{R.id.product_package_rating_layout, R.id.delivery_speed_rating_layout,
                R.id.courier_service_rating_layout}) {
            rate(write.findViewById(id).findViewById(R.id.review_rating_bar), 4);
        }
    }

    private static Activity writeFirst(FragmentActivity reviews) {
        ListView toReview = list(reviews, WriteReviewListFragment.class);
        PersonalHost.waitFor("the two products to review", () -> rows(toReview) == 2);
        // Measuring and laying out the list creates its row views, so getChildAt(0) below returns
        // the first product's row.
        toReview.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        toReview.layout(0, 0, 1080, 1920);
        // Taps the view labelled "Review" in that row, which starts the write screen that
        // PersonalHost.next returns.
        PersonalHost.tap(toReview.getChildAt(0), "Review");
        Activity write = PersonalHost.next(reviews);
        // The write screen counts as ready once its review_layout is visible.
        PersonalHost.waitFor("the legal box", () -> write.findViewById(R.id.review_layout).getVisibility() == View.VISIBLE);
        return write;
    }

    private static File photo(Application app) throws IOException {
        // Writes a real 8x8 JPEG at quality 90 into the app's files directory. Try-with-resources
        // closes the stream before the path is handed on.
        File file = new File(app.getFilesDir(), "review.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void aReviewWithStarsTextAndAPhotoIsSavedAndItsDrawWinsACoupon() throws IOException {
        Application app = PersonalHost.signedIn();
        FragmentActivity reviews = (FragmentActivity) PersonalHost.route(app, "/personal/reviewsactivity", null);
        Activity write = writeFirst(reviews);

        rate(write.findViewById(R.id.prd_rating_bar_second), 5);
        rateServices(write);
        ((EditText) write.findViewById(R.id.write_review_et)).setText("Great phone, the battery lasts two days.");
        UploadImg picked = new UploadImg();
        picked.setPath(photo(app).getPath());
        // Posts an UploadImg with the photo's path, as a picker would. The chooser RecyclerView
        // then holds 2 items.
        EventBus.getDefault().post(picked);
        PersonalHost.waitFor("the uploaded photo", () -> ((androidx.recyclerview.widget.RecyclerView)
                write.findViewById(R.id.write_review_choose_edit_rv)).getAdapter().getItemCount() == 2);
        ((CheckBox) write.findViewById(R.id.review_permit)).setChecked(true);
        write.findViewById(R.id.review_submit_tv).performClick();

        // The reward draw is a PopupWindow, so it is found through the application's shadow rather
        // than as a dialog.
        PersonalHost.waitFor("the reward draw", () -> org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow() != null
                && org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow().isShowing());
        PopupWindow draw = org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow();
        draw.getContentView().findViewById(R.id.draw_play_draw).performClick();
        TextView tip = draw.getContentView().findViewById(R.id.tip_1);
        // The prize text appears in tip_1 after draw_play_draw is clicked and must contain "RM20
        // coupon".
        PersonalHost.waitFor("the prize", () -> tip.getText().toString().contains("RM20 coupon"));

        draw.getContentView().findViewById(R.id.draw_btn_review).performClick();
        // The draw's review button starts the reviews screen again, where one of the two products
        // is left to review.
        FragmentActivity again = (FragmentActivity) PersonalHost.next(write);
        PersonalHost.waitFor("one product left", () -> rows(list(again, WriteReviewListFragment.class)) == 1);
        again.findViewById(R.id.manager_reviews).performClick();
        PersonalHost.waitFor("the review among mine", () -> rows(list(again, ReviewManageFragment.class)) == 1);
        // The new review is listed among the user's reviews with the status "In moderation".
        assertTrue(PersonalHost.find(list(again, ReviewManageFragment.class), "In moderation") != null);
    }

    @Test
    public void aReviewWithoutStarsIsNotSentAndAsksForTheStars() {
        Application app = PersonalHost.signedIn();
        FragmentActivity reviews = (FragmentActivity) PersonalHost.route(app, "/personal/reviewsactivity", null);
        Activity write = writeFirst(reviews);
        rateServices(write);
        ((EditText) write.findViewById(R.id.write_review_et)).setText("Great phone, the battery lasts two days.");
        ((CheckBox) write.findViewById(R.id.review_permit)).setChecked(true);

        write.findViewById(R.id.review_submit_tv).performClick();

        // Without product stars, submitting stays on the screen: the hint shows its text, the
        // activity is not finishing, and both products are still to review.
        TextView hint = write.findViewById(R.id.no_prd_rating_tv_second);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("Please tap the stars to rate.", hint.getText().toString());
        assertFalse(write.isFinishing());
        assertEquals(2, rows(list(reviews, WriteReviewListFragment.class)));
    }

    @Test
    public void aReviewInModerationIsChangedFromMyReviews() {
        Application app = PersonalHost.signedIn();
        // Saves a 4-star review for order MY2401000003 before the screen opens, so the manage tab
        // has exactly one review to change.
        PersonalHost.post("/rms/comment/saveComment.json", "{\"orderCode\":\"MY2401000003\",\"skuCode\":\"2601020001\","
                + "\"score\":\"4\",\"content\":\"Good value for the price.\",\"images\":\"\"}");
        FragmentActivity reviews = (FragmentActivity) PersonalHost.route(app, "/personal/reviewsactivity", null);
        reviews.findViewById(R.id.manager_reviews).performClick();
        PersonalHost.waitFor("my review", () -> rows(list(reviews, ReviewManageFragment.class)) == 1);
        ListView mine = list(reviews, ReviewManageFragment.class);
        mine.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        mine.layout(0, 0, 1080, 1920);
        // Clicks the modify icon of the first laid-out row, which starts the edit screen.
        mine.getChildAt(0).findViewById(R.id.modify_review_iv).performClick();

        Activity edit = PersonalHost.next(reviews);
        EditText text = edit.findViewById(R.id.write_review_et);
        // Waits until the edit screen has filled in the saved text before replacing it, so a late
        // load does not overwrite the new text.
        PersonalHost.waitFor("the review's text", () -> "Good value for the price.".contentEquals(text.getText()));
        text.setText("Good value for the price, and fast delivery.");
        edit.findViewById(R.id.review_submit_tv).performClick();

        // The edit screen must finish, and the manage list must show the changed text.
        PersonalHost.waitFor("the changed review", () -> edit.isFinishing()
                && PersonalHost.find(list(reviews, ReviewManageFragment.class), "Good value for the price, and fast delivery.") != null);
    }
}
