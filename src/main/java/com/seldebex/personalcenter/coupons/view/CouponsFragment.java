/*
 * Shows the coupon list for one coupon type in a Tangram-driven RecyclerView and keeps it in step
 * with login and refresh events. onViewCreated registers on EventBus and asks
 * PersonalCenterManager for the list. A worker runnable posts a UserCouponEntity back, and onEvent
 * drops it unless its type matches couponType. It then picks an error, empty or list state, and
 * updateData turns each coupon into a cell that UIKitDataManager writes into pageInfo before
 * engine.setData renders it. RefreshCouponEvent, a LoginEvent from "CouponsActivity" and the login
 * observer all repeat the same request. setCouponType should run before the view is created, since
 * both the request and the response filter read couponType.
 */
package com.seldebex.personalcenter.coupons.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.hshopdata.bean.report.ReportMoudleBean;
import com.android.hshopdata.bean.uikit.BaseUIData;
import com.android.hshopdata.bean.uikit.PageInfo;
import com.android.hshopdata.utils.URLUtils;
import com.android.kit.common.manager.DapReportManager;
import com.android.logmaker.LogMaker;
import com.dorbebex.seldebex.network.core.ThreadModeCallback;
import com.ixlavik.framework.constants.MCPErrorConstants;
import com.ixlavik.framework.utils.BaseUtils;
import com.seldebex.login.NewLoginManager;
import com.seldebex.login.constants.LoginConstants;
import com.seldebex.login.entities.LoginEvent;
import com.seldebex.login.observer.LoginObserver;
import com.seldebex.personalcenter.R;
import com.seldebex.personalcenter.coupons.entities.CouponInfo;
import com.seldebex.personalcenter.coupons.entities.RefreshCouponEvent;
import com.seldebex.personalcenter.coupons.entities.UserCouponEntity;
import com.seldebex.personalcenter.manager.PersonalCenterManager;
import com.seldebex.uikit.UIKitSubTabFragment;
import com.seldebex.uikit.event.SampleClickSupport;
import com.seldebex.uikit.layout.OneColumnLayout;
import com.seldebex.uikit.manager.UIKitDataManager;
import com.seldebex.uikit.view.CouponsView;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * 卡券列表页
 */
public class CouponsFragment extends UIKitSubTabFragment implements View.OnClickListener {
    private static final String TAG = "CouponsFragment";
    private static final String REQ_PARAMS_TYPE = "type";
    private static final String REP_PARAMS_PAGE_NO = "pageNo";
    private static final String REP_PARAMS_PAGE_SIZE = "pageSize";
    /**
     * Latest response whose type matched couponType; updateData reads its coupon list.
     */
    private UserCouponEntity userCouponEntity;
    private String couponType;
    /**
     * These are private and never reassigned, so every request asks for page 1 with a page size of
     * 50, both sent as strings.
     */
    private String pageNo = "1";
    private String pageSize = "50";
    private LoginObserver loginObserver;
    private PersonalCenterManager personalCenterManager;
    private RelativeLayout noContentLayout;
    private RecyclerView couponsListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupons, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws if a subscriber registers twice. onViewCreated can run again for a
        // recreated view while unregistering waits for onDestroy, so this check keeps the second
        // call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        couponsListView = view.findViewById(R.id.coupons_listview);
        noContentLayout = view.findViewById(R.id.no_content_layout);
        setPageId("6");
        setPageType("coupons");
        // This only starts a worker thread; the result arrives later through
        // onEvent(UserCouponEntity) on the main thread.
        getPersonalCenterManager().queryCouponList(initReqParams());
        initLoginCallBack();
        engine.bindView(couponsListView);
        // pageInfo is set here on the main thread, so it exists before the MAIN-mode onEvent for
        // the request above can run and pass it to switchCouponResultData.
        pageInfo = new PageInfo();
        couponsListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                engine.onScrolled();
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 最后一个完全可见的位置
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // 最后一个位置
                int itemCount = layoutManager.getItemCount();
                // More is loaded only when the last adapter item is fully on screen and isCanLoad
                // is set, which onSuccess does through setCanLoad. With 20 items, position 19
                // fully visible triggers loadMorePageData, but position 18 does not.
                if (lastVisibleItemPosition == (itemCount - 1) && isCanLoad) {
                    loadMorePageData();
                }
            }
        });
    }

    /**
     * The observer is created once and kept in a field, so onDestroy can remove that same
     * instance.
     */
    protected void initLoginCallBack() {
        if (loginObserver == null) {
            loginObserver = new LoginObserver() {
                public void loginSuccess(String message) {
                    // The refetch is posted to the UI thread, so it starts there whatever thread
                    // reports the login; logout and failure callbacks do nothing.
                    ThreadModeCallback.runOnUIThread(() -> getPersonalCenterManager().queryCouponList(initReqParams()));
                }

                public void loginFail() {
                }

                public void logoutFail() {
                }

                public void logoutSuccess() {
                }
            };
        }
        // One observer instance is reused and added each time this runs. It stays added while
        // the fragment is stopped, so a login done on another screen refetches the list, and
        // onDestroy removes it.
        NewLoginManager.Companion.getINSTANCE().addLoginObserver(loginObserver);
    }

    /**
     * Created on first use with the current context, then shared by every request from this
     * fragment.
     */
    private PersonalCenterManager getPersonalCenterManager() {
        if (personalCenterManager == null) {
            personalCenterManager = new PersonalCenterManager(getContext());
        }
        return personalCenterManager;
    }

    /**
     * Starts from the common URLUtils.initRequestParams() map and adds type and the paging keys;
     * QueryUserCouponListRunnable reads "type" back to tag its response. For couponType "A", the
     * map gains type=A, pageNo=1 and pageSize=50.
     */
    private ArrayMap<String, String> initReqParams() {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put(REQ_PARAMS_TYPE, couponType);
        params.put(REP_PARAMS_PAGE_NO, pageNo);
        params.put(REP_PARAMS_PAGE_SIZE, pageSize);
        return params;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCouponEvent event) {
        // Every registered coupon fragment gets this event, so each one refetches its own type.
        getPersonalCenterManager().queryCouponList(initReqParams());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserCouponEntity userCouponEntity) {
        // Every registered coupon fragment receives each posted UserCouponEntity. Responses for
        // another coupon type are dropped here, before any layout changes.
        if (!TextUtils.equals(userCouponEntity.getCouponType(), couponType)) {
            return;
        }
        this.userCouponEntity = userCouponEntity;
        // The checks run in a fixed order: not-logged-in result code, then network, then the
        // success flag. Each failure shows the same error layout (2) and returns before either
        // list view is touched.
        if (TextUtils.equals(userCouponEntity.getResultCode(), String.valueOf(MCPErrorConstants.NOT_LOGIN))) {
            showErrorLayout(2);
            return;
        }
        if (!checkAndShowNetWork()) {
            showErrorLayout(2);
            return;
        }
        if (!userCouponEntity.isSuccess()) {
            showErrorLayout(2);
            return;
        }
        // Clears the error layout before choosing between the empty view and the list.
        showErrorLayout(0);
        // A null or empty list shows the no-content view and hides the list. The engine gets no
        // new data, so earlier cells stay bound but hidden.
        if (BaseUtils.isListEmpty(userCouponEntity.getCouponList())) {
            // The view fields are null-checked because they are only assigned in onViewCreated.
            if (noContentLayout != null) {
                noContentLayout.setVisibility(View.VISIBLE);
            }
            if (couponsListView != null) {
                couponsListView.setVisibility(View.GONE);
            }
            LogMaker.Companion.d(TAG, "UserCouponEntity = null");
            return;
        }
        if (noContentLayout != null) {
            noContentLayout.setVisibility(View.GONE);
        }
        if (couponsListView != null) {
            couponsListView.setVisibility(View.VISIBLE);
        }
        updateData();
    }

    /**
     * Copies each coupon field by field into a new CouponInfo, so any field not listed here is
     * dropped. Every item gets type "coupon_item_view", which registerCells maps to CouponsView,
     * plus this fragment's couponType; three coupons give three cells. switchCouponResultData
     * fills pageInfo from the list, and its data source then goes to the engine.
     */
    private void updateData() {
        List<BaseUIData> baseUIDataList = new ArrayList<>();
        if (userCouponEntity != null) {
            List<CouponInfo> couponList = userCouponEntity.getCouponList();
            if (couponList != null) {
                for (int i = 0; i < couponList.size(); i++) {
                    CouponInfo couponInfo = new CouponInfo();
                    CouponInfo coupon = couponList.get(i);
                    couponInfo.setAmount(coupon.getAmount());
                    couponInfo.setApplySbomCode(coupon.getApplySbomCode());
                    couponInfo.setBatchCode(coupon.getBatchCode());
                    couponInfo.setBatchId(coupon.getBatchId());
                    couponInfo.setBeginDate(coupon.getBeginDate());
                    couponInfo.setCouponCode(coupon.getCouponCode());
                    couponInfo.setCouponDes(coupon.getCouponDes());
                    couponInfo.setCouponName(coupon.getCouponName());
                    couponInfo.setDeliveryFree(coupon.getDeliveryFree());
                    couponInfo.setDiscount(coupon.getDiscount());
                    couponInfo.setEndDate(coupon.getEndDate());
                    couponInfo.setKind(coupon.getKind());
                    couponInfo.setRuleType(coupon.getRuleType());
                    couponInfo.setState(coupon.getState());
                    couponInfo.setType("coupon_item_view");
                    couponInfo.setCouponType(couponType);
                    baseUIDataList.add(couponInfo);
                }
            }
        }
        UIKitDataManager.getInstance().switchCouponResultData(pageInfo, baseUIDataList);
        onDataInitialized(pageInfo.getDataSource());
    }

    @Override
    protected void onDataInitialized(JSONArray dataSource) {
        // A null data source leaves the engine showing what it had.
        if (dataSource != null) {
            LogMaker.Companion.d(TAG, dataSource.toString());
            engine.setData(dataSource);
        }
    }

    @Override
    public void onSuccess(PageInfo pageInfo) {
        // The module-loading report is sent on every call, before pageInfo is checked.
        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
        reportMoudleBean.setPageId(getPageId());
        reportMoudleBean.setPageType(getPageType());
        DapReportManager.getInstance().dapReportMoudleLoading(
            getContext(), "110000006", reportMoudleBean);
        if (pageInfo == null) {
            showErrorView();
        } else {
            if (pageInfo.getTitle() != null) {
                initTitle(pageInfo.getTitle());
            }
            if (pageInfo.getDataSource() == null) {
                showErrorView();
            } else {
                // pageInfo is replaced only when the new one has a data source. This method turns
                // setCanLoad on but never off, so once loading more is allowed it stays allowed.
                this.pageInfo = pageInfo;
                if (pageInfo.isLoadMore()) {
                    setCanLoad(true);
                }
                onDataInitialized(this.pageInfo.getDataSource());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // Only login events tagged "CouponsActivity" are handled. Server success refetches,
        // failure finishes the host activity, and any other code is ignored.
        if (!event.getFrom().equals("CouponsActivity")) {
            return;
        }
        if (event.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            getPersonalCenterManager().queryCouponList(initReqParams());
        } else if (event.getEventCode() == LoginConstants.LOGIN_FAIL) {
            getActivity().finish();
        }
    }

    /**
     * Sets the value sent as "type" and used to filter responses; changing it later does not
     * trigger a refetch.
     */
    public void setCouponType(String type) {
        couponType = type;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and removes the observer, nulling it so a later
        // initLoginCallBack builds and adds a new one.
        EventBus.getDefault().unregister(this);
        if (loginObserver != null) {
            NewLoginManager.Companion.getINSTANCE().removeObserver(loginObserver);
            loginObserver = null;
        }
    }

    @Override
    protected void registerCells(TangramBuilder.InnerBuilder delegate) {
        // The cell name "coupon_item_view" must match the type set in updateData, or coupon items
        // get no view.
        delegate.registerCard("OneColumnLayout", OneColumnLayout.class);
        // 卡券列表
        delegate.registerCell("coupon_item_view", BaseCell.class, CouponsView.class);
    }

    @Override
    protected void registerClicks(TangramEngine engine) {
        // Cell clicks go through SampleClickSupport.
        engine.addSimpleClickSupport(new SampleClickSupport());
    }

    @Override
    public void onClick(View v) {
    }
}
