/*
 * Tracks open activities through weak references in two lists held by one lazily created
 * singleton. The general list can be finished all at once, finished by type, or have one entry
 * removed. The product list is capped at two entries, and adding a third finishes and drops the
 * oldest. Weak references let finished activities be collected even if they were not removed, so
 * each loop skips entries whose referent is gone. Only the product-list methods are synchronized.
 */
package com.dorbebex.global.utils.common;

import android.app.Activity;

import com.android.logmaker.LogMaker;
import com.dorbebex.global.home.view.SeldeBexWapActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LiveActivityManager {
    private static final String TAG = "LiveActivityManager";
    /**
     * Collected entries are not pruned here; they stay until finishActivity clears the list.
     */
    private ArrayList<WeakReference<Activity>> activities = new ArrayList<>();
    /**
     * Kept to at most two entries by addPrdActivity.
     */
    private ArrayList<WeakReference<Activity>> prdActivityList = new ArrayList<>();

    public static LiveActivityManager getInstance() {
        // Holder is loaded on the first call, so the single instance is created lazily by the
        // class loader.
        return Holder.instance;
    }

    public void addActivity(Activity activity) {
        // Duplicates are not checked, so adding the same activity twice stores two entries.
        activities.add(new WeakReference<>(activity));
    }

    public ArrayList<WeakReference<Activity>> getActivities() {
        // Returns the live list, so changes made by the caller affect this manager.
        return activities;
    }

    //退出正常退出
    public void finishActivity() {
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i) != null && activities.get(i).get() != null) {
                Activity activity = activities.get(i).get();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
        // Clearing after the loop also drops entries whose activity was already collected.
        activities.clear();
    }

    //退出HShopWapActivity 界面
    public void finishHomeActivity() {
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i) != null && activities.get(i).get() != null) {
                Activity activity = activities.get(i).get();
                if (activity instanceof SeldeBexWapActivity) {
                    if (activities.get(i).get() != null) {
                        activities.get(i).get().finish();
                    }
                    // Removing shifts later entries down, so i steps back to revisit the same
                    // index: with matches at 0 and 1, the second moves to 0 and is still checked.
                    activities.remove(i);
                    i--;
                }
            }
        }
    }


    public void removeActivity(Activity activity) {
        // size() serves as a not-found marker, and only the first matching entry is removed.
        int removeIndex = activities.size();
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i) != null && activities.get(i).get() != null) {
                Activity tempActivity = activities.get(i).get();
                if (tempActivity != null) {
                    if (tempActivity.equals(activity)) {
                        removeIndex = i;
                        break;
                    }
                }
            }
        }

        if (removeIndex < activities.size()) {
            activities.remove(removeIndex);
        }
    }

    /**
     * 添加 Activity 只保留2个
     *
     * @param activity activity
     */
    public synchronized void addPrdActivity(Activity activity) {
        // When two entries exist, the oldest at index 0 is finished and removed first: [A, B] plus
        // C becomes [B, C] and A is finished.
        if (prdActivityList.size() >= 2) {
            if (prdActivityList.get(0) != null && prdActivityList.get(0).get() != null) {
                Activity removeActivity = prdActivityList.get(0).get();
                if (removeActivity != null) {
                    removeActivity.finish();
                }
            }
            // Removed even if its activity was already collected, so the cap of two holds.
            prdActivityList.remove(0);
        }
        prdActivityList.add(new WeakReference<>(activity));
        LogMaker.Companion.i(TAG, "addPrdActivity prdActivityList.size() = " + prdActivityList.size());
    }

    /**
     * 移除所有product
     */
    public synchronized void removeAllPrdActivity() {
        LogMaker.Companion.i(TAG, "removeAllPrdActivity size = " + prdActivityList.size());
        for (int i = 0; i < prdActivityList.size(); i++) {
            if (prdActivityList.get(i) != null && prdActivityList.get(i).get() != null) {
                Activity activity = prdActivityList.get(i).get();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
        prdActivityList.clear();
    }

    /**
     * 移除指定的product
     *
     * @param activity activity
     */
    public synchronized void removeSelectedPrdActivity(Activity activity) {
        LogMaker.Companion.i(TAG, "prdActivityList.size() = " + prdActivityList.size());
        // Unlike removeAllPrdActivity, the matching activity is only dropped from the list, not
        // finished.
        int removeIndex = prdActivityList.size();
        for (int i = 0; i < prdActivityList.size(); i++) {
            if (prdActivityList.get(i) != null && prdActivityList.get(i).get() != null) {
                Activity tempActivity = prdActivityList.get(i).get();
                if (tempActivity != null && tempActivity.equals(activity)) {
                    removeIndex = i;
                    break;
                }
            }
        }
        if (removeIndex < prdActivityList.size()) {
            prdActivityList.remove(removeIndex);
        }
    }

    private static final class Holder {
        static final LiveActivityManager instance = new LiveActivityManager();
    }

}
