/*
 * Equal-split layout that passes a column count of seven to BaseColumnLayout.
 */
package com.seldebex.uikit.layout;

/**
 * 七列的等分布局
 */

public class SevenColumnLayout extends BaseColumnLayout {

    public SevenColumnLayout() {
        super(7);
    }
}
