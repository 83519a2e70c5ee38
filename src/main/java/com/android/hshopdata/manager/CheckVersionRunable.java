/*
 * Checks the server for a newer app version and posts the outcome on the default EventBus as an
 * UpdateInfo whose notify type encodes the result. The constructor reads the installed version
 * name and code from PackageManager. getData then either stops early when that code stayed at 0,
 * or runs getHttpData, which fetches and parses the JSON and tests first for a forced update and
 * then for an ordinary one. The ordinary and failure paths store the answer under
 * "is_there_new_version" in spManager. notifyActivity stamps every result with requestFlag and
 * turns the 56, 58 and 60 outcomes into 91 unless the check came from the about page.
 */
package com.android.hshopdata.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.hshopdata.bean.ForceUpdateVersion;
import com.android.hshopdata.bean.UpdateInfo;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class CheckVersionRunable extends BaseRunnable {

    private static final String TAG = "CheckVersionRunable";

    private static final String DELIMITER = "\\.";

    /**
     * A version code of 0 means the installed version could not be read, and getData then skips
     * the network request.
     */
    private static final int DEFAULT_VERSION_CODE = 0;

    private String currentVersionName = "";
    /**
     * Stays at DEFAULT_VERSION_CODE when the context is null or the package lookup fails.
     */
    private Integer currentVersionCode = DEFAULT_VERSION_CODE;

    /**
     * Copied into the target of every UpdateInfo this class builds.
     */
    private int requestFlag;
    public SharedPerformanceManager spManager;

    /**
     * When true, the forced-update check is skipped, and results 56, 58 and 60 keep their type
     * instead of becoming 91.
     */
    private boolean isFromAboutPage = false;

    public CheckVersionRunable(Context context, int requestFlag, boolean isFromAboutPage) {
        // The URL is built once, from the software-update endpoint plus the common request
        // parameters; getRequestParams reuses it through the inherited url field.
        super(context, URLUtils.makeUrl(MCPConstants.getSoftwareUpdate(),
                URLUtils.initRequestParams()));
        this.requestFlag = requestFlag;
        this.isFromAboutPage = isFromAboutPage;
        spManager = SharedPerformanceManager.newInstance();
        // Must run in the constructor so that getData already sees the installed version code.
        getVersionName();
    }

    @Override
    public void getData() {
        // Example: a failed package lookup leaves the code at 0, so no request is made, the stored
        // flag is cleared, and the result is type 60, which becomes 91 outside the about page.
        if (Integer.compare(currentVersionCode, DEFAULT_VERSION_CODE) == 0) {
            spManager.saveBoolean("is_there_new_version", false);
            UpdateInfo data = notifyActivity(new UpdateInfo(), 60);
            EventBus.getDefault().post(data);
            return;
        }

        UpdateInfo data = getHttpData();
        EventBus.getDefault().post(data);
    }

    /**
     * 功能描述：获取版本信息
     *
     * @return 版本信息
     */
    private UpdateInfo getHttpData() {
        String jsonValue = null;
        UpdateInfo updateInfo = null;
        try {
            // Any Throwable from the request is logged and leaves jsonValue null, which ends in
            // the type-56 path below.
            jsonValue = BaseHttpManager.getRequest(getRequestParams(), String.class);
        } catch (Throwable e) {
            LogMaker.Companion.e(TAG, "exception");
        }
        if (jsonValue != null) {
            updateInfo = parserUpdateInfo(jsonValue, gson);
        }
        if (updateInfo != null) {
            // A successful response with no download URL is reported as 58 (no update), and the
            // stored flag is left unchanged.
            if (BaseUtils.isEmpty(updateInfo.obtainDownLoadUrl())) {
                return notifyActivity(updateInfo, 58);
            }

            // A forced update (62) wins over the normal version comparison and also leaves the
            // stored flag unchanged.
            if (!isFromAboutPage && isNeedForcedUpdate(updateInfo)) {
                return notifyActivity(updateInfo, 62);
            }

            boolean isNeedUpdate = isNeedUpdate(updateInfo);
            spManager.saveBoolean("is_there_new_version",
                    isNeedUpdate);

            if(isNeedUpdate) {
                return notifyActivity(updateInfo, 55);
            } else {
                return notifyActivity(updateInfo, 58);
            }

        } else {
            // Null here covers a failed request, an empty body, unparsable JSON and a response
            // whose isSuccess is false.
            UpdateInfo data = notifyActivity(null, 56);
            spManager.saveBoolean("is_there_new_version", false);
            return data;
        }
    }

    private RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams(url);
        URLUtils.initCookies(requestParams);
        return requestParams;
    }

    /**
     * Returns null for empty input, for an unsuccessful response or when parsing throws, so
     * callers only receive successful results.
     */
    private UpdateInfo parserUpdateInfo(String json, SafeGsonUtils gsonUtils) {
        try {
            if (!BaseUtils.isEmpty(json)) {
                // 仅返回成功的结果
                UpdateInfo updateInfo = SafeGsonUtils.fromJson(json,
                        UpdateInfo.class);
                if (updateInfo.isSuccess()) {
                    return updateInfo;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "exception");
        }
        return null;
    }

    /**
     * Creates an empty UpdateInfo when given null, so getData always posts a non-null object.
     */
    private UpdateInfo notifyActivity(UpdateInfo data, int checkStatus) {
        if (data == null) {
            data = new UpdateInfo();
        }
        data.setTarget(requestFlag);
        data.setNotifyType(checkStatus);
        // 非关于页面时，错误类结果改为静默通知
        if ((checkStatus == 56
                || checkStatus == 58
                || checkStatus == 60)
                && !isFromAboutPage) {
            data.setNotifyType(91);
        }
        return data;
    }

    /**
     * 功能描述：是否强制更新
     *
     * @param updateInfo
     * @return true 需要强制更新 false 不需要强制跟新
     */
    private boolean isNeedForcedUpdate(UpdateInfo updateInfo) {
        // Forced only when some entry matches the installed build exactly, with both the parsed
        // version code and the version name equal. Example: installed 120/"2.1.0" matches
        // {"120","2.1.0"} but not {"121","2.1.0"}. An entry with a non-numeric code is logged and
        // skipped, and the loop goes on to the next entry.
        List<ForceUpdateVersion> list = updateInfo.getForceUpdateVersionList();
        if (list != null && list.size() > 0) {
            for (ForceUpdateVersion forceUpdateVersion : list) {
                if (forceUpdateVersion != null) {
                    String remoteVersionCode = forceUpdateVersion.getVersionCode();
                    String remoteVersionName = forceUpdateVersion.getVersionName();

                    try {
                        if (!BaseUtils.isEmpty(remoteVersionCode) &&
                                !BaseUtils.isEmpty(remoteVersionName) &&
                                !BaseUtils.isEmpty(currentVersionName) &&
                                currentVersionCode != null &&
                                currentVersionCode == Integer.parseInt(remoteVersionCode) &&
                                currentVersionName.equals(remoteVersionName)) {
                            return true;
                        }
                    } catch (NumberFormatException e) {
                        LogMaker.Companion.e(TAG, "exception");
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 功能描述： 是否提醒用户升级
     *
     * @param updateInfo
     * @return
     */
    private boolean isNeedUpdate(UpdateInfo updateInfo) {
        try {
            // An empty update description suppresses the prompt even when the remote code is
            // higher.
            if (BaseUtils.isEmpty(updateInfo.obtainUpdateDescription())) {
                return false;
            }

            // Only version codes are compared: remote 121 against installed 120 gives true, an
            // equal or lower code gives false, and a non-numeric code gives false through the
            // catch.
            if (currentVersionCode != null && !BaseUtils.isEmpty(updateInfo.getVersionCode() )
                    && Integer.parseInt(updateInfo.getVersionCode()) > currentVersionCode ) {
                return true;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    private void getVersionName() {
        if (context == null)
            return;
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flag 0 asks for no extra package details; only versionName and versionCode are read.
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            currentVersionName = packageInfo.versionName;
            currentVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogMaker.Companion.e(TAG, e.getMessage());
        }
    }

}
