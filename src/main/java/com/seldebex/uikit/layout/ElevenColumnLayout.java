/*
 * Fixes BaseColumnLayout at eleven columns; everything else is inherited.
 */
package com.seldebex.uikit.layout;

/**
 * 一行11列的Grid模式
 *
 */

public class ElevenColumnLayout extends BaseColumnLayout {

    public ElevenColumnLayout () { super(11); }
}
