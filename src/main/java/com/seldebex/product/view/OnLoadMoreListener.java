/*
 * Callback that LoadMoreListView invokes when scrolling stops at the list's end.
 */
package com.seldebex.product.view;

public interface OnLoadMoreListener {  
    public void onloadMore();  
}
