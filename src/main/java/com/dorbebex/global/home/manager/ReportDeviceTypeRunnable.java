/*
 * Sends this device's number, system model and saved site code to the device-type report endpoint
 * as a JSON POST. It then posts a DeviceTypeReport on the default EventBus. getData builds the
 * parameters, and getHttpData sends them with a CSRF token requested and parses the reply. On an
 * empty reply or a parse failure, subscribers receive a report whose success flag is false.
 */
package com.dorbebex.global.home.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.hshopdata.bean.ReportUserInfoReq;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.hshopdata.utils.Utils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.home.entities.DeviceTypeReport;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class ReportDeviceTypeRunnable extends BaseRunnable<DeviceTypeReport> {

    private static final String TAG = "ReportDeviceTypeRunnable";

    public ReportDeviceTypeRunnable(Context context) {
        super(context, MCPConstants.reportDeviceType());
    }

    @Override
    public void getData() {
        DeviceTypeReport data = getHttpData(initReportDeviceTypeParam());
        if (data == null) {
            data = new DeviceTypeReport();
            // Marking the substitute unsuccessful lets subscribers tell a failed call from a
            // parsed response.
            data.setSuccess(false);
        }
        EventBus.getDefault().post(data);
    }

    private DeviceTypeReport getHttpData(RequestParams params) {
        String mTag = BaseUtils.getCallerClazzName(TAG);
        // The flag is set right before synPost so this post is sent with a CSRF token;
        // SignAgreementRunnable sets the same flag the same way.
        CSRFConextHolder.setNeedCsrfToken(true);
        String httpResult = BaseHttpManager.synPost(params, false, false, String.class, mTag);
        // The raw response is logged at debug level before the emptiness check, so empty replies
        // are logged too.
        LogMaker.Companion.d(TAG, MCPConstants.reportDeviceType() + "---Response---" + httpResult);
        if (!TextUtils.isEmpty(httpResult)) {
            try {
                return SafeGsonUtils.fromJson(httpResult, DeviceTypeReport.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return null;
    }

    private RequestParams initReportDeviceTypeParam() {
        RequestParams params = URLUtils.getMcpPostRequest(this.url);
        ReportUserInfoReq bean = new ReportUserInfoReq();
        String deviceNumber = Utils.getDeviceNumber();
        String systemModel = Utils.getSystemModel();
        // The site is the stored country code, or an empty string if none has been saved.
        String siteCode = SharedPerformanceManager.newInstance().getString("CURRENT_COUNTRY_CODE", "");
        bean.setDeviceNumber(deviceNumber);
        bean.setDeviceType(systemModel);
        bean.setSite(siteCode);
        // The whole bean goes out as a single JSON string under reportDeviceTypeReq, and the body
        // is then marked as JSON content.
        params.addParameter("reportDeviceTypeReq", SafeGsonUtils.toJson(bean));
        params.setAsJsonContent(true);
        return params;
    }
}
