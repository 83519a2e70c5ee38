package com.dorbebex.global.messageCenter.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dorbebex.global.home.view.SeldeBexWapActivity;

import java.util.Iterator;

/**
 * @Description 跳转详情的工具类
 */
public class JumpHomePageUtils {

    /**
     * @param context
     * @return true：存在；false：不存在
     * @Description 判断HShopWapActivity是否存在于最近运行的任务（最多10个）的根Activity中
     */
    public static boolean isExitHomeActivity(Context context) {
        Intent intent = new Intent(context, SeldeBexWapActivity.class);
        // 先判断该Activity是否为空
        ComponentName component = intent.resolveActivity(context.getPackageManager());
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // If the activity can't be resolved or the activity service is unavailable, it is reported
        // as not present.
        if (component == null || am == null) {
            return false;
        } else {
            // 判断该Activity是否存在栈中
            Iterator<ActivityManager.RunningTaskInfo> iterator = am.getRunningTasks(10).iterator();
            while (iterator.hasNext()) {
                // Only the root activity of each of the at most 10 most recent tasks is compared,
                // so an SeldeBexWapActivity sitting above another activity in a task is not counted.
                if (iterator.next().baseActivity.equals(component)) {
                    return true;
                }
            }
        }
        return false;
    }
}
