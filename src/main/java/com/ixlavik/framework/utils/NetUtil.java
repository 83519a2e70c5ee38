/*
 * Answers connectivity questions: whether the active network is Wi-Fi or mobile, which generation
 * the cellular link belongs to, whether a ready SIM is present, and which of three carrier labels
 * the SIM maps to. isWifi and isMobile share a ConnectivityManager fetched once from the
 * application when the class loads. getNetworkState, hasSimQ and getCellularOperatorType instead
 * query system services from the context they receive. getCellularOperatorType calls hasSimQ first
 * and reads the SIM operator only when that returns true.
 */
package com.ixlavik.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.telephony.TelephonyManager;

import com.android.logmaker.LogMaker;
import com.ixlavik.framework.CommonApplication;

public class NetUtil {
    private static final String TAG = "NetUtil";

    public static final String NETWORK_2G = "2G";

    public static final String NETWORK_3G = "3G";

    public static final String NETWORK_4G = "4G";

    public static final String NETWORK_5G = "5G";

    /**
     * Equal to NETWORK_NONE, so comparing a getNetworkState result with equals() matches both
     * constants.
     */
    public static final String NETWORK_WIFI = "";

    public static final String NETWORK_NONE = "";

    public static final String NETWORK_OTHER = "other";

    /**
     * Initialized when the class first loads, so CommonApplication.getApplication() must already
     * return the application then; every later call reuses this instance.
     */
    private static final ConnectivityManager CONNECTIVITY_MANAGER = (ConnectivityManager) CommonApplication
            .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

    /**
     * 判断wifi是否连接
     *
     * @return boolean
     */
    public static boolean isWifi() {
        // Null means no active network, which counts as neither Wi-Fi nor mobile.
        NetworkInfo info = getNetworkInfo();
        if (info == null) {
            return false;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 判断当前是否为移动网络
     *
     * @return boolean
     */
    public static boolean isMobile() {
        NetworkInfo info = getNetworkInfo();
        if (info == null) {
            return false;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 得到网络状态
     *
     * @return NetworkInfo
     */
    private static NetworkInfo getNetworkInfo() {
        // Returns null when there is no default network.
        return CONNECTIVITY_MANAGER.getActiveNetworkInfo();
    }

    /**
     * 得到网络连接管理器
     *
     * @return ConnectivityManager
     */
    public static ConnectivityManager getConnectivityManager() {
        return CONNECTIVITY_MANAGER;
    }

    /**
     * 是否有SIM卡
     *
     * @param context context
     * @return SIM卡是否就绪
     */
    public static boolean hasSimQ(Context context) {

        // A null context gives false without logging; below, only SIM_STATE_READY yields true,
        // while absent, unknown and every other state, such as a PIN or network lock, yield false.
        if (context == null)
            return false;
        TelephonyManager telephonyManager;
        boolean networkState = false;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // 获取SIM卡状态
        int sim_state = telephonyManager.getSimState();
        switch (sim_state) {
            case TelephonyManager.SIM_STATE_READY:
                // SIM卡正常
                networkState = true;
                break;
            case TelephonyManager.SIM_STATE_ABSENT:
                // SIM卡不存在
                networkState = false;
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                networkState = false;
                break;
            default:
                networkState = false;
                break;
        }
        if (networkState) {
            LogMaker.Companion.i(TAG, "hasSimQ:ture");
            return true;
        } else {
            LogMaker.Companion.i(TAG, "hasSimQ:false");
            return false;
        }
    }

    /**
     * 取得网络状态信息
     *
     * @param context context
     * @return 网络类型
     */
    public static String getNetworkState(Context context) {
        int networkType;

        if (context == null)
            return NETWORK_NONE;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            LogMaker.Companion.i(TAG, "getNetworkState:NETWORK_NONE");
            return NETWORK_NONE;
        }
        NetworkInfo otherNetInfo = cm.getActiveNetworkInfo();
        // No active network, or one reported unavailable, ends the check before Wi-Fi or cellular
        // types are examined.
        if (otherNetInfo == null || !otherNetInfo.isAvailable()) {
            LogMaker.Companion.i(TAG, "getNetworkState:NETWORK_NONE");
            return NETWORK_NONE;
        }
        // Wi-Fi is checked through its own NetworkInfo rather than the active network's type, so a
        // Wi-Fi link that is still CONNECTING already reports NETWORK_WIFI even when mobile data
        // is active.
        NetworkInfo networkInfoWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfoWifi != null) {
            State state = networkInfoWifi.getState();
            if (state != null && (state == State.CONNECTED || state == State.CONNECTING)) {
                LogMaker.Companion.i(TAG, "getNetworkState:NETWORK_WIFI");
                return NETWORK_WIFI;
            }
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Reached only when a network is active and Wi-Fi is neither connected nor connecting; the
        // radio's network type then selects the generation string.
        networkType = telephonyManager.getNetworkType();
        LogMaker.Companion.i(TAG, "getNetworkState:networkType=" + networkType);
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                // 若为2G网络
                LogMaker.Companion.i(TAG, "getNetworkState:NETWORK_2G");
                return NETWORK_2G;
            // HSPA+, the EVDO revisions and eHRPD are grouped with UMTS and HSPA as 3G.
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                // 若为3G网络
                LogMaker.Companion.i(TAG, "getNetworkState:NETWORK_3G");
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                // 若为4G网络
                LogMaker.Companion.i(TAG, "getNetworkState:NETWORK_4G");
                return NETWORK_4G;
            case 20:
                // 若为5G网络
                LogMaker.Companion.i(TAG, "getNetworkState:NETWORK_5G");
                return NETWORK_5G;
            // Any type not listed above, including NETWORK_TYPE_UNKNOWN, returns "other".
            default:
                // 未知网络
                LogMaker.Companion.i(TAG, "getNetworkState:NETWORK_OTHER" + "--networkType=" + networkType);
                return NETWORK_OTHER;
        }

    }

    /**
     * 获取蜂窝网络运营商类型
     */
    public static String getCellularOperatorType(Context context) {
        String opeType = "";
        // Without a ready SIM, or with a null context, the empty string is returned and the
        // operator is never read.
        if (false == hasSimQ(context)) {
            return opeType;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator gives the MCC followed by the MNC as a digit string; for example "46001"
        // selects the first label and "46000" the second, while an unmatched or empty code leaves
        // the result empty.
        String operator = telephonyManager.getSimOperator();
        if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
            opeType = "中国联通";
            // 中国联通
        } else if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator)
                || "46007".equals(operator)) {
            opeType = "中国移动";
            // 中国移动
        } else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
            opeType = "中国电信";
            // 中国电信
        }
        LogMaker.Companion.i(TAG, "getCellularOperatorType:opeType=" + opeType + "--operator=" + operator);
        return opeType;

    }
}
