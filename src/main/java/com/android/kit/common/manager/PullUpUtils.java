/*
 * Classifies how the app was started, for reporting. getAppStartType compares the current process
 * ID with the one stored under "APPPid" to tell a first launch, a return to the same process and a
 * start in a new process apart. getPullUpType combines the public PULL_UP_ACTION, which must be
 * set before the call, with static flags raised by the setPullUpFrom methods. Nothing in this
 * class lowers those flags, so once set they hold for the rest of the process.
 */
package com.android.kit.common.manager;

import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import com.android.logmaker.LogMaker;
import com.ixlavik.framework.utils.SharedPerformanceManager;

public class PullUpUtils {

    private static final String TAG = "PullUpUtils";
    public static final String VIEW_ACTION = "android.intent.action.VIEW";
    private static final String MAIN_ACTION = "android.intent.action.MAIN";

    /**
     * Type codes returned by getPullUpType.
     */
    private static final int NOTIFICATION_PULL_UP = 2;
    private static final int LAUNCHER_PULL_UP = 3;
    private static final int BROWSER_PULL_UP = 4;
    private static final int DYNAMIC_LINKS_PULL_UP = 5;

    /**
     * 内存中缓存的是否是从商城DC拉起的
     */
    private static boolean IS_PULL_UP_SHOP_DC = false;
    private static boolean IS_PULL_UP_NOTIFICATION = false;
    private static boolean IS_PULL_UP_DYNAMIC_LINKS = false;

    public static String PULL_UP_ACTION;
    public static String PULL_UP_URI;

    public static void setPullUpFromShopDC() {
        PullUpUtils.IS_PULL_UP_SHOP_DC = true;
    }

    public static void setPullUpFromNotification(){
        PullUpUtils.IS_PULL_UP_NOTIFICATION = true;
    }

    public static void setPullUpFromDynamicLinks(){IS_PULL_UP_DYNAMIC_LINKS = true;}


    //0：首次进入，1：前台唤醒，2：后台拉起
    public static int getAppStartType() {
        // -1 is the default when nothing has been saved yet, which is how a first launch is
        // detected.
        int lastPid = SharedPerformanceManager.newInstance().getInt("APPPid", -1);
        int currentProcessId = Process.myPid();
        LogMaker.Companion.i(TAG, "lastPid:" + lastPid + " currentProcessId:" + currentProcessId);
        int intDate = 0;
        if (lastPid < 0) {//首次进入应用
            intDate = 0;
        } else {
            // Example: stored 4321 and current 4321 gives 2; stored 4321 and current 5678 gives 1,
            // and 5678 is then saved.
            if (lastPid == currentProcessId) {//从后台拉起
                intDate = 2;
            } else {//前台唤醒应用
                intDate = 1;
            }
        }
        // Saves only on a change, so after the first call every later call in the same process
        // returns 2.
        if (lastPid != currentProcessId) {
            SharedPerformanceManager.newInstance().saveInt("APPPid", currentProcessId);
        }
        return intDate;
    }


    //通知栏拉起时返回标题名称，否则返回null
    public static String getTitle(){
        int pullupType = getPullUpType();
        if (pullupType == NOTIFICATION_PULL_UP){
            return "通知栏拉起";
        }
        return null;
    }

    /**
     * push拉起：@return "2"
     * launcher拉起：@return "3"
     * 控台拉起：@return "4"
     * 动态链接拉起：@return "5"
     */
    public static int getPullUpType(){
        LogMaker.Companion.i(TAG, "getPullUpType action:" + PULL_UP_ACTION + " uri:" + PULL_UP_URI);
        int pullUpType = LAUNCHER_PULL_UP;

        // Only a VIEW intent can yield the browser, notification or dynamic-link type. They are
        // checked in that order, so the shop-DC flag wins when several flags are set; a null or
        // any other action falls to launcher.
        if (VIEW_ACTION.equals(PULL_UP_ACTION)) {
            if (IS_PULL_UP_SHOP_DC){
                pullUpType = BROWSER_PULL_UP;
            }else if (IS_PULL_UP_NOTIFICATION){
                pullUpType = NOTIFICATION_PULL_UP;
            }else if (IS_PULL_UP_DYNAMIC_LINKS){
                pullUpType = DYNAMIC_LINKS_PULL_UP;
            }else{
                pullUpType = LAUNCHER_PULL_UP;
            }
        }else{
            pullUpType = LAUNCHER_PULL_UP;
        }

        // 添加主动调用Main对应的拉起方式
        if (MAIN_ACTION.equals(PULL_UP_ACTION)) {
            if (!IS_PULL_UP_NOTIFICATION && !IS_PULL_UP_SHOP_DC) {
                pullUpType = LAUNCHER_PULL_UP;
            }
        }

        LogMaker.Companion.i(TAG, "getPullUpType pullUpType:" + pullUpType);
        return pullUpType;
    }

    public static String getUrl(Intent intent) {
        // Returns an empty string when the intent or its data URI is null.
        if (intent==null){
            return "";
        }
        Uri uri = intent.getData();
        if (uri != null) {
            return uri.toString();
        }
        return "";
    }

}
