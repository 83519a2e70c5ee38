/*
 * Lets callers ask a component to scroll to its top.
 */
package com.seldebex.uikit.event;

/**
 * 自动滚动功能
 *
 */
public interface AutoScrollSupport {
    void scrollTop();
}
