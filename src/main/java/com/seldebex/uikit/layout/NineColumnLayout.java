/*
 * Fixes BaseColumnLayout at nine columns; everything else is inherited.
 */
package com.seldebex.uikit.layout;

/**
 * 一行九列Grid模式
 *
 */

public class NineColumnLayout extends BaseColumnLayout {

    public NineColumnLayout () { super(9); }
}
