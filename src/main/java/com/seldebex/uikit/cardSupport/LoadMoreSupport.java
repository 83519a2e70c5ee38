/*
 * Paging hook called with a route URI and the current page number.
 */
package com.seldebex.uikit.cardSupport;

/**
 * 加载更多支持器，接入方需要实现本接口进行分页数据获取
 */
public interface LoadMoreSupport {
    public void loadMore(String uri, int curPageNo);
}
