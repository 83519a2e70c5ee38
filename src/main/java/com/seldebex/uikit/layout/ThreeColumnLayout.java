/*
 * Equal-split layout that passes a column count of three to BaseColumnLayout.
 */
package com.seldebex.uikit.layout;

public class ThreeColumnLayout extends BaseColumnLayout {

    public ThreeColumnLayout() {
        super(3);
    }
}
