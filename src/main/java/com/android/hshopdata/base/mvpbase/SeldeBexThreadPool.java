/*
 * Shared executors for background work. submit queues Runnables on a fixed pool of six threads
 * named by SeldeBexThreadFactory, while CORE_THREAD_POOL is a public fixed pool of eight that
 * callers use directly.
 */
package com.android.hshopdata.base.mvpbase;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SeldeBexThreadPool {
    private static final String THREAD_NAME = "seldebex-thread";
    private static final int KEEP_ALIVE_TIME = 10;
    private static final String TAG = "SeldeBexThreadPool";

    /**
     * Core and maximum size are both 6 and the LinkedBlockingQueue is unbounded. A seventh
     * concurrent task therefore waits in the queue instead of starting a new thread, and the
     * 10-second keep-alive never retires a core thread.
     */
    private static final ThreadPoolExecutor NORMAL_THREAD_POOL = new ThreadPoolExecutor(6, 6, KEEP_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new SeldeBexThreadFactory(THREAD_NAME));
    /**
     * The pool has eight threads and uses the default thread factory, so its threads do not get
     * the seldebex-thread names.
     */
    public final static ThreadPoolExecutor CORE_THREAD_POOL = new ThreadPoolExecutor(8, 8, KEEP_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * execute returns no Future, so the caller gets no result, and exceptions surface only in the
     * worker thread.
     */
    public static void submit(Runnable runnable) {
        NORMAL_THREAD_POOL.execute(runnable);
    }

    static class SeldeBexThreadFactory implements ThreadFactory {
        private static final int DEFAULT_PRIORITY = 5;

        private final String mName;

        private final int mPriority;

        /**
         * Atomic, so concurrent newThread calls never receive the same number.
         */
        private final AtomicInteger mNumber = new AtomicInteger(1);

        public SeldeBexThreadFactory(String name) {
            this(name, DEFAULT_PRIORITY);
        }

        public SeldeBexThreadFactory(String name, int priority) {
            mName = name;
            mPriority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Numbering starts at 1, giving names like "seldebex-thread-1" and "seldebex-thread-2".
            String names = mName + "-" + mNumber.getAndIncrement();
            Thread thread = new Thread(r, names);
            thread.setPriority(mPriority);
            return thread;
        }
    }
}
