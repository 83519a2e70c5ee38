/*
 * A process-wide holder for one single-thread executor that runs submitted tasks one at a time in
 * order.
 */
package com.hihonor.loginbasic.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 全局单例线程池
 */
class SingleThreadUtil {

    /**
     * It is a var, so callers can swap the executor. Tasks already queued stay on the old one.
     */
    var singleThreadExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    companion object {
        // SYNCHRONIZED lazy creates only one instance, even on concurrent first access.
        val INSTANCE: SingleThreadUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SingleThreadUtil()
        }
    }

}
