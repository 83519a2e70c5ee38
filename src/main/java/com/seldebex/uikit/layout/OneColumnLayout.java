/*
 * Fixes BaseColumnLayout at one column; everything else is inherited.
 */
package com.seldebex.uikit.layout;

/**
 * 一行单列的Grid模式
 */
public class OneColumnLayout extends BaseColumnLayout {

    public OneColumnLayout() {
        super(1);
    }
}
