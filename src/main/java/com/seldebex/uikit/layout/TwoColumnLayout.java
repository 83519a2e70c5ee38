/*
 * Equal-split layout that passes a column count of two to BaseColumnLayout.
 */
package com.seldebex.uikit.layout;

public class TwoColumnLayout extends BaseColumnLayout {

    public TwoColumnLayout() {
        super(2);
    }
}
