/*
 * Runs the personal center screen: a collapsing header with avatar, name, message badge and
 * counters for points, reviews, vouchers and coupons, above a Tangram-driven RecyclerView of
 * cards. PersonalCenterHelper makes the network requests and handles navigation, and it calls back
 * into this fragment to switch the header between logged-in and logged-out states. Counts and
 * login results arrive as EventBus events on the main thread; the subscription starts in
 * onCreateView and ends in onDestroyView. Each AppBar offset change feeds an interpolation that
 * shrinks and moves the avatar and name between their expanded and collapsed positions. Page data
 * loads through the base class, and a failed load falls back to the cache or to a fixed two-card
 * layout.
 */
package com.dorbebex.global.personalCenter.view;

import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.hshopdata.bean.UnreadMsgCntEntity;
import com.android.hshopdata.bean.uikit.CommonSubTabMemberData;
import com.android.hshopdata.bean.uikit.CommonTitleViewData;
import com.android.hshopdata.bean.uikit.FloorInfo;
import com.android.hshopdata.bean.uikit.PageInfo;
import com.android.hshopdata.constant.Constants;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.ToastUtils;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.URLUtils;
import com.android.hshopdata.utils.image.ImageUtils;
import com.android.logmaker.LogMaker;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dorbebex.global.SeldeBexApplication;
import com.dorbebex.global.R;
import com.dorbebex.global.common.manager.CSRFTokenRunnable;
import com.dorbebex.global.home.entities.HasTabIdEntity;
import com.dorbebex.global.home.manager.GetTargetMessageRunnable;
import com.dorbebex.global.home.view.DullSwipeRefreshLayout;
import com.dorbebex.global.messageCenter.manager.MessageCenterManager;
import com.dorbebex.global.personalCenter.entities.GetAtInfo;
import com.dorbebex.global.personalCenter.manager.PersonalCenterHelper;
import com.dorbebex.global.points.entities.UserPointBalanceDetailEntity;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.login.AccountManager;
import com.seldebex.login.LogoutManager;
import com.seldebex.login.NewLoginManager;
import com.seldebex.login.constants.LoginConstants;
import com.seldebex.login.entities.LoginEvent;
import com.seldebex.login.entities.UpdateNickNameEvent;
import com.seldebex.personalcenter.coupons.entities.CouponCountEntity;
import com.seldebex.uikit.UIKitSubTabFragment;
import com.seldebex.uikit.event.PersonalCenterCouponEvent;
import com.seldebex.uikit.event.SampleClickSupport;
import com.seldebex.uikit.layout.OneColumnLayout;
import com.seldebex.uikit.utils.ErrorHandler;
import com.seldebex.uikit.view.CouponCardView;
import com.seldebex.uikit.view.PicAndDoubleTextView;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

/**
 * 描述：个人中心
 */
public class MineFragment extends UIKitSubTabFragment implements View.OnClickListener {

    private static final String TAG = "MineFragment";

    private View mineView;

    private Toolbar mToolBar;

    private TextView tvUserName;

    private TextView tvMessage;

    private TextView tvLogin;

    private TextView tvPoint;

    private TextView tvReview;

    private TextView tvVoucher;

    private TextView tvCouponsCnt;

    /**
     * Sizes in dp used by reSizeHeadViewByAppbar. The NORMAL values apply when the header is fully
     * expanded (ratio 1) and the EXPEND values when it is fully collapsed (ratio 0). For example,
     * the head diameter goes from 56 dp down to 30 dp.
     */
    private static final float HEAD_START_MARGIN = 24.0F;

    private static final float HEAD_NORMAL_TOP_MARGIN = 48.0F;

    private static final float HEAD_EXPEND_TOP_MARGIN = 14.0F;

    private static final float HEAD_NORMAL_DIAM = 56.0F;

    private static final float HEAD_EXPEND_DIAM = 30.0F;

    private static final float NAME_NORMAL_TOP_MARGIN = 116.0F;

    private static final float NAME_EXPEND_TOP_MARGIN = 14.0F;

    private static final float NAME_EXPEND_START_MARGIN = 62.0F;

    /**
     * Exponents that shape the vertical motion. The head top margin follows ratio^4 and the name
     * follows ratio^2. At ratio 0.5 the head margin is 14 + 34 * 0.0625 = 16.125 dp and the name
     * margin is 14 + 102 * 0.25 = 39.5 dp, so the head reaches its collapsed height sooner.
     */
    private static final int DEFAULT_HEAD_POW = 4;

    private static final int DEFAULT_NAME_POW = 2;

    private LinearLayout mHeadItemsLayout;

    private CircleImageView mHeadImageView;

    private View mPersonNameLayout;

    private DullSwipeRefreshLayout refreshLayout;

    private View mLoadingProgressLayout;

    private RelativeLayout rlTopPoint;

    private RelativeLayout rlTopCoupons;

    private PersonalCenterHelper mPersonalCenterHelper;

    private View pointSpace;

    /**
     * EXPEND is set whenever the AppBar offset is negative, meaning it is collapsed by any amount.
     * UNEXPEND is set only at offset 0 or above.
     */
    enum EXPEND_STATUS {
        EXPEND,
        UNEXPEND
    }

    /**
     * Null until the first offset callback. setTopHeightWithLogin reads it to decide whether to
     * keep the bar collapsed after a height change.
     */
    private EXPEND_STATUS currentExpend;

    private AppBarLayout appBarLayout;

    private CollapsingToolbarLayout collapsingLayout;

    /**
     * Last offset that was laid out, so repeated offsets are ignored. Because it starts at 0, a
     * first callback with offset 0 is skipped.
     */
    private int preVerticalOffset = 0;

    /**
     * Ratio from the previous layout pass. It starts at 1.0 (fully expanded) and is compared
     * against each new ratio to detect jumps larger than 0.2.
     */
    private double preInverseRatio = 1.0;

    /**
     * Alpha applied to the avatar and the order icons in dark mode.
     */
    private float DARK_FLOAT = 0.86F;

    private boolean hasTabId = false;

    /**
     * Set on a successful login event. The HasTabIdEntity handler reads it, so the target-message
     * request also starts when the tab id arrives after login.
     */
    private boolean isLogin = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The helper is created before initView because the refresh and click listeners installed
        // there call into it.
        mineView = inflater.inflate(R.layout.fragment_uikit_mine, container, false);
        mPersonalCenterHelper = new PersonalCenterHelper(getActivity());
        mPersonalCenterHelper.setChangeViewCallBack(new PersonalCenterHelper.ChangeViewCallBack() {
            @Override
            public void setUserImageAndNickname(String classTag, String headUrl, String nickname) {
                // 设置头像
                if (!TextUtils.isEmpty(headUrl)) {
                    LogMaker.Companion.i(TAG, "headUrl!=null");
                    ImageOptions imageOptions = new ImageOptions.Builder()
                            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                            .setLoadingDrawableId(R.drawable.personal_head_ico)
                            .setFailureDrawableId(R.drawable.personal_head_ico)
                            .build();
                    // Shows the default head icon while loading and on failure, the same drawable
                    // used when no URL is given.
                    ImageUtils.bindImage(mHeadImageView, headUrl, imageOptions);
                } else {
                    LogMaker.Companion.i(TAG, "headUrl == null");
                    mHeadImageView.setImageResource(R.drawable.personal_head_ico);
                }

                if (!TextUtils.isEmpty(nickname)) {
                    tvUserName.setVisibility(View.VISIBLE);
                    tvUserName.setText(nickname);
                    tvLogin.setVisibility(View.GONE);
                    jumpShowPoints();
                    rlTopCoupons.setVisibility(View.VISIBLE);
                    // Switches to the taller logged-in header (224 dp instead of 174 dp).
                    setTopHeightWithLogin(true);
                } else {
                    setTopHeightWithLogin(false);
                    LogoutManager.Companion.getINSTANCE().logout(getContext());
                    resetUserInfo();

                    // The tag is the same string passed to autoLogin in the coupon handler.
                    if (TextUtils.equals(classTag, "MineFragment")) {
                        ToastUtils.getInstance().showShortToast(getActivity(),
                                getString(R.string.coupon_system_is_busy));
                    }
                }
            }

            @Override
            public void setRefreshLayout(boolean stopRefreshFlag) {
                // The flag is not consulted; every call stops the spinner.
                refreshLayout.setRefreshing(false);
            }
        });

        initView();
        // Registered after initView because sticky events are delivered during register and their
        // handlers write into views that initView looks up.
        EventBus.getDefault().register(this);
        initLoginListener();
        return mineView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        if (UIUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        // A visible login prompt marks the logged-out header state. The helper receives it along
        // with the clicked id to choose the destination.
        boolean isLoginShown = tvLogin.getVisibility() == View.VISIBLE;
        mPersonalCenterHelper.doJumpActivity(id, isLoginShown);
    }

    private void initView() {
        collapsingLayout = mineView.findViewById(R.id.collapsingLayout);
        // 因为 AppBarLayout 拉下来时没加背景下面就是白色，所以暗黑模式下添加黑色背景
        View coordinator = mineView.findViewById(R.id.coordinator);
        // Night mode is read from the masked uiMode bits; any value other than UI_MODE_NIGHT_YES
        // is treated as light.
        Configuration configuration = new Configuration(getResources().getConfiguration());
        int mode = configuration.uiMode;
        boolean light = (mode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
        // 是否亮光模式，按模式设置背景颜色和背景图片
        if (light) {
            coordinator.setBackgroundColor(Color.TRANSPARENT);
            collapsingLayout.setBackgroundResource(R.drawable.personal_center_top_bg);
        } else {
            coordinator.setBackgroundColor(Color.BLACK);
            collapsingLayout.setBackgroundResource(R.drawable.personal_center_top_bg_dark);
        }

        mRecyclerView = mineView.findViewById(R.id.rv_component);

        // 刷新布局
        refreshLayout = mineView.findViewById(R.id.fragment_mine_swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.q_and_a_btn);
        // A pull reloads both the header counts and the page cards.
        refreshLayout.setOnRefreshListener(() -> {
            refreshNums();
            loadPageData();
        });

        mHeadItemsLayout = mineView.findViewById(R.id.mine_head_items);

        // ToolBar
        mToolBar = mineView.findViewById(R.id.mine_toolbar);

        // Component
        initComponent();

        // 展开后头部
        mHeadImageView = mineView.findViewById(R.id.civ_head_portrait);
        mHeadImageView.setOnClickListener(this);

        mPersonNameLayout = mineView.findViewById(R.id.rl_user_name);

        tvLogin = mineView.findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(this);

        tvUserName = mineView.findViewById(R.id.tv_user_name);

        ImageView ivUnpaid = mineView.findViewById(R.id.iv_unpaid);
        ImageView ivShipping = mineView.findViewById(R.id.iv_shipping);
        ImageView ivReturns = mineView.findViewById(R.id.iv_returns);
        // Dark mode dims the avatar and the three order icons. The icons are null-checked because
        // the layout may not contain them.
        if (UIUtils.isDarkMode(getResources().getConfiguration())) {
            mHeadImageView.setAlpha(DARK_FLOAT);
            if (ivUnpaid != null) {
                ivUnpaid.setAlpha(DARK_FLOAT);
            }
            if (ivShipping != null) {
                ivShipping.setAlpha(DARK_FLOAT);
            }
            if (ivReturns != null) {
                ivReturns.setAlpha(DARK_FLOAT);
            }
        }

        //搜索
        RelativeLayout rlSearch = mineView.findViewById(R.id.rl_search);
        rlSearch.setOnClickListener(this);
        //消息
        RelativeLayout rlMessage = mineView.findViewById(R.id.rl_message);
        rlMessage.setOnClickListener(this);
        tvMessage = mineView.findViewById(R.id.tv_message);
        pointSpace = mineView.findViewById(R.id.point_space);

        rlTopPoint = mineView.findViewById(R.id.rl_top_point);
        RelativeLayout rlTopReview = mineView.findViewById(R.id.rl_top_review);
        RelativeLayout rlTopVoucher = mineView.findViewById(R.id.rl_top_voucher);
        rlTopCoupons = mineView.findViewById(R.id.rl_top_coupons);

        rlTopPoint.setOnClickListener(this);
        rlTopReview.setOnClickListener(this);
        rlTopVoucher.setOnClickListener(this);
        rlTopCoupons.setOnClickListener(this);
        // Every menu row shares this fragment as its listener; onClick routes the tap by view id.
        for (int rowId : new int[]{R.id.rl_customer_service, R.id.rl_feedback, R.id.rl_honor_care, R.id.rl_profile,
                R.id.rl_setting, R.id.rl_coupons, R.id.rl_point, R.id.rl_addresses, R.id.rl_reviews, R.id.rl_vcode,
                R.id.rl_email_subscribe, R.id.rl_notifications}) {
            mineView.findViewById(rowId).setOnClickListener(this);
        }
        // The point and coupon shortcuts stay hidden until the nickname callback shows them after
        // login.
        rlTopCoupons.setVisibility(View.GONE);
        rlTopPoint.setVisibility(View.GONE);

        tvPoint = mineView.findViewById(R.id.tv_point);
        tvReview = mineView.findViewById(R.id.tv_review);
        tvVoucher = mineView.findViewById(R.id.tv_voucher);
        tvCouponsCnt = mineView.findViewById(R.id.tv_coupons_cnt);

        tvPoint.setText("0");
        tvReview.setText("0");
        tvVoucher.setText("0");
        tvCouponsCnt.setText("0");

        // Starts at the logged-out height. appBarLayout is still null here, so the re-collapse
        // step in that method is skipped.
        setTopHeightWithLogin(false);

        // 滑动监听
        appBarLayout = mineView.findViewById(R.id.app_bar);
        // verticalOffset is 0 when fully expanded and grows more negative as the bar collapses.
        // Pull-to-refresh is enabled only at full expansion, and the header items are hidden as
        // soon as any collapse begins.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (verticalOffset >= 0) {
                currentExpend = EXPEND_STATUS.UNEXPEND;
                refreshLayout.setEnabled(true);
                if (mHeadItemsLayout.getVisibility() != View.VISIBLE) {
                    mHeadItemsLayout.setVisibility(View.VISIBLE);
                }
            } else {
                currentExpend = EXPEND_STATUS.EXPEND;
                refreshLayout.setEnabled(false);
                if (mHeadItemsLayout.getVisibility() == View.VISIBLE) {
                    mHeadItemsLayout.setVisibility(View.INVISIBLE);
                }
            }
            reSizeHeadViewByAppbar(verticalOffset);
        });

        // Runs last because it shifts the views found above.
        initHeadView();
    }

    /**
     * Pushes the toolbar and the header views down by the status bar height. The margins are added
     * to, not set, so this must run only once per view creation.
     */
    private void initHeadView() {
        int statusBarHeight = UIUtils.getStatusBarHeight(getContext());

        // Toolbar 下移状态栏高度
        mToolBar.setY(statusBarHeight);
        ViewGroup.LayoutParams lp = mToolBar.getLayoutParams();
        lp.height += statusBarHeight;
        mToolBar.setLayoutParams(lp);

        // 各区域下移状态栏高度
        reSizeHeadArea(mHeadItemsLayout, statusBarHeight);
        reSizeHeadArea(mHeadImageView, statusBarHeight);
        reSizeHeadArea(mPersonNameLayout, statusBarHeight);
    }

    /**
     * 更改各View距离顶部高度
     *
     * @param view            控制View
     * @param statusBarHeight 状态栏高度
     */
    private void reSizeHeadArea(View view, int statusBarHeight) {
        // Only views inside a RelativeLayout are shifted; any other parent type is left unchanged.
        if (!(view.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        int marginTop = params.topMargin + statusBarHeight;
        params.topMargin = marginTop;
        view.setLayoutParams(params);
    }

    /**
     * 重置 appBar 和 head 大小
     * 插值计算，利用 verticalOffset 对头像大小和头像、Name 位置进行实时调整
     */
    private void reSizeHeadViewByAppbar(int verticalOffset) {
        // 相同值不再处理
        if (preVerticalOffset == verticalOffset) {
            LogMaker.Companion.i(TAG, "got same offset, ignore");
            return;
        } else {
            preVerticalOffset = verticalOffset;
        }

        // Guard against the views not yet being bound.
        if (mHeadImageView == null || mPersonNameLayout == null) {
            LogMaker.Companion.e(TAG, "reSizeHeadViewByAppbar got civHeadPortrait is null");
            return;
        }

        // 屏幕宽度中点
        int centerX = DensityUtil.getScreenWidth() / 2;

        // 状态条高度
        int statusBarHeight = UIUtils.getStatusBarHeight(getContext());

        // AppBar 缩放最大值
        int totalScrollRange = appBarLayout.getTotalScrollRange();

        // 缩放比例，完全展开时为1
        double ratio = 1 - (double) Math.abs(verticalOffset) / totalScrollRange;

        // 如果比例尺变化大，则递归修正
        if (Math.abs(ratio - preInverseRatio) > 0.2) {
            reSizeHeadViewByAppbar(verticalOffset / 2);
        }
        preInverseRatio = ratio;

        // 下移Top Name
        float originNameTopMargin = NAME_NORMAL_TOP_MARGIN - NAME_EXPEND_TOP_MARGIN;
        // Name top margin in dp runs from 116 (ratio 1) to 14 (ratio 0).
        float nameTopMargin = (float) Math.pow(ratio, DEFAULT_NAME_POW) * originNameTopMargin;
        float dipNameTopMargin = DensityUtil.dip2px(nameTopMargin + NAME_EXPEND_TOP_MARGIN);
        // verticalOffset is zero or negative, so subtracting it adds back the distance the bar has
        // scrolled. This keeps the name positioned relative to the visible header.
        float newNameTopPos = statusBarHeight + dipNameTopMargin - verticalOffset;

        // 左移中 Name
        float originStartMargin = centerX - DensityUtil.dip2px(NAME_EXPEND_START_MARGIN)
                - mPersonNameLayout.getWidth() / 2;
        float nameStartMargin = (float) (originStartMargin * ratio);
        float dipNameStartMargin = nameStartMargin + DensityUtil.dip2px(NAME_EXPEND_START_MARGIN);
        float newStartPos;
        // In RTL the same start distance is measured from the right screen edge.
        if (isRTL()) {
            newStartPos = DensityUtil.getScreenWidth() - dipNameStartMargin - mPersonNameLayout.getWidth();
        } else {
            newStartPos = dipNameStartMargin;
        }

        mPersonNameLayout.setX(newStartPos);
        mPersonNameLayout.setY(newNameTopPos);

        RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) mHeadImageView.getLayoutParams();

        // 移动侧顶部，并压缩
        float originHeadTopMargin = HEAD_NORMAL_TOP_MARGIN - HEAD_EXPEND_TOP_MARGIN;
        float headTopMargin = (float) Math.pow(ratio, DEFAULT_HEAD_POW) * originHeadTopMargin;
        float dipHeadTopMargin = DensityUtil.dip2px(headTopMargin + HEAD_EXPEND_TOP_MARGIN);
        // Same offset compensation as for the name, but with the ratio^4 curve between 48 dp and
        // 14 dp.
        float newTopPos = statusBarHeight + dipHeadTopMargin - verticalOffset;

        // 头像缩放
        float headDiamWithDip = DensityUtil.dip2px(HEAD_NORMAL_DIAM - HEAD_EXPEND_DIAM);
        // Linear between 30 dp and 56 dp. For example, at density 3 and ratio 0.5 this gives 78 *
        // 0.5 + 90 = 129 px.
        int headDiameter = (int) (headDiamWithDip * ratio + DensityUtil.dip2px(HEAD_EXPEND_DIAM));
        headParams.height = headDiameter;
        headParams.width = headDiameter;
        mHeadImageView.setLayoutParams(headParams);

        // 移动侧左。当比例尺缩小减缩
        float originHeadStartMargin = centerX - headDiameter / 2 - DensityUtil.dip2px(HEAD_START_MARGIN);
        float headStartMargin = (float) (originHeadStartMargin * ratio);
        float dipHeadStartMargin = headStartMargin + DensityUtil.dip2px(HEAD_START_MARGIN);

        float newHeadStartPos;
        if (isRTL()) {
            // Mirrors the start position using the view's current width.
            newHeadStartPos = DensityUtil.getScreenWidth() - dipHeadStartMargin - mHeadImageView.getWidth();
        } else {
            newHeadStartPos = dipHeadStartMargin;
        }

        mHeadImageView.setX(newHeadStartPos);
        mHeadImageView.setY(newTopPos);
    }

    private boolean isRTL() {
        // Reports RTL only when the application declares RTL support and the default locale lays
        // out right-to-left.
        boolean isRtlSupported = (SeldeBexApplication.getInstance().getApplicationInfo().flags
                & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL;
        int local = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        boolean isRtlLocale = (local == View.LAYOUT_DIRECTION_RTL);

        return isRtlSupported && isRtlLocale;
    }

    /**
     * 重设置 Toolbar 高度 通过 collapsingLayout 设置
     * 若 AppBar 处于折叠状态，设置完后保持折叠
     *
     * @param hasLogin User has login?
     */
    private void setTopHeightWithLogin(boolean hasLogin) {
        // 高度修正值
        int bottomCorrection = hasLogin ? 0 : 50;

        int maxHeight = 224;

        // 参考基础高度，基于登录处理
        float originHeight = maxHeight - bottomCorrection;

        // 调整后高度包含状态条高度
        int currentStatHeight = UIUtils.getStatusBarHeight(getContext());
        // The status bar height in px is added after the dp conversion. For example, at scale 3
        // with a 72 px status bar, the logged-out height is 174 * 3 + 72 = 594 px.
        int totalHeight = DensityUtil.dip2px(originHeight) + currentStatHeight;

        // 修改高度
        ViewGroup.LayoutParams params = collapsingLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = totalHeight;
        collapsingLayout.setLayoutParams(params);

        // 处于折叠状态时，保持 AppBar 折叠
        if (appBarLayout != null && currentExpend == EXPEND_STATUS.EXPEND) {
            appBarLayout.setExpanded(false, false);
        }
    }

    /**
     * Returns the header to its logged-out look: login prompt shown, name, points, coupons and
     * spacer hidden, default avatar, message badge hidden and counters zeroed.
     */
    private void resetUserInfo() {
        setTopHeightWithLogin(false);

        // 显示为未登录状态
        if (tvLogin != null) {
            tvLogin.setVisibility(View.VISIBLE);
            tvUserName.setVisibility(View.GONE);
            rlTopCoupons.setVisibility(View.GONE);
            rlTopPoint.setVisibility(View.GONE);
            pointSpace.setVisibility(View.GONE);
        }

        tvUserName.setText(null);
        tvUserName.setVisibility(View.GONE);
        rlTopCoupons.setVisibility(View.GONE);
        rlTopPoint.setVisibility(View.GONE);
        pointSpace.setVisibility(View.GONE);

        mHeadImageView.setImageResource(R.drawable.personal_head_ico);

        // 重置消息总数
        tvMessage.setText("0");
        tvMessage.setVisibility(View.GONE);

        //清除points 优惠券数量
        cleanCouponsNum();

    }

    /**
     * 清除首页优惠券等数量
     */
    private void cleanCouponsNum() {
        // 重置 Point/评价/代金券
        tvPoint.setText("0");
        tvReview.setText("0");
        tvVoucher.setText("0");
        tvCouponsCnt.setText("0");
    }

    private void jumpShowPoints() {
        // Points are shown only when the stored flag equals the string "true". A missing key reads
        // as "" and hides them.
        if (TextUtils.equals(SharedPerformanceManager.newInstance().getString("OVERSEA_POINT_ENABLED", ""), "true")) {
            rlTopPoint.setVisibility(View.VISIBLE);
            if (pointSpace != null) {
                pointSpace.setVisibility(View.VISIBLE);
            }
        } else {
            rlTopPoint.setVisibility(View.GONE);
            if (pointSpace != null) {
                pointSpace.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化或刷新相关数量
     */
    private void refreshNums() {
        //登錄狀態才去請求對應的接口
        if (AccountManager.Companion.getINSTANCE().isLogin()) {
            // 消息数量
            mPersonalCenterHelper.getUnreadMsgCnt();
            // 代金券数量
            mPersonalCenterHelper.getCouponsCnt();
            // 查询各种订单状态的数量
            mPersonalCenterHelper.getOrderCnt();
        } else {
            // No request is sent while logged out, so the spinner is stopped here or it would keep
            // spinning.
            refreshLayout.setRefreshing(false);
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // Returning before removeStickyEvent leaves the sticky event in place, so it is delivered
        // again the next time this fragment registers.
        if (!isCanUpdateView()) {
            return;
        }
        // Logins from non-native country codes are ignored and their sticky event is kept.
        if (!Constants.isNativeCountryCode(CommonUtils.getCountry())) {
            LogMaker.Companion.d(TAG, "wap login success, ignore");
            return;
        }
        // Removed once handled so the same login is not processed again on the next registration.
        EventBus.getDefault().removeStickyEvent(loginEvent);
        if (loginEvent.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            LogMaker.Companion.i(TAG, "loginEvent.isSuccess");
            mPersonalCenterHelper.doIfMCPLoginSuccess(loginEvent.getFrom());
            refreshNums();
            isLogin = true;
            // Starts the target-message request. The HasTabIdEntity handler starts it as well if
            // the tab id arrives while isLogin is true.
            BaseHttpManager.startThread(new GetTargetMessageRunnable(getActivity(), null, null));
        } else if (loginEvent.getEventCode() == LoginConstants.LOGIN_FAIL) {
            // 显示为未登录状态
            resetUserInfo();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(HasTabIdEntity hasTabIdEntity) {
        // This sticky event is never removed here, so it is delivered again on every registration.
        if (hasTabIdEntity.isHas()) {
            hasTabId = true;
            if (isLogin) {
                BaseHttpManager.startThread(new GetTargetMessageRunnable(getActivity(), null, null));
            }
        }
    }

    @Override
    protected void updateLogout(boolean fromMCP) {
        super.updateLogout(fromMCP);
        if (!isCanUpdateView()) {
            return;
        }
        // A logout from MCP also refreshes the cart count and unread messages, clears every
        // WebView cookie, requests a new CSRF token and lets the helper clean its cookies. Every
        // logout path then resets the header.
        if (fromMCP) {
            LogMaker.Companion.i(TAG, "login out success!");
            CartNumberManager.getInstance().getShopCartNumber(getActivity());
            MessageCenterManager.queryUnreadMsgCnt(getContext(), URLUtils.initRequestParams());
            // 清除所有 Cookie
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
            BaseHttpManager.startThread(new CSRFTokenRunnable(getActivity()));
            mPersonalCenterHelper.dealLogOutCookie(getContext());
        }

        resetUserInfo();
        // 清空优惠券等数量
        cleanCouponsNum();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UnreadMsgCntEntity entity) {
        if (!isCanUpdateView()) {
            return;
        }
        // The spinner is stopped before the null check, so even an empty result ends the refresh.
        mPersonalCenterHelper.stopRefreshing();
        if (entity == null) {
            return;
        }
        if (entity.isSuccess()) {
            // The badge shows the sum of the four message categories.
            int msgNum = entity.getActivityMsgNum() + entity.getInteractMsgnum() + entity.getLogisticsMsgNum()
                    + entity.getNtfMsgNum();
            if (msgNum == 0) {
                if (null != tvMessage) {
                    tvMessage.setText("0");
                    tvMessage.setVisibility(View.INVISIBLE);
                }
            } else {
                if (null != tvMessage) {
                    ViewGroup.LayoutParams layoutParams = tvMessage.getLayoutParams();
                    String messageNum;
                    // Badge width follows the digit count: above 99 shows "99+" at 20 dp, 10 to 99
                    // at 18 dp, and any other value at 16 dp. For example, 3 + 0 + 120 + 0 = 123
                    // shows "99+".
                    if (msgNum > 99) {
                        messageNum = "99+";
                        tvMessage.setBackgroundResource(R.drawable.shopcart_num_most_bg);
                        layoutParams.width = DensityUtil.dip2px(20);
                    } else if (msgNum <= 99 && msgNum > 9) {
                        messageNum = String.valueOf(msgNum);
                        tvMessage.setBackgroundResource(R.drawable.shopcart_num_99_bg_purple_blue);
                        layoutParams.width = DensityUtil.dip2px(18);
                    } else {
                        messageNum = String.valueOf(msgNum);
                        tvMessage.setBackgroundResource(R.drawable.round_blue);
                        layoutParams.width = DensityUtil.dip2px(16);
                    }
                    tvMessage.setLayoutParams(layoutParams);
                    tvMessage.setText(messageNum);
                    tvMessage.setVisibility(View.VISIBLE);
                }

            }
        } else {
            // A failed query hides the badge, the same as a zero count.
            if (null != tvMessage) {
                tvMessage.setText("0");
                tvMessage.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UserPointBalanceDetailEntity userPointBalanceEntity) {
        if (!isCanUpdateView()) {
            return;
        }
        mPersonalCenterHelper.stopRefreshing();
        // A failed balance query shows 0 instead of the previous value.
        if (userPointBalanceEntity.isSuccess()) {
            if (userPointBalanceEntity.getPointBlance() == 0) {
                tvPoint.setText("0");
            } else {
                tvPoint.setText(String.valueOf(userPointBalanceEntity.getPointBlance()));
            }
        } else {
            tvPoint.setText("0");
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CouponCountEntity entity) {
        if (!isCanUpdateView()) {
            return;
        }
        mPersonalCenterHelper.stopRefreshing();
        if (entity.isSuccess()) {
            if (entity.getCount() == 0) {
                tvCouponsCnt.setText("0");
            } else {
                tvCouponsCnt.setText(String.valueOf(entity.getCount()));
            }

        } else {
            // Any failure shows 0.
            tvCouponsCnt.setText("0");
            // For this result code, a still-logged-in account triggers a silent auto-login tagged
            // "MineFragment".
            if ("200916".equals(entity.getResultCode())) {
                if (AccountManager.Companion.getINSTANCE().isLogin() && null != getContext()) {
                    NewLoginManager.Companion.getINSTANCE().autoLogin(getContext(), "MineFragment", true);
                }
            }
        }
    }


    @Override
    public void onSuccess(PageInfo pageInfo) {
        if (!isCanUpdateView()) {
            return;
        }
        // The guard prevents both the base class update and the report when the view can no longer
        // be updated.
        super.onSuccess(pageInfo);

        // 上报个人中心页面
        if (mPersonalCenterHelper != null) {
            mPersonalCenterHelper.reportMine(getPageId(), getPageType());
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        if (!isCanUpdateView()) {
            return;
        }
        // The spinner is stopped first so every fail path ends the refresh.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        // A cached page, if present, takes priority over the built-in fallback.
        PageInfo info = loadPageInfoFromCache();
        if (info != null) {
            update(info);
            return;
        }

        // Builds a default page with just the order card and the privacy card. The floors are
        // serialized with Gson and parsed back into a JSONArray, the same format the engine
        // receives from onDataInitialized. Their type strings must match the names registered in
        // registerCells.
        try {
            SafeGsonUtils gson = new SafeGsonUtils();
            FloorInfo orderFloorInfo = new FloorInfo();
            List<FloorInfo> infoList = new ArrayList<>();
            orderFloorInfo.setType("order_card_view");
            infoList.add(orderFloorInfo);

            // 添加 PrivacyCard
            FloorInfo privacyFloorInfo = new FloorInfo();
            privacyFloorInfo.setType("privacy_card_view");
            infoList.add(privacyFloorInfo);

            String floorInfoListJson = gson.toJson(infoList);
            JSONArray floorInfoJSONArray = new JSONArray(floorInfoListJson);
            onDataInitialized(floorInfoJSONArray);
        } catch (JSONException e) {
            // On a parse failure nothing is shown.
            LogMaker.Companion.e(TAG, "got JSONException");
        }
    }

    @Override
    protected void registerCells(TangramBuilder.InnerBuilder builder) {
        // Maps layout and cell type strings from page data to view classes. A floor type not
        // registered here has no view to render it.
        builder.registerCard("OneColumnLayout", OneColumnLayout.class);
        builder.registerCell("icon_text_list", BaseCell.class, PicAndDoubleTextView.class);
        builder.registerCell("order_card_view", BaseCell.class, OrderCardView.class);
        builder.registerCell("coupon_card_view", BaseCell.class, CouponCardView.class);
        builder.registerCell("privacy_card_view", BaseCell.class, PrivacyManagementCardView.class);
    }

    @Override
    protected void registerClicks(TangramEngine engine) {
        engine.addSimpleClickSupport(new SampleClickSupport());
    }

    @Override
    protected void initTitle(CommonTitleViewData commonTitleViewData) {
        // 个人中心无 Title
    }

    @Override
    protected void initFragments(List<CommonSubTabMemberData> fragments) {
        // 个人中心无 SubTab
    }

    @Override
    protected void showErrorView() {
        // Three view states: error, content and loading. mLoadingProgressLayout is set in
        // initComponent, so these must not run before it.
        mRecyclerView.setVisibility(View.GONE);
        mErrorHandler.showView();
        mLoadingProgressLayout.setVisibility(View.GONE);
    }

    @Override
    protected void hideErrorView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mLoadingProgressLayout.setVisibility(View.GONE);
        mErrorHandler.hideView();
    }

    @Override
    protected void showLoadingView() {
        mRecyclerView.setVisibility(View.GONE);
        mLoadingProgressLayout.setVisibility(View.VISIBLE);
        mErrorHandler.hideView();
    }

    @Override
    protected void onDataInitialized(JSONArray dataArray) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // A null array is treated as a failed load and shows the error view.
        if (dataArray != null) {
            LogMaker.Companion.d(TAG, dataArray.toString());
            hideErrorView();
            engine.setData(dataArray);
        } else {
            showErrorView();
        }
    }

    private void initComponent() {
        // init RecyclerView
        mRecyclerView = mineView.findViewById(R.id.rv_component);
        Configuration configuration = new Configuration(getResources().getConfiguration());
        int mode = configuration.uiMode;
        // Same night-mode test as in initView, used here for the list background.
        boolean light = (mode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
        if (light) {
            mRecyclerView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            mRecyclerView.setBackgroundColor(Color.BLACK);
        }
        // The engine must be bound to the RecyclerView before any setData call.
        engine.bindView(mRecyclerView);
        // init RecyclerView scroll listener
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                engine.onScrolled();
                // 如果滚动到底部，加载和更新内容
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads more only when the last item is fully visible and the base class allows
                // loading.
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1
                        && isCanLoad) {
                    loadMorePageData();
                }
            }
        };
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // init progress bar
        mLoadingProgressLayout = mineView.findViewById(R.id.uikit_progress_bar);
        // init error view
        View errorView = mineView.findViewById(R.id.uikit_fragment_exception_layout);
        // Retrying from the full-screen error view calls loadMorePageData, not loadPageData.
        mErrorHandler = new ErrorHandler(getContext(), errorView, view -> {
            // 错误全屏布局要绑定请求，并更新
            loadMorePageData();
        });
    }

    @Override
    protected void updateOnInit() {
        // First load fetches the header counts and the page cards together.
        refreshNums();
        loadPageData();
    }

    @Override
    public void onResume() {
        // Counts are refreshed on every resume. The language switch runs before super.onResume so
        // the screen resumes with the current language.
        refreshNums();
        com.ixlavik.framework.utils.CommonUtils.switchLanguage(getContext());
        super.onResume();
    }

    /**
     * Non-sticky event, so only coupon changes while this fragment is registered trigger a
     * refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PersonalCenterCouponEvent personalCenterCouponEvent) {
        // 延迟刷新相关数量
        long delayTime = 800;
        // ThreadMode.MAIN means this Handler is bound to the main looper, and refreshNums runs
        // there after 800 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshNums();
            }
        }, delayTime);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetAtInfo getAtInfo) {
        if (getAtInfo.isSuccess()) {
            String acctToken = getAtInfo.getAccessToken();
            // The account manager opens only when the returned token is non-empty.
            if (!TextUtils.isEmpty(acctToken)) {
                mPersonalCenterHelper.openAccountManager(acctToken);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateNickNameEvent updateNickNameEvent) {
        // Name and avatar are reloaded from AccountManager, not from the event. An empty head
        // picture falls back to the default icon, as in the nickname callback.
        if (AccountManager.Companion.getINSTANCE().isLogin()) {
            tvUserName.setText(AccountManager.Companion.getINSTANCE().getUserName());
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setLoadingDrawableId(R.drawable.personal_head_ico)
                    .setFailureDrawableId(R.drawable.personal_head_ico)
                    .build();
            if (!TextUtils.isEmpty(AccountManager.Companion.getINSTANCE().getHeadPic())) {
                ImageUtils.bindImage(mHeadImageView, AccountManager.Companion.getINSTANCE().getHeadPic(), imageOptions);
            } else {
                mHeadImageView.setImageResource(R.drawable.personal_head_ico);
            }
        }
    }
}
