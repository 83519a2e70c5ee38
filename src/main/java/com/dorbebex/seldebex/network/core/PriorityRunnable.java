/*
 * A Runnable that a priority queue can order by an integer priority.
 */
package com.dorbebex.seldebex.network.core;

/**
 * 带优先级的任务
 */
public abstract class PriorityRunnable implements Runnable, Comparable {

    private int priority;

    /**
     * PriorityRunnable
     * @param priority 优先级
     */
    public PriorityRunnable(int priority) {
        this.priority = priority;
    }

    @Override
    public int compareTo(Object other) {
        // Subtracting makes a lower value compare as smaller, and a PriorityBlockingQueue hands
        // out its smallest element first, so priority 1 runs before priority 5.
        return priority - ((PriorityRunnable) other).priority;
    }

}
