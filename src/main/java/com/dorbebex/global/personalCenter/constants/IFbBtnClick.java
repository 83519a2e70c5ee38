/*
 * Single-method callback that feedback screens use to start image choosing.
 */
package com.dorbebex.global.personalCenter.constants;

public interface IFbBtnClick {

    /**
     * 选择图片
     */
    public void toChooseImgs();
}
