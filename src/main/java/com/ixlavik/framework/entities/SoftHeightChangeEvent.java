/*
 * Carries the bottom coordinate of the root layout's visible area while the soft keyboard is open.
 */
package com.ixlavik.framework.entities;

/**
 * 软键盘弹出期间高度变化事件
 */
public class SoftHeightChangeEvent {

    /**
     * 根布局可见区域的底部坐标
     */
    private int bottom;

    public SoftHeightChangeEvent(int bottom) {
        this.bottom = bottom;
    }
}
