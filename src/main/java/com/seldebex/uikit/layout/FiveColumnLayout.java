/*
 * Fixes BaseColumnLayout at five columns; everything else is inherited.
 */
package com.seldebex.uikit.layout;

/**
 * 一行五列的Grid模式
 *
 */

public class FiveColumnLayout extends BaseColumnLayout {

    public FiveColumnLayout() {
        super(5);
    }
}
