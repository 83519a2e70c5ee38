/*
 * Sends report records to the DAP report URL as JSON POST bodies, synchronously on whatever thread
 * runs getData. Lists of more than 100 records are split into pages of at most 100, and each page
 * is posted separately. Responses are parsed, but getData does not use them.
 */
package com.android.kit.common.manager;

import android.content.Context;

import com.android.hshopdata.bean.BaseHttpResp;
import com.android.hshopdata.bean.report.ReportInfo;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;

import java.util.List;

import org.xutils.http.RequestParams;

public class ReportInfoRunnable extends BaseRunnable {
     private static final String TAG = "ReportInfoRunnable";
    private List<ReportInfo> reportInfos ;
    /**
     * The list must not be null, since getData reads its size. The pages are subList views of it,
     * so structural changes during the upload would affect them.
     */
    public ReportInfoRunnable(Context context,List<ReportInfo> reportInfos) {
        super(context.getApplicationContext(), MCPConstants.getDapReportUrl());
        this.reportInfos=reportInfos;
        this.context=context;
    }

    @Override
    public void getData() {
        int length = reportInfos.size();
        if (length > 100) {
            // Ceiling division: 250 records gives 2, bumped to 3, so the pages are [0,100),
            // [100,200) and [200,250), with the end index capped at length. Exactly 100 records
            // take the single-call branch.
            int pageSize = (length / 100);
            if ((length % 100) > 0) {
                pageSize++;
            }
            for (int i = 0; i < pageSize; i++) {
                final int startIndex = i * 100;
                final int endIndex = (i + 1) * 100;
                //数据上报
                getHttpsData(reportInfos.subList(startIndex, endIndex > length ? length : endIndex));
            }
        } else {
            // An empty list still produces one POST with an empty JSON array.
            getHttpsData(reportInfos);
        }
    }

    private BaseHttpResp getHttpsData(List<ReportInfo> reportInfos) {
        BaseHttpResp baseHttpResp = null;
        String invoker = BaseUtils.getCallerClazzName(TAG);
        String httpData = null;
        try {
            // Any failure of the post is logged and swallowed, leaving httpData null before
            // parsing.
            httpData = BaseHttpManager.synPost(getRequestParams(reportInfos), String.class, invoker);

        } catch (Throwable throwable) {
            LogMaker.Companion.i(TAG, "AddConsultationInfoRunnable error");
        }
        LogMaker.Companion.i(TAG, "返回结果" + httpData);
        try {
            baseHttpResp = SafeGsonUtils.fromJson(httpData, BaseHttpResp.class);
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.e(TAG, e.toString());
        }
        return baseHttpResp;
    }


    private RequestParams getRequestParams(List<ReportInfo> reportInfos) {
        RequestParams requestParams = new RequestParams(url);
        requestParams.setAsJsonContent(true);
        // The whole batch goes as one JSON array body, with cookies and area settings added by
        // URLUtils.
        requestParams.setBodyContent(SafeGsonUtils.toJson(reportInfos));
        URLUtils.initCookiesWithAreaLocal(requestParams);
        return requestParams;
    }

}
