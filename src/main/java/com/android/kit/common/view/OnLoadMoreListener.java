package com.android.kit.common.view;

/**
 * Single-method interface, so a lambda can implement it.
 */
public interface OnLoadMoreListener {

	/**
	 * when load more listview
	 */
	void onloadMore();
}
