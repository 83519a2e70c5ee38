/*
 * Equal-split layout that passes a column count of twelve to BaseColumnLayout.
 */
package com.seldebex.uikit.layout;

public class TwelveColumnLayout extends BaseColumnLayout {

    public TwelveColumnLayout() {
        super(12);
    }
}
