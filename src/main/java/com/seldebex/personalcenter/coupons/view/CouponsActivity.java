/*
 * Hosts three coupon list tabs (available, used and expired), each a CouponsFragment paged by a
 * ViewPager2 and mirrored by three radio buttons. A button click moves the pager and logs a screen
 * view, while a page change such as a swipe updates the buttons, and both paths set the same
 * checked state and fonts. EventBus delivers coupon query results and cart counts. A not-logged-in
 * result on the available list starts login, and the cart count is shown in the search bar.
 */
package com.seldebex.personalcenter.coupons.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.base.activity.BaseFragmentActivity;
import com.android.hshopdata.base.fragment.BaseFragment;
import com.android.hshopdata.bean.ShopCartNumEventEntity;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.hshopdata.utils.Utils;
import com.android.kit.common.view.CustomFontRadioButton;
import com.android.kit.common.view.SearchBar;
import com.dorbebex.global.personalCenter.constants.CouponConstants;
import com.ixlavik.framework.constants.MCPErrorConstants;
import com.seldebex.login.NewLoginManager;
import com.seldebex.personalcenter.R;
import com.seldebex.personalcenter.coupons.entities.UserCouponEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/personal/couponslist")
public class CouponsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = "CouponsActivity";
    /**
     * Page positions that match the order in which initView adds the fragments, which the
     * page-change callback relies on.
     */
    private static final int AVAILABLE_COUPONS = 0;
    private static final int USED_COUPONS = 1;
    private static final int EXPIRED_COUPONS = 2;

    private RadioGroup mRadiogroup;
    private CustomFontRadioButton availRb;
    private CustomFontRadioButton usedRb;
    private CustomFontRadioButton expiredRb;
    private ViewPager2 viewPager;
    private FragmentViewPaterAdapter pagerAdapter;
    private List<BaseFragment> fragments = new ArrayList<>();

    private LinearLayout mainLayout;
    private SearchBar search_bar;
    private LinearLayout couponDataLl;

    /**
     * Each flag is set when the query result for its coupon type arrives, and all three are
     * cleared together once every type has arrived.
     */
    private boolean hasQueriedAvailableCoupons = false;
    private boolean hasQueriedUsedCoupons = false;
    private boolean hasQueriedExpiredCoupons = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setImmersionWhite(this);
        setContentView(R.layout.activity_coupons);
        // The action bar is hidden only when one exists, because the layout provides its own
        // search bar header.
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        EventBus.getDefault().register(this);
        initView();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the screen view on every resume, not only when the activity is first created.
        FireBaseManager.getInstance().eventScreenView("Account", "Coupon", "Coupon");
    }

    /**
     * 初始化view
     */
    private void initView() {
        mainLayout = findViewById(R.id.main_layout);
        //加入搜索框
        search_bar = findViewById(R.id.search_bar);
        viewPager = findViewById(R.id.coupon_view_pager);
        mRadiogroup = findViewById(R.id.coupon_rg);
        availRb = findViewById(R.id.available_rb);
        usedRb = findViewById(R.id.used_rb);
        expiredRb = findViewById(R.id.expired_rb);
        couponDataLl = findViewById(R.id.coupon_data_layout);
        CouponsFragment availableCouponsFrag = new CouponsFragment();
        // Each fragment is given its coupon type before it is added; the add order sets its page
        // position.
        availableCouponsFrag.setCouponType(CouponConstants.AVAILABLE_COUPON);
        fragments.add(availableCouponsFrag);

        CouponsFragment usedCouponsFrag = new CouponsFragment();
        usedCouponsFrag.setCouponType(CouponConstants.USED_COUPON);

        fragments.add(usedCouponsFrag);

        CouponsFragment expiredCouponsFrag = new CouponsFragment();
        expiredCouponsFrag.setCouponType(CouponConstants.EXPIRED_COUPON);
        fragments.add(expiredCouponsFrag);

        pagerAdapter = new FragmentViewPaterAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // An offscreen limit equal to the fragment count asks the pager to keep all three pages
        // around rather than rebuild them when switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    private void initEvent() {
        availRb.setOnClickListener(this);
        usedRb.setOnClickListener(this);
        expiredRb.setOnClickListener(this);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The selected tab gets the medium font and the other two get the regular font;
                // any other position changes nothing.
                switch (position) {
                    case AVAILABLE_COUPONS:
                        availRb.setChecked(true);
                        availRb.setTypeface(CouponsActivity.this, "fonts/Font_Medium.ttf");
                        usedRb.setChecked(false);
                        usedRb.setTypeface(CouponsActivity.this, "fonts/Font_Regular.ttf");
                        expiredRb.setChecked(false);
                        expiredRb.setTypeface(CouponsActivity.this, "fonts/Font_Regular.ttf");
                        break;
                    case USED_COUPONS:
                        availRb.setChecked(false);
                        availRb.setTypeface(CouponsActivity.this, "fonts/Font_Regular.ttf");
                        usedRb.setChecked(true);
                        usedRb.setTypeface(CouponsActivity.this, "fonts/Font_Medium.ttf");
                        expiredRb.setChecked(false);
                        expiredRb.setTypeface(CouponsActivity.this, "fonts/Font_Regular.ttf");
                        break;
                    case EXPIRED_COUPONS:
                        availRb.setChecked(false);
                        availRb.setTypeface(CouponsActivity.this, "fonts/Font_Regular.ttf");
                        usedRb.setChecked(false);
                        usedRb.setTypeface(CouponsActivity.this, "fonts/Font_Regular.ttf");
                        expiredRb.setChecked(true);
                        expiredRb.setTypeface(CouponsActivity.this, "fonts/Font_Medium.ttf");
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that results posted after destruction are no longer delivered to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 展示页面
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.available_rb) {
            // Jumps without animation; a click also uploads its own screen-view name, which a
            // swipe does not.
            viewPager.setCurrentItem(0, false);
            FireBaseManager.getInstance().uploadScreenView("AvailableCouponPage");
            availRb.setChecked(true);
            availRb.setTypeface(this, "fonts/Font_Medium.ttf");
            usedRb.setChecked(false);
            usedRb.setTypeface(this, "fonts/Font_Regular.ttf");
            expiredRb.setChecked(false);
            expiredRb.setTypeface(this, "fonts/Font_Regular.ttf");
        } else if (view.getId() == R.id.used_rb) {
            viewPager.setCurrentItem(1, false);
            FireBaseManager.getInstance().uploadScreenView("UsedCouponPage");
            availRb.setChecked(false);
            availRb.setTypeface(this, "fonts/Font_Regular.ttf");
            usedRb.setChecked(true);
            usedRb.setTypeface(this, "fonts/Font_Medium.ttf");
            expiredRb.setChecked(false);
            expiredRb.setTypeface(this, "fonts/Font_Regular.ttf");
        } else if (view.getId() == R.id.expired_rb) {
            viewPager.setCurrentItem(2, false);
            FireBaseManager.getInstance().uploadScreenView("ExpiredCouponPage");
            availRb.setChecked(false);
            availRb.setTypeface(this, "fonts/Font_Regular.ttf");
            usedRb.setChecked(false);
            usedRb.setTypeface(this, "fonts/Font_Regular.ttf");
            expiredRb.setChecked(true);
            expiredRb.setTypeface(this, "fonts/Font_Medium.ttf");
        }
    }

    @Override
    public void showErrorLayout(int errorType) {
        // Only delegates to the base class.
        super.showErrorLayout(errorType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理查询优惠券返回的业务
     *
     * @param userCoupon
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserCouponEntity userCoupon) {
        // Login starts only for a not-logged-in result on the available list, so used and expired
        // replies carrying the same code do not start it a second time.
        if (TextUtils.equals(userCoupon.getResultCode(), String.valueOf(MCPErrorConstants.NOT_LOGIN)) && TextUtils.equals(userCoupon.getCouponType(), CouponConstants.AVAILABLE_COUPON)) {
            NewLoginManager.Companion.getINSTANCE().startLogin(this, TAG, true);
        }
        if (TextUtils.equals(userCoupon.getCouponType(), CouponConstants.AVAILABLE_COUPON)) {
            hasQueriedAvailableCoupons = true;
        }
        if (TextUtils.equals(userCoupon.getCouponType(), CouponConstants.USED_COUPON)) {
            hasQueriedUsedCoupons = true;
        }
        if (TextUtils.equals(userCoupon.getCouponType(), CouponConstants.EXPIRED_COUPON)) {
            hasQueriedExpiredCoupons = true;
        }
        // Once all three types have replied, the flags are cleared so that a later round of
        // queries is tracked from scratch.
        if (hasQueriedAvailableCoupons && hasQueriedUsedCoupons && hasQueriedExpiredCoupons) {
            hasQueriedAvailableCoupons = false;
            hasQueriedUsedCoupons = false;
            hasQueriedExpiredCoupons = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity numEntity) {
        // Stores the count in the shared cart manager before showing it in the search bar.
        CartNumberManager.getInstance().putCartNum(numEntity.obtainCartnum());
        search_bar.showCartNum(numEntity.obtainCartnum());
    }

}
