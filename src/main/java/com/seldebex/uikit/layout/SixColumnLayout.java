/*
 * Equal-split layout that passes a column count of six to BaseColumnLayout.
 */
package com.seldebex.uikit.layout;

public class SixColumnLayout extends BaseColumnLayout {

    public SixColumnLayout() {
        super(6);
    }
}
