/*
 * Fixes BaseColumnLayout at eight columns; everything else is inherited.
 */
package com.seldebex.uikit.layout;

/**
 * 一行八列的Grid模式
 *
 */

public class EightColumnLayout extends BaseColumnLayout {

    public EightColumnLayout() {
        super(8);
    }
}
