/*
 * Shows the products a coupon applies to: the batch and coupon codes from the launching intent are
 * sent as a coupon query, the SKU codes in the reply are collected, and product details are then
 * requested and rendered as Tangram cells in a RecyclerView. Replies arrive through EventBus
 * subscribers on the main thread, so the activity registers before the first query goes out and
 * unregisters on destroy. More than 100 codes are split into chunks of 100 that are requested one
 * after another, each successful reply asking for the next chunk, and the results gather in
 * uiKitData until the last chunk arrives. An empty or failed reply switches to the empty view and
 * stops the chain.
 */
package com.seldebex.personalcenter.coupons.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.bean.report.ReportMoudleBean;
import com.android.hshopdata.bean.uikit.BaseUIData;
import com.android.hshopdata.bean.uikit.PageInfo;
import com.android.hshopdata.utils.URLUtils;
import com.android.hshopdata.utils.Utils;
import com.android.kit.common.entities.SkuDetailDispInfo;
import com.android.kit.common.entities.SkuOrderPriceInfo;
import com.android.kit.common.manager.DapReportManager;
import com.android.kit.common.view.SearchBar;
import com.android.logmaker.LogMaker;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.seldebex.personalcenter.R;
import com.seldebex.personalcenter.coupons.entities.CouponPrdInfo;
import com.seldebex.personalcenter.coupons.entities.QueryCouponInfoByCodesResp;
import com.seldebex.personalcenter.manager.PersonalCenterManager;
import com.seldebex.product.entities.QuerySkuDetailDispInfoResp;
import com.seldebex.product.manager.ProductInfoManager;
import com.seldebex.uikit.BaseUIActivity;
import com.seldebex.uikit.event.SampleClickSupport;
import com.seldebex.uikit.manager.UIKitDataManager;
import com.seldebex.uikit.view.CouponPrdView;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.xutils.x;

/**
 * 优惠券详情
 */

@Route(path = "/personal/CouponsInfo")
public class CouponInfoProductActivity extends BaseUIActivity {

    private static final String TAG = "CouponInfoProductActivity";

    /**
     * Intent extra key for the batch code, also used as the request parameter name in
     * initReqParams.
     */
    public static final String COUPON_BATCHCODE = "batchCode";

    /**
     * Intent extra key for the coupon code, also used as the request parameter name in
     * initReqParams.
     */
    public static final String COUPON_COUPONCODE = "couponCode";

    private String mBatchCode;

    private String mCouponCode;

    private QueryCouponInfoByCodesResp queryCouponInfoEntity;

    private QuerySkuDetailDispInfoResp querySkuDetailDispInfoResp = null;

    private List<SkuDetailDispInfo> couponInfoPrdList = new ArrayList<>();

    private CouponInfoPrdListsAdapter couponInfoPrdListAdapter;

    private ViewGroup no_content_layout;

    private RecyclerView couponPrdinfoRecyclerView;

    private LinearLayout mainLayout;

    private SearchBar searchBar;

    private PersonalCenterManager personalCenterManager;

    /**
     * SKU codes from the coupon reply, de-duplicated in first-seen order; the chunks in tempMap
     * are views into this list.
     */
    private List<String> skuCodes = new ArrayList<>();

    /**
     * Maps a chunk index to up to 100 SKU codes and is built only when there are more than 100
     * codes; the values are subList views over skuCodes, so skuCodes must not be structurally
     * changed while chunks are still being requested.
     */
    private Map<Integer, List<String>> tempMap;

    /**
     * Total code count when chunking; it stays 0 for 100 or fewer codes, which makes updateData
     * finish after the first reply.
     */
    private int listSize = 0;

    /**
     * Index of the chunk whose product details were last requested.
     */
    private int chunkIndex = 0;

    //默认大小
    private static final int DEFAULT_SIZE = 100;

    /**
     * Cells gathered across all chunk replies, turned into the page only after the last chunk.
     */
    private List<BaseUIData> uiKitData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.couponproduct_info);
        Utils.setImmersionWhite(this);
        x.view().inject(this);
        // Registered before initData so the reply subscribers are in place before the query is
        // issued.
        EventBus.getDefault().register(this);
        SafeIntent intent = new SafeIntentEx(getIntent());
        // Both extras must be present; if either is missing, both codes stay null and the query is
        // sent with null values.
        if (intent.getStringExtra(COUPON_BATCHCODE) != null && intent.getStringExtra(COUPON_COUPONCODE) != null) {
            mBatchCode = intent.getStringExtra(COUPON_BATCHCODE);
            mCouponCode = intent.getStringExtra(COUPON_COUPONCODE);
        }
        initView();
        initData();
    }

    @Override
    protected void registerCells(TangramBuilder.InnerBuilder custom) {
        // The cell type name here is the type string that updateData sets on each item, which
        // links those items to CouponPrdView.
        custom.registerCell("coupon_prd_item_view", BaseCell.class, CouponPrdView.class);
    }

    @Override
    protected void registerClicks(TangramEngine engine) {
        engine.addSimpleClickSupport(new SampleClickSupport());
    }

    private void initView() {
        mainLayout = findViewById(R.id.main_layout);
        searchBar = findViewById(R.id.search_bar);
        pageInfo = new PageInfo();
        couponPrdinfoRecyclerView = findViewById(R.id.coupon_prdinfo_lv);
        no_content_layout = findViewById(R.id.no_content_layout);
        onRecycleViewInitialized(couponPrdinfoRecyclerView);
        couponPrdinfoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                engine.onScrolled();
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads more only when the last item is fully visible and loading has been
                // enabled, which onSuccess does when the page reports more data.
                if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    if (isCanLoad) {
                        loadMorePageData();
                    }
                }
            }
        });
    }

    private void initData() {
        getPersonalCenterManager().queryCouponInfoPrdList(initReqParams());
    }

    private ArrayMap<String, String> initReqParams() {
        // Starts from the shared request parameters and adds the two coupon codes under the same
        // keys as the intent extras.
        ArrayMap<String, String> map = URLUtils.initRequestParams();
        map.put(COUPON_BATCHCODE, mBatchCode);
        map.put(COUPON_COUPONCODE, mCouponCode);
        return map;
    }

    private PersonalCenterManager getPersonalCenterManager() {
        if (personalCenterManager == null) {
            personalCenterManager = new PersonalCenterManager(this);
        }
        return personalCenterManager;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QueryCouponInfoByCodesResp queryCouponInfoEntity) {
        this.queryCouponInfoEntity = queryCouponInfoEntity;
        // skuCodes is appended to, not replaced, and it is filled from this reply before the size
        // checks below read it.
        handleSkuCodes(queryCouponInfoEntity.getCouponInfos());
        if (skuCodes.size() == 0) {
            LogMaker.Companion.e(TAG, "got QueryCouponInfoByCodes is null");
            showEmptyView();
            return;
        }
        // listSize is non-zero only when handleSkuCodes chunked the codes; in that case only chunk
        // 0 is requested here and updateData asks for the rest in turn.
        if (listSize > DEFAULT_SIZE) {
            List<String> list = tempMap.get(0);
            ProductInfoManager.getCouponPrdListProm(this, list, 0);
        } else {
            ProductInfoManager.getCouponPrdListProm(this, skuCodes, 0);
        }
    }

    /**
     * Splits each coupon's applicable code string on '|', skips entries equal to "0", and removes
     * duplicates while keeping order; with more than 100 codes it fills tempMap. Example: 250
     * codes give chunk 0 = [0,100), 1 = [100,200) and 2 = [200,250), since the loop runs i = 0..2
     * because 250 / 100 = 2.
     */
    private void handleSkuCodes(List<CouponPrdInfo> infos) {
        if (infos != null) {
            List<String> tempList = new ArrayList<>();
            for (CouponPrdInfo info : infos) {
                String sboms = info.getApplySbomCode();
                if (!"0".equals(sboms)) {
                    String[] temp = sboms.split("\\|");
                    tempList.addAll(Arrays.asList(temp));
                }
            }
            CommonUtils.removeDuplicateWithOrder(tempList);
            skuCodes.addAll(tempList);
            LogMaker.Companion.d(TAG, "got sku size : " + skuCodes.size());
            if (skuCodes.size() > DEFAULT_SIZE) {
                tempMap = new HashMap<>();
                listSize = skuCodes.size();
                for (int i = 0; i <= listSize / DEFAULT_SIZE; i++) {
                    // The last chunk is cut at listSize so the sub-list never runs past the end of
                    // skuCodes.
                    if ((i + 1) * DEFAULT_SIZE > listSize) {
                        tempMap.put(i, skuCodes.subList(i * DEFAULT_SIZE, listSize));
                    } else {
                        tempMap.put(i, skuCodes.subList(i * DEFAULT_SIZE, (i + 1) * DEFAULT_SIZE));
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuerySkuDetailDispInfoResp querySkuDetailDispInfoResp) {
        // A failed reply or one with no products shows the empty view and requests no further
        // chunk, so items from earlier chunks are not rendered either.
        if (querySkuDetailDispInfoResp != null) {
            this.querySkuDetailDispInfoResp = querySkuDetailDispInfoResp;
            if (querySkuDetailDispInfoResp.isSuccess()) {
                if (querySkuDetailDispInfoResp.getDetailDispInfos() != null && querySkuDetailDispInfoResp.getDetailDispInfos().size() > 0) {
                    updateData(querySkuDetailDispInfoResp);
                } else {
                    LogMaker.Companion.e(TAG, "got QuerySkuDetailDispInfoResp getDetailDispInfos is null");
                    showEmptyView();
                }
            } else {
                LogMaker.Companion.e(TAG, "got QuerySkuDetailDispInfoResp failed");
                showEmptyView();
            }
        }
    }

    private void updateData(QuerySkuDetailDispInfoResp querySkuDetailDispInfoResp) {
        List<SkuDetailDispInfo> detailDispInfoList = querySkuDetailDispInfoResp.getDetailDispInfos();
        if (detailDispInfoList != null) {
            for (int i = 0; i < detailDispInfoList.size(); i++) {
                SkuOrderPriceInfo skuOrderPriceInfo = detailDispInfoList.get(i).getSkuPriceInfo();
                // Copies the first promotion rule's description onto the price info, but only when
                // a rule exists and its description is non-empty.
                if (!BaseUtils.isListEmpty(detailDispInfoList.get(i).getPromoRuleList()) && !TextUtils.isEmpty(detailDispInfoList.get(i).getPromoRuleList().get(0).getRuleDescription())) {
                    skuOrderPriceInfo.setRuleDescription(detailDispInfoList.get(i).getPromoRuleList().get(0).getRuleDescription());
                }
                // This type ties the item to the cell registered in registerCells.
                skuOrderPriceInfo.setType("coupon_prd_item_view");
                uiKitData.add(skuOrderPriceInfo);
            }
        }
        // The page is built once no further chunk holds SKU codes. Otherwise the next chunk is
        // requested, whatever number of items the previous chunk returned.
        int nextChunk = ++chunkIndex;
        // Example with 250 codes: successive replies raise chunkIndex to 1, 2 and 3; 100 and 200
        // are below 250, so chunks 1 and 2 are requested, and 300 >= 250 builds the page. With 100
        // or fewer codes listSize is 0, so the first reply builds it.
        if (nextChunk * DEFAULT_SIZE >= listSize) {
            // Converts the gathered items into the data source of pageInfo before onSuccess reads
            // it.
            UIKitDataManager.getInstance().switchCouponPrdResultData(pageInfo, uiKitData);
            onSuccess(pageInfo);
        } else {
            ProductInfoManager.getCouponPrdListProm(this, tempMap.get(nextChunk), nextChunk);
        }
    }

    @Override
    public void onSuccess(PageInfo pageInfo) {
        /*report*/
        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
        // The loading report is sent before the null checks, so it goes out even when the error
        // view follows.
        reportMoudleBean.setPageId(String.valueOf(pageId));
        reportMoudleBean.setPageType(pageType);
        DapReportManager.getInstance().dapReportMoudleLoading(this, "110000006", reportMoudleBean);
        if (pageInfo == null) {
            showErrorView();
            return;
        } else {
            // A page with no data source is treated as an error, not as an empty result.
            if (pageInfo.getDataSource() == null) {
                showErrorView();
                return;
            }
            this.pageInfo = pageInfo;
        }
        // Enables the load-more path in the scroll listener only when the page says more data
        // exists; it is never switched off here.
        if (pageInfo.isLoadMore()) {
            setCanLoad(true);
        }
        onDataInitialized(this.pageInfo.getDataSource());
    }

    @Override
    protected void onDataInitialized(JSONArray data) {
        if (data != null) {
            // Null data leaves the cells already in the engine unchanged.
            engine.setData(data);
        }
    }

    private void showEmptyView() {
        // Hides the list and shows the no-content layout; nothing in this class hides that layout
        // again.
        no_content_layout.setVisibility(View.VISIBLE);
        couponPrdinfoRecyclerView.setVisibility(View.GONE);
    }

}
