/*
 * Shows a two-page reviews screen where a radio group and a ViewPager2 switch between a
 * write-review list (page 0) and a review-management list (page 1), and two listeners keep the
 * checked button and the visible page in step. The activity is registered on the default EventBus
 * from onCreate until onDestroy. While registered, a successful review submission makes it refresh
 * one or both page fragments and show a toast, and a cart-count event updates the title bar. Each
 * onResume logs a screen view.
 */
package com.seldebex.personalcenter.reviews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.base.activity.BaseActivity;
import com.android.hshopdata.bean.ShopCartNumEventEntity;
import com.android.hshopdata.bean.review.WriteReviewSuccessEntity;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.hshopdata.utils.ToastUtils;
import com.android.hshopdata.utils.Utils;
import com.android.kit.common.view.CommonPagerAdaper;
import com.android.kit.common.view.SearchBar;
import com.seldebex.personalcenter.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter path used to open this screen by route rather than by class.
 */
@Route(path = "/personal/reviewsactivity")
public class ReviewsActivity extends BaseActivity {
    private static final String TAG = "ReviewsActivity";
    private RadioGroup mRadiogroup;
    private ViewPager2 mViewpager;
    /**
     * The two fragment instances are kept so the event handlers can call refreshData on the same
     * objects the pager adapter shows; they are set in initFragment, so they are null until
     * initView has run.
     */
    private WriteReviewListFragment writeReviewListFragment;
    private ReviewManageFragment reviewManageFragment;
    private SearchBar title_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setImmersionWhite(this);
        setContentView(R.layout.reviews_layout);
        // Paired with the unregister in onDestroy; the onEvent handlers below use title_bar and
        // the fragment fields, which initView sets on the next line.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FireBaseManager.getInstance().eventScreenView("Account", "Reviews", "remarks");
    }

    private void initView() {
        title_bar = findViewById(R.id.title_bar);
        mRadiogroup = findViewById(R.id.radiogroup);
        mViewpager = findViewById(R.id.viewpager);

        initFragment();
        // Tapping a button moves the pager here, and a swipe checks the matching button through
        // the page callback in initFragment, so both inputs end in the same state.
        mRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.write_reviews) {
                    mViewpager.setCurrentItem(0);
                } else if (checkedId == R.id.manager_reviews) {
                    mViewpager.setCurrentItem(1);
                }
            }
        });
    }

    private void initFragment() {
        List<Fragment> fragments = new ArrayList<>();
        writeReviewListFragment = new WriteReviewListFragment();
        reviewManageFragment = new ReviewManageFragment();
        fragments.add(writeReviewListFragment);
        fragments.add(reviewManageFragment);
        // The list order fixes the page indexes: the write list is page 0 and the management list
        // is page 1, matching the radio ids used in both listeners.
        CommonPagerAdaper commonPagerAdaper = new CommonPagerAdaper(this, fragments);
        mViewpager.setAdapter(commonPagerAdaper);
        mViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                switch (position) {
                    case 0:
                        mRadiogroup.check(R.id.write_reviews);
                        break;
                    case 1:
                        mRadiogroup.check(R.id.manager_reviews);
                        // Only selecting page 1 sends this extra screen-view event; selecting page
                        // 0 only checks its button.
                        FireBaseManager.getInstance().uploadScreenView("ManageReviewsPage");
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only a successful result does anything, and a failure gets no toast. A new review refreshes
     * both pages, while a modified review (isModify true) refreshes only the management page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WriteReviewSuccessEntity writeReviewSuccessEntity) {
        if (writeReviewSuccessEntity.isSuccess()) {
            if (!writeReviewSuccessEntity.isModify()) {
                writeReviewListFragment.refreshData();
                reviewManageFragment.refreshData();
            } else {
                reviewManageFragment.refreshData();
            }
            ToastUtils.getInstance().showImageToast(getApplication(), getResources().getString(R.string.personal_center_write_review_success));
        }
    }

    /**
     * Stores the count in the shared CartNumberManager and also shows it on this screen's title
     * bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity cartNumEventEntity) {
        CartNumberManager.getInstance().putCartNum(cartNumEventEntity.obtainCartnum());
        title_bar.showCartNum(cartNumEventEntity.obtainCartnum());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only delegates to the superclass; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
