/*
 * Builds analytics reports for the data platform. Each public report method fills an ordered map
 * of fields and passes it, with a fixed or caller-given event ID, to reportInfo. reportInfo turns
 * the map into JSON and hands one ReportInfoRunnable per report to BaseHttpManager.startThread.
 * init must be called first: it hooks activity creation and destruction to native page load and
 * exit reports, and sends H5 URL loads to dapReportCommonH5PageLoad. The two temp lists keep the
 * SKU data of the last cart event or product-detail click, which dapReportOrderCheckoutClick later
 * reports.
 */
package com.android.kit.common.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.hshopdata.bean.report.ReportInfo;
import com.android.hshopdata.bean.report.ReportMoudleBean;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.Utils;
import com.android.kit.common.entities.SKUGroupBean;
import com.android.logmaker.LogMaker;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.interfaces.UrlReporter;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.UrlReporterUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在数据平台上报数据
 */
public enum DapReportManager implements Application.ActivityLifecycleCallbacks {
    /**
     * The single enum constant is the process-wide instance, and getInstance only returns it.
     */
    instance;

    /**
     * Written by dapReportCartEvent and dapReportProductDetailClick and read by
     * dapReportOrderCheckoutClick; it can become null after a cart event that passes a null list.
     */
    private List<SKUGroupBean> tempSkuGroupBean = new LinkedList<SKUGroupBean>();
    private List<String> tempSkuCodes = new LinkedList<String>();

    private static final String TAG = "DapReportManager";

    public static DapReportManager getInstance() {
        return instance;
    }


    /**
     * 生命周期管理
     *
     * @param application
     */
    public void init(@NonNull Application application) {
        // With a null application no lifecycle reports are produced, but the URL reporter below is
        // still installed.
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
        }
        // Sends URL loads reported through UrlReporterUtils to dapReportCommonH5PageLoad, so H5
        // pages get load reports without calls of their own.
        UrlReporterUtils.setUrlReporter(new UrlReporter() {
            @Override
            public void onUrlLoad(Context context, String url) {
                dapReportCommonH5PageLoad(context, url);
            }
        });
    }


    /**
     * Returns "" unless Utils.isMagic() is true; otherwise it prefers a non-empty obtainUdid value
     * and falls back to the device ID. obtainUdid is called a second time to fetch the value after
     * the emptiness check.
     */
    public static String handleUdid(Context context) {
        String udid = "";
        if (Utils.isMagic()) {
            if (!BaseUtils.isEmpty(Utils.obtainUdid())) {
                udid = Utils.obtainUdid();
            } else {
                udid = Utils.getDeviceId(context);
            }
        }
        return udid;
    }

    /**
     * 上报数据入口：事件与其内容组成一条上报，由 ReportInfoRunnable 发送
     *
     * @param context
     * @param eventid
     * @param map
     */
    public void reportInfo(Context context, String eventid, LinkedHashMap<String, Object> map) {
        // Each call builds exactly one ReportInfo, and the singleton list means every report is
        // handed to BaseHttpManager.startThread on its own.
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setEventId(eventid);
        // org.json keeps the nested JSONObject and JSONArray values of H5 reports as JSON.
        reportInfo.setContent(new JSONObject(map).toString());
        BaseHttpManager.startThread(new ReportInfoRunnable(context, Collections.singletonList(reportInfo)));
    }

    /**
     * 版块数据加载
     *
     * @param context
     * @param eventId
     * @param bean
     */
    public void dapReportMoudleLoading(Context context, String eventId, ReportMoudleBean bean) {
        // bean must be non-null. load is stored as the integer 1, so it becomes a JSON number,
        // while most other reports here use the string "1".
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("pageId", bean.getPageId());
        map.put("pageURL", bean.getPageURL());
        map.put("load", 1);
        map.put("pageType", bean.getPageType());
        reportInfo(context, eventId, map);
    }

    /**
     * 版块产品外露点击
     *
     * @param context
     * @param eventId
     * @param bean
     */
    public void dapReportMoudleProductClick(Context context, String eventId, ReportMoudleBean bean) {
        // Copies the bean's getters under fixed keys, including raw names such as more_index and
        // more_gotoURL; bean must be non-null, and click is the integer 1.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("pageId", bean.getPageId());
        map.put("pageURL", bean.getPageURL());
        map.put("location", bean.getLocation());
        map.put("comId", bean.getComId());
        map.put("comName", bean.getComName());
        map.put("comType", bean.getComType());
        map.put("comTitle", bean.getComTitle());
        map.put("index", bean.getIndex());
        map.put("imgURL", bean.getImgURL());
        map.put("sbomcode", bean.getSbomcode());
        map.put("title", bean.getTitle());
        map.put("subtitle", bean.getSubtitle());
        map.put("subindex", bean.getSubindex());
        map.put("subcomName", bean.getSubcomName());
        map.put("subcomType", bean.getSubcomType());
        map.put("subcomindex", bean.getSubcomindex());
        map.put("more_index", bean.getMore_index());
        map.put("more_gotoURL", bean.getMore_gotoURL());
        map.put("gotoURL", bean.getGotoURL());
        map.put("couponBatch", bean.getCouponBatch());
        map.put("couponCode", bean.getCouponCode());
        map.put("click", 1);
        map.put("pageType", bean.getPageType());
        reportInfo(context, eventId, map);
    }

    /**
     * 上报开机启动
     *
     * @param context
     * @param safeIntent
     */
    public void dapReportHomePageLanuch(Context context, SafeIntent safeIntent) {
        // Sends a launch report under a fixed event ID; start is the string "1" and pullUpAPP is
        // this app's own package name.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("start", "1");
        map.put("type", PullUpUtils.getAppStartType());
        map.put("pullUpType", PullUpUtils.getPullUpType());
        map.put("pullUpAPP", context.getPackageName());
        map.put("title", PullUpUtils.getTitle());
        map.put("URL", PullUpUtils.getUrl(safeIntent));
        reportInfo(context, "100000001", map);
    }

    /**
     * 统一构造产品详情页相关的上报参数集合。
     *
     * @param context
     * @param productId
     * @param basicInfoLogic
     * @param buttonName
     * @return
     */
    private LinkedHashMap<String, Object> generatePrdInfoMap(Context context, String productId, ProductBasicInfoLogic basicInfoLogic, String buttonName) {
        // Used by the product-detail click report; click is the string "1", and the SKU fields
        // match the ones dapReportProductDetailClick stores in tempSkuGroupBean.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("productId", productId);
        map.put("SKUCode", ProductReportUtils.getSkuCode(basicInfoLogic));
        map.put("buttonId", ProductUtils.getButtonID(context, buttonName));
        map.put("buttonName", buttonName);
        map.put("packageCode", ProductUtils.getPackageCode(basicInfoLogic));
        map.put("packageSKUCode", ProductReportUtils.getPackageSkus(basicInfoLogic));
        map.put("colSKU", ProductReportUtils.getColSku(basicInfoLogic));
        map.put("giftSKUCode", ProductReportUtils.getGiftSkuCode(basicInfoLogic));
        map.put("click", "1");
        return map;
    }


    /**
     * 产品详情按钮点击上报
     *
     * @param context
     * @param selectedSKUCode
     * @param productId
     * @param basicInfoLogic
     * @param buttonName
     */
    public void dapReportProductDetailClick(Context context, String selectedSKUCode, String productId, ProductBasicInfoLogic basicInfoLogic, String buttonName) {

        // dapReportCartEvent may have set the temp lists to null, so they are recreated before
        // they are cleared.
        if (tempSkuCodes == null) {
            tempSkuCodes = new LinkedList<>();
        }

        if (tempSkuGroupBean == null) {
            tempSkuGroupBean = new LinkedList<>();
        }

        tempSkuCodes.clear();
        // Each entry joins the selected SKU and the buy count with a comma, so SKU "A1" with a buy
        // number of 2 gives "A1,2". basicInfoLogic must be non-null.
        tempSkuCodes.add(selectedSKUCode + "," + basicInfoLogic.obtainBuyNum());
        // The group list is cleared and refilled with a single bean, so a later checkout report
        // carries only this product.
        tempSkuGroupBean.clear();
        SKUGroupBean skuGroupBean = new SKUGroupBean();
        skuGroupBean.setColSKU(ProductReportUtils.getColSku(basicInfoLogic));
        skuGroupBean.setGiftSKUCode(ProductReportUtils.getGiftSkuCode(basicInfoLogic));
        skuGroupBean.setPackageCode(ProductUtils.getPackageCode(basicInfoLogic));
        skuGroupBean.setPackageSKUCode(ProductReportUtils.getPackageSkus(basicInfoLogic));
        skuGroupBean.setSKUCode(ProductReportUtils.getSkuCode(basicInfoLogic));
        tempSkuGroupBean.add(skuGroupBean);

        String reportId = "100020401";
        LinkedHashMap<String, Object> map = generatePrdInfoMap(context, productId, basicInfoLogic, buttonName);
        reportInfo(context, reportId, map);
    }

    /**
     * 上报购物车产品数据
     *
     * @param context
     * @param skuCodes
     * @param skuGroupBeanList
     * @param reportType 1 为加载，2 为点击
     */
    public void dapReportCartEvent(Context context, List<String> skuCodes, List<SKUGroupBean> skuGroupBeanList, int reportType) {
        // Copies of the caller's lists are stored, or null when a list is null. A later
        // product-detail click clears only these copies.
        tempSkuCodes = skuCodes == null ? null : new LinkedList<String>(skuCodes);
        tempSkuGroupBean = skuGroupBeanList == null ? null : new LinkedList<SKUGroupBean>(skuGroupBeanList);
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        String skuCodeStr = null;
        if (skuCodes != null) {
            // Gson turns skuCodes into JSON text, so the SKUCode field holds a string such as
            // ["A1,2"] rather than a nested array; a null list puts null into the map.
            skuCodeStr = new SafeGsonUtils().toJson(skuCodes);
        }
        map.put("SKUCode", skuCodeStr);

        String skuGroupBeanStr = null;
        if (skuGroupBeanList != null) {
            skuGroupBeanStr = new SafeGsonUtils().toJson(skuGroupBeanList);
        }
        map.put("SKUGroup", skuGroupBeanStr);

        // Any reportType other than 1 or 2 sends nothing, though the temp lists above are still
        // replaced; reportType 3, for example, only updates the data read at checkout.
        if (reportType == 1) {
            map.put("load", "1");
            reportInfo(context, "100030001", map);
        } else if (reportType == 2) {
            map.put("click", "1");
            reportInfo(context, "100030401", map);
        }
    }

    /**
     * 上报购物车checkout 点击
     *
     * @param context
     */
    public void dapReportOrderCheckoutClick(Context context) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        String skuCodeStr = null;
        // Reads whatever the last cart event or product-detail click stored; before either runs,
        // the initial lists are empty and serialize as [].
        if (tempSkuCodes != null) {
            skuCodeStr = new SafeGsonUtils().toJson(tempSkuCodes);
        }
        map.put("SKUCode", skuCodeStr);
        String skuGroupBeanStr = null;
        if (tempSkuGroupBean != null) {
            skuGroupBeanStr = new SafeGsonUtils().toJson(tempSkuGroupBean);
        }
        map.put("SKUGroup", skuGroupBeanStr);
        map.put("click", "1");
        reportInfo(context, "100040101", map);
    }


    /**
     * 上报订单列表loading。
     *
     * @param context
     * @param orderListType
     */
    public void dapReportOrderListLoading(Context context, int orderListType) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // Shifts the list type by one: 0 gives 1, 1 gives 2, 2 gives 3, and any other value, such
        // as -1 or 5, gives 1.
        int orderCategory = 1;
        switch (orderListType) {
            case 0:
                orderCategory = 1;
                break;

            case 1:
                orderCategory = 2;
                break;

            case 2:
                orderCategory = 3;
                break;

            default:
                orderCategory = 1;
                break;
        }

        // orderCategory is stored as an integer, while load is the string "1".
        map.put("orderCategory", orderCategory);
        map.put("load", "1");
        reportInfo(context, "100330001", map);
    }

    /**
     * 页面Loading
     *
     * @param eventID
     * @param context
     */
    public void dapReportPageLoading(String eventID, Context context) {
        // Generic loading report, used by the search and message-center wrappers below with their
        // fixed event IDs.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("load", "1");
        reportInfo(context, eventID, map);
    }


    public void dapReportSearchPageLoading(Context context) {
        dapReportPageLoading("100090001", context);
    }


    /**
     * 搜索页  - 热词点击
     *
     * @param context
     * @param searchWord
     * @param type
     */
    public void dapReportSearchClick(Context context, String searchWord, String type) {
        // urlType is always the string "1"; searchWord and type are sent as given.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("searchWord", searchWord);
        map.put("click", "1");
        map.put("type", type);
        map.put("urlType", "1");
        reportInfo(context, "100090101", map);
    }

    /**
     * 消息中心  - Loading
     *
     * @param context
     */
    public void dapReportMessageCenterPageLoading(Context context) {
        dapReportPageLoading("100200001", context);
    }


    /**
     * 上报H5 网页事件
     *
     * @param context
     * @param eventID
     * @param param
     */
    public void dapReportCommonH5Action(Context context, String eventID, String param) {
        // The raw param is logged before parsing, so it appears in the log even when the JSON is
        // rejected.
        LogMaker.Companion.report(TAG, "dapReportCommonH5Action actionCode =" + eventID + " content =" + param);
        // Every exception thrown inside this block, whether from parsing or from reportInfo, is
        // logged at debug level and swallowed, so a bad payload sends no report and never reaches
        // the caller.
        try {
            JSONObject object = new JSONObject(param);
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            // Only top-level keys are copied; opt returns nested objects and arrays unchanged, so
            // they stay structured in the map.
            for (Iterator<String> iter = object.keys(); iter.hasNext(); ) {
                String key = iter.next();
                Object value = object.opt(key);
                map.put(key, value);
            }
            reportInfo(context, eventID, map);
        } catch (JSONException e) {
            LogMaker.Companion.d(TAG, "dapReportCommonH5Action param error");
        } catch (RuntimeException e) {
            LogMaker.Companion.d(TAG, "dapReportCommonH5Action RuntimeException");
        } catch (Exception e) {
            LogMaker.Companion.d(TAG, "dapReportCommonH5Action Exception");
        }

    }


    /**
     * 上报原生页面loading
     *
     * @param context
     * @param pageName
     */
    public void dapReportCommonNativePageLoading(Context context, String pageName) {
        // Paired with dapReportCommonNativePageExit: both send URL and idsite and differ only in
        // the pageLoad or pageLeave flag and in the event ID.
        LogMaker.Companion.d(TAG, "dapReportCommonNativePageLoading " + pageName);
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("URL", pageName);
        map.put("idsite", CommonUtils.getCountry());
        map.put("pageLoad", "1");
        reportInfo(context, "100000003", map);
    }

    /**
     * 通用页面退出 上报
     *
     * @param context
     * @param pageName
     */

    public void dapReportCommonNativePageExit(Context context, String pageName) {
        LogMaker.Companion.d(TAG, "dapReportCommonNativePageExit " + pageName);
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("URL", pageName);
        map.put("idsite", CommonUtils.getCountry());
        map.put("pageLeave", "1");
        reportInfo(context, "100000004", map);
    }

    /**
     * 上报H5页面loading，URL 去掉查询参数
     *
     * @param context
     * @param url
     */
    public void dapReportCommonH5PageLoad(Context context, String url) {
        // A null or empty URL is dropped without a report.
        if (TextUtils.isEmpty(url)) {
            return;

        }

        // Cuts at the first "?". For example, "page?x=1" becomes "page", and "a?b?c" becomes "a".
        int endIndex = url.indexOf("?");
        if (endIndex != -1) {
            url = url.substring(0, endIndex);
        }

        LogMaker.Companion.d(TAG, "dapReportCommonH5PageLoad " + url);
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("URL", url);
        map.put("idsite", CommonUtils.getCountry());
        map.put("pageLoad", "1");
        reportInfo(context, "100000005", map);
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The activity's simple class name serves as the page URL, so two activity classes with
        // the same simple name report the same page.
        dapReportCommonNativePageLoading(activity.getApplicationContext(), activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The exit report comes from destruction, not from stopping, so an activity sent to the
        // background without being destroyed reports no exit.
        dapReportCommonNativePageExit(activity.getApplicationContext(), activity.getClass().getSimpleName());
    }

}
