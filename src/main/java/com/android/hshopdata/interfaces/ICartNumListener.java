package com.android.hshopdata.interfaces;

/**
 * 购物车数量监听
 *
 */
public interface ICartNumListener {

    /**
     * 当购物车数量改变
     */
    void onNumChange(int num);
}
