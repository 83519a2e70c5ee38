/*
 * Shows a "My Orders" card inside a Tangram page, with four shortcuts (all orders, unpaid,
 * shipping, returns) and a count badge on each of the last three. Binding a cell starts a
 * background order-count request, and the reply comes back as a QueryUserOrderCountsResp EventBus
 * event that redraws the badges on the main thread. A click goes through dealClickWithLogin, which
 * either opens the order subpage at once or starts login, with an optional guest choice. A later
 * successful LoginEvent resumes the stored jump and refetches counts, and a logout reported
 * through the LoginObserver resets the badges.
 */
package com.dorbebex.global.personalCenter.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.hshopdata.bean.QueryUserOrderCountsResp;
import com.android.hshopdata.bean.report.ReportMoudleBean;
import com.android.hshopdata.bean.uikit.PageInfo;
import com.android.hshopdata.constant.Constants;
import com.android.hshopdata.runnable.OrderCountRunnable;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.LoginPathHelper;
import com.android.hshopdata.utils.URLUtils;
import com.android.hshopdata.view.SeldeBexDialog;
import com.android.kit.common.manager.DapReportManager;
import com.android.logmaker.LogMaker;
import com.dorbebex.global.R;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.router.VMRouter;
import com.ixlavik.framework.router.component.ActivityPathTable;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.login.AccountManager;
import com.seldebex.login.NewLoginManager;
import com.seldebex.login.constants.LoginConstants;
import com.seldebex.login.entities.LoginEvent;
import com.seldebex.login.observer.LoginObserver;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;

/**
 * order card view
 */
public class OrderCardView extends FrameLayout implements ITangramViewLifeCycle, View.OnClickListener {
    private static final String TAG = "OrderCardView";
    /**
     * Cell parameter keys read in postBindView.
     */
    private static final String KEY_ACTIONURL = "actionUrl";
    private static final String KEY_PAGE_INFO = "pageInfo";
    private Context mContext;
    /**
     * Read from the cell on each bind; dealClickWithLogin uses it to decide whether a click needs
     * the user to be logged in first.
     */
    private String actionUrl;
    /**
     * Parsed from the cell's JSON string; uploadDapEvent checks it for null and then leaves the
     * page id and page type unset.
     */
    private PageInfo pageInfo;
    private View tvAllOrders;
    private View rlUnpaid;
    private View rlShipping;
    private View rlReturns;
    private TextView tvUnpaid;
    private TextView tvShipping;
    private TextView tvReturns;
    /**
     * Id of the shortcut clicked while logged out on a snapshot-profile card; 0 means nothing is
     * pending, and doNeedLoginJump(0) falls to its default branch and does nothing.
     */
    private int needLoginViewId;
    /**
     * Kept in a field so the dialog's own button lambdas can dismiss it.
     */
    private Dialog dialog;
    /**
     * Built in initLoginListener; added again on attach and removed on detach.
     */
    private LoginObserver loginObserver;

    public OrderCardView(@NonNull Context context) {
        super(context);
        // Every constructor funnels into init, so the views and subscriptions exist no matter how
        // the view is inflated.
        init(context);
    }

    public OrderCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public void cellInited(BaseCell baseCell) {
    }

    @Override
    public void postBindView(BaseCell baseCell) {
        // Fires a new request on every bind; nothing is returned here, and the counts arrive later
        // through onEvent(QueryUserOrderCountsResp).
        getOrderCnt();
        actionUrl = baseCell.optStringParam(KEY_ACTIONURL);
        pageInfo = new SafeGsonUtils().fromJson(baseCell.optStringParam(KEY_PAGE_INFO), PageInfo.class);
        // Listeners are set on bind, so clicks before the first bind do nothing.
        tvAllOrders.setOnClickListener(this);
        rlUnpaid.setOnClickListener(this);
        rlShipping.setOnClickListener(this);
        rlReturns.setOnClickListener(this);
    }

    @Override
    public void postUnBindView(BaseCell baseCell) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check is needed because init already registers in the constructor, and EventBus
        // throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        NewLoginManager.Companion.getINSTANCE().addLoginObserver(loginObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach no count or login events reach this view; a later attach registers it
        // again.
        EventBus.getDefault().unregister(this);
        NewLoginManager.Companion.getINSTANCE().removeObserver(loginObserver);
    }

    private void init(Context context) {
        EventBus.getDefault().register(this);
        initLoginListener();
        mContext = context;
        // Inflating into this view attaches the layout's children, so the findViewById calls below
        // must come after it.
        inflate(mContext, R.layout.item_order_card, this);
        tvAllOrders = findViewById(R.id.tv_all_orders);
        rlUnpaid = findViewById(R.id.rl_unpaid);
        rlShipping = findViewById(R.id.rl_shipping);
        rlReturns = findViewById(R.id.rl_returns);
        tvUnpaid = findViewById(R.id.tv_unpaid_num);
        tvShipping = findViewById(R.id.tv_shipping_num);
        tvReturns = findViewById(R.id.tv_returns_num);
    }

    /**
     * Only logoutSuccess acts; the other callbacks are left empty.
     */
    private void initLoginListener() {
        loginObserver = new LoginObserver() {
            @Override
            public void loginSuccess(@Nullable String data) {
            }

            @Override
            public void loginFail() {
            }

            @Override
            public void logoutSuccess() {
                // Clears all three badges, because the counts belong to the account that just
                // logged out.
                cleanOrderNum();
            }

            @Override
            public void logoutFail() {
            }
        };
        NewLoginManager.Companion.getINSTANCE().addLoginObserver(loginObserver);
    }

    /**
     * Sends type "0" with the common request parameters; the runnable runs on a worker thread and
     * delivers its result by EventBus, not by a return value.
     */
    private void getOrderCnt() {
        ArrayMap<String, String> arrayMap = URLUtils.initRequestParams();
        arrayMap.put("type", "0");
        BaseHttpManager.startThread(new OrderCountRunnable(mContext, arrayMap));
    }

    @Override
    public void onClick(View view) {
        LogMaker.Companion.i(TAG, "getPathByActivity activity name: " + view.getId());
        dealClickWithLogin(view);
    }

    /**
     * Chooses between jumping now and asking for login. Snapshot-profile URLs and URLs in the
     * login path list need login; so does an empty actionUrl. Any other URL jumps without a check.
     * For example, with an empty actionUrl and no login, selectTarget runs, and with some other
     * non-empty URL the subpage opens even when logged out.
     */
    private void dealClickWithLogin(View view) {
        boolean isLogin = AccountManager.Companion.getINSTANCE().isLogin();
        // Only this branch stores the clicked id, so only here does the onEvent(LoginEvent)
        // handler reopen the chosen shortcut after login.
        if (ActivityPathTable.APath.SNAPSHOT_PROFILE_ACTIVITY.check(actionUrl)) {
            if (!isLogin) {
                needLoginViewId = view.getId();
                // needLoginViewId keeps the last stored id until another snapshot-profile click
                // replaces it or the login jump consumes it.
                selectTarget();
            } else {
                doNeedLoginJump(view.getId());
            }
        } else if (LoginPathHelper.getInstance().getPathList().contains(actionUrl)) {
            if (isLogin) {
                doNeedLoginJump(view.getId());
            } else {
                selectTarget();
            }
        } else if (TextUtils.isEmpty(actionUrl)) {
            if (isLogin) {
                doNeedLoginJump(view.getId());
            } else {
                selectTarget();
            }
        } else {
            // Non-empty URLs that match neither rule skip the login check.
            doNeedLoginJump(view.getId());
        }
    }

    /**
     * With the guest-checkout flag set to "1", shows a dialog offering sign-in or guest order
     * lookup; otherwise goes straight to login.
     */
    private void selectTarget() {
        // The flag defaults to "", so a missing value means plain login.
        if (TextUtils.equals("1", SharedPerformanceManager.newInstance().getString("ENABLE_GUEST_CHECKOUT", ""))) {
            dialog = SeldeBexDialog.showGuestChooseDialog(mContext, mContext.getResources().getString(R.string.personal_center_order_check_target),
                    mContext.getResources().getString(R.string.personal_center_sign_in),
                    v -> {
                        login();
                        dialog.dismiss();
                    }, mContext.getResources().getString(R.string.personal_center_order_check_target_guest),
                    v -> {
                        // The guest path opens a fixed route with no stored id, so no jump is
                        // resumed afterwards.
                        VMPostcard postcard = new VMPostcard("/guest/order");
                        VMRouter.navigation(mContext, postcard);
                        dialog.dismiss();
                    });
        } else {
            login();
        }
    }

    private void login() {
        NewLoginManager.Companion.getINSTANCE().startLogin(mContext, "MineFragment", true);
    }

    /**
     * Opens the personal subpage with a "mark" extra that names the list to show, chosen from the
     * clicked view id; ids outside the four shortcuts, including 0, open nothing.
     */
    private void doNeedLoginJump(int id) {
        if (mContext == null) {
            return;
        }
        VMPostcard postcard = new VMPostcard(ActivityPathTable.APath.SNAPSHOT_PERSONAL_SUBPAGE.getRealPath());
        switch (id) {
            case R.id.tv_all_orders:
                LogMaker.Companion.i(TAG, "tv_all_orders");
                postcard.mBundle.putString("mark", "all_order");
                VMRouter.navigation(mContext, postcard);
                break;
            case R.id.rl_unpaid:
                LogMaker.Companion.i(TAG, "rl_unpaid");
                postcard.mBundle.putString("mark", "unpaid");
                VMRouter.navigation(mContext, postcard);
                // The three status shortcuts report a click event with index 1 to 3; the
                // all-orders link sends no report.
                uploadDapEvent(1, "UNPAID", postcard.path);
                break;
            case R.id.rl_shipping:
                LogMaker.Companion.i(TAG, "rl_shipping");
                postcard.mBundle.putString("mark", "shipping");
                VMRouter.navigation(mContext, postcard);
                uploadDapEvent(2, "SHIPPING", postcard.path);
                break;
            case R.id.rl_returns:
                LogMaker.Companion.i(TAG, "rl_returns");
                postcard.mBundle.putString("mark", "return");
                VMRouter.navigation(mContext, postcard);
                uploadDapEvent(3, "RETURNS", postcard.path);
                break;
            default:
                break;
        }
    }

    /**
     * Hides all three badges; INVISIBLE keeps their layout space, so the row does not shift.
     */
    private void cleanOrderNum() {
        tvUnpaid.setText("0");
        tvUnpaid.setVisibility(View.INVISIBLE);
        tvShipping.setText("0");
        tvShipping.setVisibility(View.INVISIBLE);
        tvReturns.setText("");
        tvReturns.setVisibility(View.INVISIBLE);
    }

    /**
     * dap event
     *
     * @param index index
     * @param title title
     * @param url   url
     */
    private void uploadDapEvent(int index, String title, String url) {
        // This postcard is never navigated; it only supplies its path for the report's more-URL
        // field.
        VMPostcard postcard = new VMPostcard("/order/orderlist");
        postcard.mBundle.putInt("orderType", 0);
        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
        if (pageInfo != null) {
            reportMoudleBean.setPageId(pageInfo.getPageId());
            reportMoudleBean.setPageType(pageInfo.getPageType());
        }
        reportMoudleBean.setComTitle("My Orders");
        reportMoudleBean.setIndex(String.valueOf(index));
        reportMoudleBean.setTitle(title);
        reportMoudleBean.setGotoURL(url);
        reportMoudleBean.setSubtitle(title);
        reportMoudleBean.setMore_gotoURL(postcard.path);
        DapReportManager.getInstance().dapReportMoudleProductClick(mContext, "110001701", reportMoudleBean);
    }

    /**
     * EventBus get order number
     *
     * @param result QueryUserOrderCountsResp
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QueryUserOrderCountsResp result) {
        // Each of the three badges follows the same size rule. Above 99 it shows "99+" at 24dp
        // wide; from 10 to 99 it shows the number at 20dp; anything else, zero and negatives
        // included, shows the number at 16dp. For example, 150 becomes "99+", 42 becomes "42", and
        // 0 becomes "0" but is hidden.
        int count = result.getUnpaidOrderCount();
        String textNum;

        if (count > 99) {
            textNum = "99+";
            tvUnpaid.setBackgroundResource(R.drawable.shopcart_num_most_bg);
            ViewGroup.LayoutParams layoutParams = tvUnpaid.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px(24f);
            tvUnpaid.setLayoutParams(layoutParams);
        } else if (count <= 99 && count > 9) {
            textNum = String.valueOf(count);
            tvUnpaid.setBackgroundResource(R.drawable.shopcart_num_99_bg_purple_blue);
            ViewGroup.LayoutParams layoutParams = tvUnpaid.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px(20f);
            tvUnpaid.setLayoutParams(layoutParams);
        } else {
            textNum = String.valueOf(count);
            tvUnpaid.setBackgroundResource(R.drawable.round_blue);
            ViewGroup.LayoutParams layoutParams = tvUnpaid.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px(16f);
            tvUnpaid.setLayoutParams(layoutParams);
        }
        tvUnpaid.setText(textNum);
        // A zero count is hidden with INVISIBLE rather than GONE, so the shortcut's layout stays
        // put.
        tvUnpaid.setVisibility((count == 0) ? INVISIBLE : VISIBLE);

        // The unreceipt count drives the shipping badge.
        int shippingOrder = result.getUnreceiptOrderCount();
        if (shippingOrder > 99) {
            textNum = "99+";
            tvShipping.setBackgroundResource(R.drawable.shopcart_num_most_bg);
            ViewGroup.LayoutParams layoutParams = tvShipping.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px(24f);
            tvShipping.setLayoutParams(layoutParams);
        } else if (shippingOrder <= 99 && shippingOrder > 9) {
            textNum = String.valueOf(shippingOrder);
            tvShipping.setBackgroundResource(R.drawable.shopcart_num_99_bg_purple_blue);
            ViewGroup.LayoutParams layoutParams = tvShipping.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px(20f);
            tvShipping.setLayoutParams(layoutParams);
        } else {
            textNum = String.valueOf(shippingOrder);
            tvShipping.setBackgroundResource(R.drawable.round_blue);
            ViewGroup.LayoutParams layoutParams = tvShipping.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px(16f);
            tvShipping.setLayoutParams(layoutParams);
        }
        tvShipping.setText(textNum);
        tvShipping.setVisibility((shippingOrder == 0) ? INVISIBLE : VISIBLE);

        // The RMA count drives the returns badge.
        int returnsOrder = result.getRmaAppCount();
        if (returnsOrder > 99) {
            textNum = "99+";
            tvReturns.setBackgroundResource(R.drawable.shopcart_num_most_bg);
            ViewGroup.LayoutParams layoutParams = tvReturns.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px(24f);
            tvReturns.setLayoutParams(layoutParams);
        } else if (returnsOrder <= 99 && returnsOrder > 9) {
            textNum = String.valueOf(returnsOrder);
            tvReturns.setBackgroundResource(R.drawable.shopcart_num_99_bg_purple_blue);
            ViewGroup.LayoutParams layoutParams = tvReturns.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px(20f);
            tvReturns.setLayoutParams(layoutParams);
        } else {
            textNum = String.valueOf(returnsOrder);
            tvReturns.setBackgroundResource(R.drawable.round_blue);
            ViewGroup.LayoutParams layoutParams = tvReturns.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px(16f);
            tvReturns.setLayoutParams(layoutParams);
        }
        tvReturns.setText(textNum);
        tvReturns.setVisibility((returnsOrder == 0) ? INVISIBLE : VISIBLE);
    }

    /**
     * EventBus to jump
     *
     * @param loginEvent LoginEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // Login events are ignored for countries that Constants does not mark as native, so no
        // jump or refresh happens for them.
        String country = CommonUtils.getCountry();
        if (!Constants.isNativeCountryCode(country)) {
            LogMaker.Companion.d(TAG, "wap login success, ignore.");
            return;
        }
        // Drops the event from EventBus's sticky store, so views that register later do not
        // receive it again.
        EventBus.getDefault().removeStickyEvent(loginEvent);
        // login success event: jump to the pending target
        if (loginEvent.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            LogMaker.Companion.d(TAG, "loginEvent.isSuccess");
            // Resumes the shortcut stored before login, then resets the id so a later unrelated
            // login does not reopen it.
            doNeedLoginJump(needLoginViewId);
            needLoginViewId = 0;
            // Counts are fetched again because they now belong to the logged-in account.
            getOrderCnt();
        }
    }
}
