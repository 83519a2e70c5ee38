/*
 * Factory with one method for each of three base activity kinds, each returning an
 * IActivityLifecycleOptProxy.
 */
package com.android.hshopdata.interfaces;

/**
 * 生命周期监听器
 */
public interface ILifecycleListenerMaker {
    IActivityLifecycleOptProxy makeBaseActivityLifecycleProxy();

    IActivityLifecycleOptProxy makeBaseFragmentActivityLifecycleProxy();

    IActivityLifecycleOptProxy makeCommonBaseActivityLifecycleProxy();
}
