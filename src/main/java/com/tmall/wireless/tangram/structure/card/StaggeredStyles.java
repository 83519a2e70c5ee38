package com.tmall.wireless.tangram.structure.card;

import com.tmall.wireless.tangram.dataparser.concrete.Style;

/**
 * Access to StaggeredCard.StaggeredStyle from outside Tangram's package: Tangram 3.3.6 keeps that
 * style class package-private, while the UIKit staggered card (StaggeredLayout) sets its lane
 * count and reads its gaps.
 */
public final class StaggeredStyles {
    private StaggeredStyles() {
    }

    /**
     * Whether the card's style is a staggered style.
     */
    public static boolean isStaggered(Style style) {
        return style instanceof StaggeredCard.StaggeredStyle;
    }

    /**
     * Sets the lane count of a staggered style and returns it.
     */
    public static int setColumn(Style style, int column) {
        ((StaggeredCard.StaggeredStyle) style).column = column;
        return column;
    }

    public static int vGap(Style style) {
        return ((StaggeredCard.StaggeredStyle) style).vGap;
    }

    public static int hGap(Style style) {
        return ((StaggeredCard.StaggeredStyle) style).hGap;
    }
}
