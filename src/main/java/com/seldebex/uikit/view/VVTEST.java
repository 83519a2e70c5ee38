package com.seldebex.uikit.view;

/**
 * The VirtualView template set that every Tangram engine of the UIKit pages loads. No registered
 * cell is a VirtualView, and no compiled template ships here, so the set is empty: VirtualView's
 * loader logs the short buffer and loads nothing.
 */
public final class VVTEST {
    public static final byte[] BIN = new byte[0];

    private VVTEST() {
    }
}
