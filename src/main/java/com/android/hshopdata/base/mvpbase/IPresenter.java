package com.android.hshopdata.base.mvpbase;

import androidx.annotation.NonNull;

/**
 * T is the paired view and K the model. setView returns the presenter so calls can chain.
 */
public interface IPresenter<T extends IView, K extends IModel> {

    /**
     * 获取对应的model接口
     *
     * @return 返回 IModel 接口
     */
    K getModel();

    /**
     * 开始相关事件
     */
    void start();

    /**
     * 结束相关事件
     */
    void end();

    /**
     * 设置 View
     *
     * @param t view
     * @return IPresenter 接口
     */
    IPresenter setView(@NonNull T t);
}
