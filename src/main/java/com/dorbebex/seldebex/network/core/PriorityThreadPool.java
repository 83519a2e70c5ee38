/*
 * Thread pool that orders waiting tasks by priority. execute wraps each incoming task in a
 * PriorityRunnable so the PriorityBlockingQueue, which orders its elements through Comparable, can
 * compare them. OkHttp calls that carry an HttpRequest tag take that request's priority, and plain
 * runnables get priority 0. Worker threads come from HttpThreadFactory, which gives each one a
 * unique name.
 */
package com.dorbebex.seldebex.network.core;

import com.dorbebex.seldebex.network.HttpRequest;

import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

/**
 * PriorityThreadPool
 */
public class PriorityThreadPool extends ThreadPoolExecutor {
    private static final String Tag = "PriorityThreadPool";

    // 默认线程池大小
    private static final int mCorePoolSize = 10;

    // 最大线程池大小
    private static final int mMaximumPoolSize = 20;

    // 超出core大小的线程保持时长
    private static final long mKeepAliveTime = 60;

    // 超出core大小的线程保持存活的时间单位
    private static final TimeUnit mUnit = TimeUnit.SECONDS;

    // 待执行任务存放的队列
    private static final BlockingQueue mWorkQueue = new PriorityBlockingQueue<>();

    /**
     * 缺省的任务优先级
     */
    private static final int DEFAULT_RUN_PRIORITY = 0;

    /**
     * 获取一个新的线程池实例
     * @return PriorityThreadPool
     */
    public static PriorityThreadPool newInstance() {
        // The queue is a static field, so every pool created here shares one queue of waiting
        // tasks. Because the queue is unbounded, once ten core threads exist, new tasks wait in it
        // instead of starting threads up to the maximum.
        return new PriorityThreadPool(mCorePoolSize, mMaximumPoolSize, mKeepAliveTime, mUnit, mWorkQueue,
            new HttpThreadFactory());
    }

    /**
     * 构造线程池
     * @param corePoolSize corePoolSize
     * @param maximumPoolSize maximumPoolSize
     * @param keepAliveTime keepAliveTime
     * @param unit unit
     * @param workQueue workQueue
     * @param threadFactory threadFactory
     */
    public PriorityThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
        BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    public void execute(Runnable runnable) {
        // A null task is dropped silently instead of reaching ThreadPoolExecutor.execute, which
        // would throw.
        if (runnable == null) {
            return;
        }
        // The original task is kept in a final local so the anonymous wrapper can run it.
        final Runnable task = runnable;
        if (runnable instanceof Call) {
            // The priority comes from the HttpRequest attached as the request tag. Without such a
            // tag, the call is submitted as it is.
            HttpRequest request = (HttpRequest) ((Call) runnable).request().tag();
            if (request != null) {
                runnable = new PriorityRunnable(request.getPriority()) {
                    @Override
                    public void run() {
                        task.run();
                    }
                };
            }
        } else {
            runnable = new PriorityRunnable(DEFAULT_RUN_PRIORITY) {
                @Override
                public void run() {
                    task.run();
                }
            };
        }
        // Priority only orders tasks waiting in the queue; a task that finds a free thread starts
        // at once, whatever its value.
        super.execute(runnable);
    }

    @Override
    protected void beforeExecute(Thread thread, Runnable runnable) {
        super.beforeExecute(thread, runnable);

    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);

    }

    static class HttpThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            // A random UUID keeps each worker thread's name unique.
            return new Thread(r, "HttpThread::::" + UUID.randomUUID());
        }
    }

}
