/*
 * Holds process-wide collaborators supplied by the host: a lifecycle listener factory, a default
 * search-bar click handler, a dialog factory, a login manager and an upload manager. It also has a
 * static entry that writes environment settings into Env's static fields. One lazily created
 * instance, reached through getInstance, stores whatever was last set, and each getter returns
 * null until its setter has run. Four of the five setters return the same instance so calls can be
 * chained.
 */
package com.android.hshopdata;

import android.view.View;

import androidx.annotation.NonNull;

import com.android.hshopdata.constant.Env;
import com.android.hshopdata.interfaces.IDialogMaker;
import com.android.hshopdata.interfaces.ILifecycleListenerMaker;
import com.android.hshopdata.interfaces.ILoginManager;
import com.android.hshopdata.interfaces.IUploadManager;

/**
 * 通用数据管理类
 */
public class SeldeBexCommonManager {
    private ILifecycleListenerMaker mLifecycleProxyMaker;

    /**
     * 跳转搜索的点击事件
     */
    private View.OnClickListener mSearchBarClickListener;
    /**
     * 弹框
     */
    private IDialogMaker mDialogBuilder;
    /**
     * 登录
     */
    private ILoginManager mLoginManager;

    private IUploadManager mUploadManager;

    /**
     * Holder idiom: the nested class's static field is created only when getInstance first touches
     * the holder, and JVM class initialization makes that creation happen once even across
     * threads.
     */
    private static class SeldeBexCommonManagerHolder {
        private static SeldeBexCommonManager SeldeBexCommonManager = new SeldeBexCommonManager();
    }

    public static SeldeBexCommonManager getInstance() {
        return SeldeBexCommonManagerHolder.SeldeBexCommonManager;
    }

    /***
     * 商城配置环境变量
     * @param baseUrl 接口地址域名
     * @param host 接口地址URL
     * @param baseUrlHttp accountInfo接口地址域名
     * @param isHuaW 是否华为环境
     * @param isLive 是否正式版本
     * @param packageName 包名
     * @param channel 渠道
     */
    public static void setEnvParam(String baseUrl, String host, String baseUrlHttp, boolean isHuaW, boolean isLive, String packageName, String channel) {
        // Each value is a plain assignment to a static field of Env, so later readers see whatever
        // the most recent call stored, with no checks made here.
        Env.BASE_URL = baseUrl;
        Env.BASE_URL_HTTP = baseUrlHttp;
        Env.HOST = host;
        Env.IS_HUAW = isHuaW;
        Env.IS_LIVE = isLive;
        Env.PACKAGE_NAME = packageName;
    }

    /**
     * Every setter overwrites its field, so the last call wins and passing null clears the
     * collaborator.
     */
    public SeldeBexCommonManager setLifecycleProxyMaker(ILifecycleListenerMaker maker) {
        this.mLifecycleProxyMaker = maker;
        return this;
    }

    public ILifecycleListenerMaker getLifecycleProxyMaker() {
        return mLifecycleProxyMaker;
    }

    public SeldeBexCommonManager setSearchBarDefaultClickListener(View.OnClickListener onClickListener) {//检索搜索栏
        this.mSearchBarClickListener = onClickListener;
        return this;
    }

    public View.OnClickListener getSearchBarDefaultClickListener() {
        return mSearchBarClickListener;
    }

    public SeldeBexCommonManager setDialogMaker(IDialogMaker builder) {
        mDialogBuilder = builder;
        return this;
    }

    public IDialogMaker getDialogMaker() {
        return mDialogBuilder;
    }

    public SeldeBexCommonManager setLoginManager(ILoginManager loginManager) {
        mLoginManager = loginManager;
        return this;
    }

    public ILoginManager getLoginManager() {
        return mLoginManager;
    }

    public IUploadManager getUploadManager() {
        return mUploadManager;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot be chained.
     */
    public void setUploadManager(@NonNull IUploadManager uploadManager) {
        this.mUploadManager = uploadManager;
    }
}
