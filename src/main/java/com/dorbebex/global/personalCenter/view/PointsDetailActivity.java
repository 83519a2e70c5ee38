/*
 * Shows the user's reward points: a header with the balance, its money equivalent and any points
 * about to expire, above a paged list of point history entries. onCreate registers with EventBus
 * and fires two requests through a lazily created PointsManager. Their results arrive on the main
 * thread as UserPointBalanceDetailEntity and UserPointHisDetailEntity events, which fill the
 * header and the list. The footer's show-more button raises pagNum and requests the next page, and
 * the footer stays visible while pagNum is below the page count the server reports. A
 * not-logged-in result code from either request starts login, and a LoginEvent from this screen or
 * "MineFragment" either reloads both requests or closes the screen.
 */
package com.dorbebex.global.personalCenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.base.activity.BaseFragmentActivity;
import com.android.hshopdata.bean.ShopCartNumEventEntity;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.hshopdata.utils.CoinUtils;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.ToastUtils;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.URLUtils;
import com.android.hshopdata.utils.Utils;
import com.android.hshopdata.view.CustomFontButton;
import com.android.kit.common.view.SearchBar;
import com.dorbebex.global.R;
import com.dorbebex.global.home.view.LineTextView;
import com.dorbebex.global.points.entities.PointHisDetail;
import com.dorbebex.global.points.entities.UserPointBalanceDetailEntity;
import com.dorbebex.global.points.entities.UserPointHisDetailEntity;
import com.dorbebex.global.points.manager.PointsManager;
import com.dorbebex.global.points.view.PointsDetailAdapter;
import com.ixlavik.framework.constants.MCPErrorConstants;
import com.ixlavik.framework.utils.BaseUtils;
import com.seldebex.login.NewLoginManager;
import com.seldebex.login.constants.LoginConstants;
import com.seldebex.login.entities.LoginEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * Rewards points
 *
 */
@Route(path = "/page/point")
@ContentView(R.layout.activity_points_detail)
public class PointsDetailActivity extends BaseFragmentActivity {
    /**
     * Kept as a string because the request parameter map holds only String values.
     */
    private final String PAGE_SIZE = "10";
    private TextView totalPointTv;
    private TextView pointsEqualTv;
    private LineTextView learnMoreTv;
    private TextView pointExpiredNoteTv;
    private PointsManager pointsManager;
    private ListView pointsDetailListView;
    private View footerView;
    private PointsDetailAdapter pointsDetailAdapter;
    /**
     * One-based number of the latest history page requested; it only grows, so retries from the
     * error layout re-request the current page rather than page 1.
     */
    private int pagNum = 1;
    private LinearLayout no_points_layout;
    /**
     * Every history item received across all pages; used only to choose between the detail list
     * and the no-points layout.
     */
    private List<PointHisDetail> pointHisDetailList = new ArrayList<>();
    private SearchBar search_bar;
    private static final String TAG = "PointsDetailActivity";
    private RelativeLayout detailRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setImmersionWhite(this);
        if(getActionBar() != null){
            getActionBar().hide();
        }
        // Must run before initViews: the xUtils injection applies the @ContentView layout, and
        // findViewById returns nothing until that layout is set.
        x.view().inject(this);
        // Registered before the requests below are sent so their response events are delivered;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        initViews();
        getPointInfo();
        getPointHisInfo();
        FireBaseManager.getInstance().uploadScreenView("PointsDetailPage");
    }

    /**
     * Sends the page numbered pagNum with PAGE_SIZE items, e.g. after two show-more taps pageNo is
     * "3" and pageSize "10"; the answer arrives as a UserPointHisDetailEntity event.
     */
    private void getPointHisInfo() {
        ArrayMap<String, String> reqParam = URLUtils.initRequestParams();
        reqParam.put("pageSize", PAGE_SIZE);
        reqParam.put("pageNo", pagNum+"");
        getPointsManager().queryUserPointHisDetail(reqParam);
    }

    private void initViews() {

        search_bar = findViewById(R.id.search_bar);
        pointsDetailAdapter = new PointsDetailAdapter(this);
        pointsDetailListView = findViewById(R.id.points_detail_listview);
        // Header and footer are added before setAdapter, which ListView required on older platform
        // releases.
        addHeaderView();
        addFooterView();
        pointsDetailListView.setAdapter(pointsDetailAdapter);
        if (null != mErrorLayout) {
            // Tapping the error layout retries both the balance and the history request.
            mErrorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPointInfo();
                    getPointHisInfo();
                }
            });
        }
    }

    private void addHeaderView() {
        // Inflated against the ListView without attaching, so ListView's layout params apply while
        // addHeaderView does the actual attaching.
        View headerView = getLayoutInflater().inflate(R.layout.headerview_points, pointsDetailListView, false);
        totalPointTv = headerView.findViewById(R.id.total_point_num_tv);
        pointsEqualTv = headerView.findViewById(R.id.point_equals_tv);
        learnMoreTv = headerView.findViewById(R.id.learn_more_tv);
        pointExpiredNoteTv = headerView.findViewById(R.id.expired_point_note_tv);
        detailRl = headerView.findViewById(R.id.detail_tv_layout);
        no_points_layout = headerView.findViewById(R.id.no_points_layout);
        pointsDetailListView.addHeaderView(headerView);
        learnMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when UIUtils.isFastClick(800) reports a fast click, so rapid taps
                // don't open the rule page more than once.
                if(UIUtils.isFastClick(800)){
                    return;
                }
                int viewID = v.getId();
                if (viewID == R.id.learn_more_tv) {
                    Intent intent = new Intent();
                    intent.setClass(PointsDetailActivity.this, PointRuleActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    private void addFooterView() {
        footerView = getLayoutInflater().inflate(R.layout.reviews_list_footview, pointsDetailListView,false);
        // Hidden until a history response shows that more pages remain.
        footerView.setVisibility(View.GONE);
        CustomFontButton showMoreBtn = footerView.findViewById(R.id.show_more_btn);
        showMoreBtn.setTypeface(getApplicationContext(), "fonts/Font_Medium.ttf");
        showMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before pagNum is raised, so an offline tap doesn't skip
                // a page.
                if (!BaseUtils.isConnectionAvailable(PointsDetailActivity.this)) {
                    ToastUtils.getInstance().showImageToastSingle(PointsDetailActivity.this, getResources().getString(R.string.net_error_toast), null, 0);
                    return;
                }
                pagNum++;
                getPointHisInfo();
            }
        });
        pointsDetailListView.addFooterView(footerView);
    }

    /**
     * Created on first use and then reused by both request methods.
     */
    private PointsManager getPointsManager() {
        if (null == pointsManager) {
            pointsManager = new PointsManager(this);
        }
        return pointsManager;
    }

    /**
     * The balance request carries only the default parameters; its answer is a
     * UserPointBalanceDetailEntity event.
     */
    private void getPointInfo() {
        ArrayMap<String, String> reqParam = URLUtils.initRequestParams();
        getPointsManager().queryUserPointBalanceDetail(reqParam);
    }

    /**
     * 获取总积分和即将过期积分返回
     *
     * @param entity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPointBalanceDetailEntity entity) {
        // 如果token不合法，则给登录入口
        if (TextUtils.equals(entity.getResultCode(),
                String.valueOf(MCPErrorConstants.NOT_LOGIN)) || TextUtils.equals(entity.getResultCode(), MCPErrorConstants.NOT_IN_LOGIN_POINT)) {
            // The caller tag is this class's simple name, which the LoginEvent handler below
            // accepts, so a successful login reloads this page.
            NewLoginManager.Companion.getINSTANCE().startLogin(this, PointsDetailActivity.class.getSimpleName(), true);
            return;
        }

        // When checkAndShowNetWork returns false, nothing is shown from this response.
        if (!checkAndShowNetWork()) {
            return;
        } else if (!entity.isSuccess()) {
            // Any non-zero code also hides the list, through the override below.
            showErrorLayout(2);
            return;
        }
        showErrorLayout(0);
        totalPointTv.setText(String.valueOf(entity.getPointBlance()));
        // The point amount is formatted with the "###.###" pattern by CoinUtils and inserted into
        // the localized format string.
        pointsEqualTv.setText(String.format(Locale.getDefault(),
                getResources().getString(R.string.personal_center_total_reward_points_equal),
                CoinUtils.getCoin(entity.getPointAmount().doubleValue(), "###.###"))
        );
        // The note appears only for a positive value; the value is cast to int both to pick the
        // plural form and as its argument, e.g. 150.0 gives quantity 150, and the expiry time text
        // is appended right after it.
        if (entity.getLastExpirePointValue() > 0) {
            String pointNotePlurals = getResources().getQuantityString(R.plurals.point_balance_point_expired_note_plurals,
                    (int) entity.getLastExpirePointValue(),
                    (int) entity.getLastExpirePointValue());
            String expiredDate = entity.getLastExpireTime();
            pointExpiredNoteTv.setText(pointNotePlurals + expiredDate);
            pointExpiredNoteTv.setVisibility(View.VISIBLE);
        } else {
            pointExpiredNoteTv.setVisibility(View.GONE);
        }
    }

    /**
     * 获取积分号返回、
     *
     * @param entity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPointHisDetailEntity entity) {
        // 如果token不合法，则给登录入口
        if (TextUtils.equals(entity.getResultCode(),
                String.valueOf(MCPErrorConstants.NOT_LOGIN)) || TextUtils.equals(entity.getResultCode(), MCPErrorConstants.NOT_IN_LOGIN_POINT)) {
            NewLoginManager.Companion.getINSTANCE().startLogin(this, PointsDetailActivity.class.getSimpleName(), true);
            return;
        }

        if (!checkAndShowNetWork()) {
            return;
        }

        if (!entity.isSuccess()) {
            showErrorLayout(2);
            return;
        }
        showErrorLayout(0);

        // Each item's createTime is overwritten in place with display text, and pointValueStr is
        // filled from pointValue.
        List<PointHisDetail> pointHisDetails = entity.getPointHisDetail();
        if (!BaseUtils.isListEmpty(pointHisDetails)) {
            for (PointHisDetail item : pointHisDetails) {
                item.setCreateTime(CommonUtils.getCustomizedTimeText(this, item.getCreateTime()));
                item.setPointValueStr(String.valueOf(item.getPointValue()));
            }
            // The running list collects every page, while the adapter is given only the items of
            // this page.
            pointHisDetailList.addAll(pointHisDetails);
            pointsDetailAdapter.updateData(pointHisDetails);
        } else {
            // An empty page hides the footer; the page-count check below decides its final
            // visibility anyway.
            footerView.setVisibility(View.GONE);
        }

        // The empty state depends on all pages loaded so far, not just this response.
        if (BaseUtils.isListEmpty(pointHisDetailList)) {
            detailRl.setVisibility(View.GONE);
            no_points_layout.setVisibility(View.VISIBLE);
        } else {
            detailRl.setVisibility(View.VISIBLE);
            no_points_layout.setVisibility(View.GONE);
        }

        //加一个判断口  构造多page
        if (pagNum < entity.getPageCount()) {
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // Reacts only to logins started from this screen or from "MineFragment"; all others are
        // ignored.
        if (!TextUtils.equals(loginEvent.getFrom(), PointsDetailActivity.class.getSimpleName())
                && !TextUtils.equals(loginEvent.getFrom(), "MineFragment"))
            return;

        if (loginEvent.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            getPointInfo();
            getPointHisInfo();
        } else if (loginEvent.getEventCode() == LoginConstants.LOGIN_FAIL) {
            // A failed login closes the screen, since the points data can't be loaded without it.
            finish();
        }
    }

    @Override
    public void showErrorLayout(int i) {
        super.showErrorLayout(i);
        if (i != 0) {
            pointsDetailListView.setVisibility(View.GONE);
        } else {
            pointsDetailListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity shopCartNumEventEntity) {
        // Stores the new cart count and shows it on the search bar.
        CartNumberManager.getInstance().putCartNum(shopCartNumEventEntity.obtainCartnum());
        search_bar.showCartNum(shopCartNumEventEntity.obtainCartnum());
    }
}
