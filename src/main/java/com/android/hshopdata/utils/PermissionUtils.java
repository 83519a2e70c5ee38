/*
 * Wraps Android runtime permission checks. On API 23 and above, the two check methods request any
 * permission not yet granted and return false; the outcome reaches the activity later under the
 * given request code. Below API 23 they return true at once. isSystemApp lets a system build treat
 * phone-state access as granted, createPermissionText maps app-defined codes to message strings,
 * and verifyStoragePermissions asks for storage access through ActivityCompat.
 */
package com.android.hshopdata.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.android.hshopdata.R;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限判断工具类
 */
public class PermissionUtils {

    private static final String TAG = "PermissionUtils";

    /**
     * Request code for an activity.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * check is v6 or not
     */
    private static boolean isNeedCheck() {
        // API 23 introduced runtime permissions; below it, permissions are granted at install, so
        // every check passes.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 判断权限是否申请
     *
     * @param act        Activity
     * @param permission 请求的权限
     * @param reqCode    请求code
     * @return true代表权限已申请 false代表权限被拒
     */
    @SuppressLint("NewApi")
    public static boolean checkPermission(Activity act, String permission, int reqCode) {
        if (!isNeedCheck()) {
            // 没有弹窗
            LogMaker.Companion.i("checkSelfPermission", "isNeedCheck noDialog");
            return true;
        }

        // 系统应用在支持新权限检查时，读取手机状态权限直接视为已授予
        if (permission.equals(Manifest.permission.READ_PHONE_STATE) && isSystemApp(act)
                && BaseUtils.supportNewPermissionCheck()) {
            return true;
        }

        // A false result means a dialog was requested, not that the user refused; the user's
        // answer arrives later under reqCode.
        if (act.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            act.requestPermissions(new String[] {permission}, reqCode);
            return false;
        } else {
            LogMaker.Companion.i("checkSelfPermission", "true");
        }
        return true;
    }

    /**
     * 判断应用是否为系统应用
     *
     * @param context Context
     * @return true : 系统应用 false : 非系统应用
     */
    public static boolean isSystemApp(Context context) {
        try {
            String pkgName = context.getPackageName();
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(pkgName, 0);
            // Tests the FLAG_SYSTEM bit of the app's own ApplicationInfo. A failed package lookup
            // is logged and reported as not a system app.
            if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogMaker.Companion.e(TAG, "isSystemApp.NameNotFoundException = ");
        }
        return false;
    }

    /**
     * 判断权限是否申请  -6.0
     *
     * @param permissions 请求的权限（数组）
     * @return true-已经申请该权限；false-没有申请该权限，并弹出权限申请框
     */
    @SuppressLint("NewApi")
    public static boolean checkPermissions(Activity activity, int checkCode, String... permissions) {
        if (!isNeedCheck()) {
            return true;
        }
        // Only ungranted permissions are requested. When all are granted, the method returns true
        // with no dialog; a null array returns false and requests nothing.
        List<String> permissionsToRequest = new ArrayList<>();
        List<String> permissionsToReject = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (addPermissionAndShouldShowRationale(activity, permissionsToRequest, permission)) {
                    permissionsToReject.add(permission);
                }
            }
            if (permissionsToRequest.size() == 0) {
                return true;
            }
            activity.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), checkCode);
        }

        return false;
    }

    /**
     * 拼接弹窗文字（没有进行判断）
     *
     * @param permissionCode int
     * @return String
     */
    public static String createPermissionText(Context context, int permissionCode) {
        String permission = "";
        // Codes group into storage, phone, location, multiple and camera messages, and any other
        // code returns an empty string. Example: 33 yields the phone text.
        switch (permissionCode) {
            // Storage
            case 0:
            case 1:
            case 2:
            case 3:
                permission = context.getString(R.string.permission_storage);
                break;

            // Phone
            case 16:
            case 32:
            case 33:
            case 34:
                permission = context.getString(R.string.permission_phone);
                break;

            // Location Permission
            case 48:
            case 64:
                permission = context.getString(R.string.permission_location);
                break;

            case 80:
                permission = context.getString(R.string.permission_multiple);
                break;

            case 96:
                permission = context.getString(R.string.camera_no_permission);
                break;

            default:
                break;
        }

        return permission;
    }

    /**
     * 检查系统返回的权限是否为空
     *
     * @param grantResults 系统返回结果
     * @return true 代表为空 false代表不为空
     */
    public static boolean isActivityPermissionResultEmpty(int[] grantResults) {
        // A null or zero-length result array counts as empty, so callers should check this before
        // indexing grantResults.
        return grantResults == null || grantResults.length == 0;
    }

    /**
     * addPermissionAndShouldShowRationale
     *
     * @param activity              Activity
     * @param permissionsToRequest  List<String>
     * @param permission            String
     * @return boolean
     */
    @SuppressLint("NewApi")
    private static boolean addPermissionAndShouldShowRationale(Activity activity, List<String> permissionsToRequest, String permission) {
        // Adds the permission to the list as a side effect when it is not granted. The return
        // value is only the rationale flag, and it is false for granted permissions.
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(permission);
            return activity.shouldShowRequestPermissionRationale(permission);
        }

        return false;
    }

    /**
     * Both storage permissions are requested together, under request code
     * REQUEST_EXTERNAL_STORAGE, when write access is missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Check if we have write permission
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Only write access is checked. Any exception from the compat calls is logged without
        // detail, and the method returns normally.
        try {
            // Check if we have write permission
            int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "exception");
        }
    }
}
