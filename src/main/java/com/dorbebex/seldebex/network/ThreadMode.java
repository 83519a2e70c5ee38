package com.dorbebex.seldebex.network;

/**
 * 回调线程模型枚举类
 *
 */
public enum ThreadMode {

    /**
     * use current thread for callback
     */
    CURRENT,

    /**
     * use main thread for callback
     */
    MAIN,

    /**
     * use background thread for callback
     */
    BACKGROUND,

    /**
     * create a new thread for callback
     */
    NEW
}
