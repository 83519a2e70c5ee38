/*
 * Fixes BaseColumnLayout at fifteen columns; everything else is inherited.
 */
package com.seldebex.uikit.layout;

/**
 * 一行15列 Grid模式
 *
 */

public class FifteenColumnLayout extends BaseColumnLayout {

    public FifteenColumnLayout () { super(15); }
}
