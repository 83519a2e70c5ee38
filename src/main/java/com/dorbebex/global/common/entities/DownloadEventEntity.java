/*
 * Download event on top of EventEntity, carrying an integer flag plus notification progress
 * values, the current progress and its maximum.
 */
package com.dorbebex.global.common.entities;

import com.android.hshopdata.bean.EventEntity;

public class DownloadEventEntity extends EventEntity {

    /**
     * No flag values are defined here; setEventFlag stores any int and obtainEventFlag returns it
     * unchanged.
     */
    private int eventFlag;
    /**
     * 通知栏进度条最大值
     */
    private int notificationMax;
    /**
     * 通知栏当前进度
     */
    private int notificationProgress;

    public int obtainEventFlag() {
        return eventFlag;
    }

    public void setEventFlag(int eventFlag) {
        this.eventFlag = eventFlag;
    }

    public int obtainNotificationMax() {
        return notificationMax;
    }

    public void setNotificationMax(int notificationMax) {
        this.notificationMax = notificationMax;
    }

    public int obtainNotificationProgress() {
        return notificationProgress;
    }

    public void setNotificationProgress(int notificationProgress) {
        this.notificationProgress = notificationProgress;
    }
}
