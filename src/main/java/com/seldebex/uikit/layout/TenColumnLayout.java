/*
 * Equal-split layout that passes a column count of ten to BaseColumnLayout.
 */
package com.seldebex.uikit.layout;

public class TenColumnLayout extends BaseColumnLayout {

    public TenColumnLayout() {
        super(10);
    }
}
