/*
 * Fixes BaseColumnLayout at four columns; everything else is inherited.
 */
package com.seldebex.uikit.layout;

/**
 * 一行四列Grid模式
 *
 */

public class FourColumnLayout extends BaseColumnLayout {

    public FourColumnLayout() {
        super(4);
    }
}
