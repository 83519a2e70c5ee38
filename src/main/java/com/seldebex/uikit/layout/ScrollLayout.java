/*
 * Puts every child cell of a card into one horizontally scrolling ScrollCell and works out how
 * wide each item should be. parseWith records the resolver and the number of items, then runs the
 * base Card parsing. parseStyle calls addScrollStyle to add default gaps, margins and page width
 * to the style, then copies the style values onto the scroll cell. After parsing, the children
 * move into the scroll cell and the card exposes only that one cell, laid out by a one-column
 * grid. addScrollStyle dereferences mResolver, so parseWith must set it before any style parsing
 * runs.
 */
package com.seldebex.uikit.layout;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.android.logmaker.LogMaker;
import com.seldebex.uikit.cell.ScrollCell;
import com.seldebex.uikit.utils.LayoutUtils;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.dataparser.concrete.Style;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.cell.LinearScrollCell;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item宽度动态设置布局
 */
public class ScrollLayout extends Card {

    /**
     * The one scroll cell that holds every child. The card's own cell list is reduced to this
     * single cell.
     */
    private LinearScrollCell cell = new ScrollCell();

    /**
     * Length of the data's "items" array, read in parseWith. It decides whether all items fit on
     * one screen and whether hGap is forced to 0.
     */
    private int mChildrenNum;

    /**
     * Items shown per screen, taken from the style's "baseNumPerScreen". Values of 0 or below
     * become 1, so the width divisions below never divide by zero.
     */
    private int mBaseNumPerScreen;

    private static final String TAG = "ScrollLayout";

    private static final int DEFAULT_BASE_NUM = 1;

    /**
     * Resolver from the latest parseWith call. Both methods below dereference it without a null
     * check.
     */
    private MVHelper mResolver;

    /**
     * Returns the multiple from LayoutUtils for the application context, or 1 when the resolver
     * has no VAF context.
     */
    protected int getShowViewMultiple() {
        int multiple = 1;
        if (mResolver.getVafContext() != null) {
            multiple = LayoutUtils.getShowViewMultiple(mResolver.getVafContext().getApplicationContext());
        }
        return multiple;
    }

    /**
     * Mutates the given style in place and puts the derived page width into "pageWidth". Keys that
     * are already present are mostly kept. If a JSON call throws, the remaining keys, including
     * pageWidth, are skipped and only an error is logged.
     */
    private void addScrollStyle(JSONObject style) {
        mBaseNumPerScreen = style.optInt("baseNumPerScreen");
        if (mBaseNumPerScreen <= 0) {
            mBaseNumPerScreen = DEFAULT_BASE_NUM;
        }
        int typeGridImg = style.optInt("typeGridImg");
        // Without a VAF context the width comes from the system display metrics: pixels divided by
        // density, rounded to the nearest whole value.
        int screenWidth = mResolver.getVafContext() != null
                ? LayoutUtils.getScreenWith(mResolver.getVafContext().getApplicationContext())
                : (int) (Resources.getSystem().getDisplayMetrics().widthPixels
                        / Resources.getSystem().getDisplayMetrics().density + 0.5f);
        int[] margin = new int[4];
        int[] gap = new int[2];
        if (typeGridImg > 0) {
            LayoutUtils.getCommonGridImgMargin(margin, typeGridImg, mBaseNumPerScreen, true, screenWidth);
            LayoutUtils.getCommonGridImgGap(gap, typeGridImg, mBaseNumPerScreen, true);
        } else {
            LayoutUtils.getCommonMargin(margin);
            LayoutUtils.getCommonGap(gap);
        }
        // In the arrays filled by LayoutUtils, index 1 is used as the left margin, index 3 as the
        // right margin and gap index 0 as the horizontal gap.
        int marginLeft = margin[1];
        int marginRight = margin[3];
        int hGap = gap[0];
        int baseNum = mBaseNumPerScreen;
        // True when every child fits on one screen. The right margin is then reserved instead of
        // the peek width of the next item.
        boolean hasOneChild = mChildrenNum <= baseNum;
        int finalItemWidth;
        int pageWidthMinusMarginAndGap;
        int nextViewShowWidth = LayoutUtils.getNextViewShowWidth();
        // Type 1 splits the whole screen evenly, with no margins or gaps, for example 360 / 4 =
        // 90.
        if (typeGridImg == 1) {
            pageWidthMinusMarginAndGap = screenWidth;
            finalItemWidth = pageWidthMinusMarginAndGap / baseNum;
        } else if (typeGridImg == 2) {
            // Type 2 never reserves a peek width, only the right margin, and only when all items
            // fit on one screen.
            finalItemWidth = (screenWidth - marginLeft - (hasOneChild ? marginRight : 0) -
                    hGap * (baseNum - 1)) / baseNum;
        } else {
            // Example with screenWidth 360, left margin 12, peek 30, hGap 8, baseNum 3 and five
            // children: (360-12-30-24)/3 = 98. With two children and a right margin of 12:
            // (360-12-12-16)/3 = 106.
            finalItemWidth = (screenWidth - marginLeft - (hasOneChild ? marginRight : nextViewShowWidth) -
                    hGap * (hasOneChild ? baseNum - 1 : baseNum)) / baseNum;
        }
        try {
            if (!style.has("hGap")) {
                style.putOpt("hGap", gap[0]);
            }
            // A single child gets no gap, even when the style gave an hGap.
            if (mChildrenNum == 1) {
                style.putOpt("hGap", 0);
            }
            if (!style.has("margin")) {
                // The card's outer left and right margins are set to 0, and the horizontal insets
                // move to scrollMarginLeft/Right, which parseStyle copies onto the scroll cell.
                JSONArray margins = new JSONArray();
                margins.put(margin[0]);
                margins.put(0);
                margins.put(margin[2]);
                margins.put(0);
                style.putOpt("margin", margins);
                style.putOpt("scrollMarginLeft", margin[3]);
                style.putOpt("scrollMarginRight", margin[1]);
            } else {
                JSONArray margins = style.getJSONArray("margin");
                JSONArray newMargin = new JSONArray();
                newMargin.put(margins.get(0));
                newMargin.put(0);
                newMargin.put(margins.get(2));
                newMargin.put(0);
                style.putOpt("margin", newMargin);

                // In the supplied array, index 3 is read as left and index 1 as right. A zero
                // falls back to the computed default. An array shorter than four entries throws
                // here and the exception is caught below.
                int marginLeftInJson = margins.getInt(3);
                int marginRightInJson = margins.getInt(1);
                if (marginLeftInJson == 0) {
                    marginLeftInJson = margin[3];
                }
                if (marginRightInJson == 0) {
                    marginRightInJson = margin[1];
                }
                style.putOpt("scrollMarginLeft", marginLeftInJson);
                style.putOpt("scrollMarginRight", marginRightInJson);
            }
            // These values override any the style supplied. The page width is always the computed
            // item width, and the indicator is always turned off.
            style.putOpt("pageHeight", -2)
                    .putOpt("pageWidth", finalItemWidth)
                    .putOpt("hasIndicator", false);
        } catch (JSONException e) {
            LogMaker.Companion.e(TAG, "addScrollStyle error");
        }
    }


    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper resolver) {
        mResolver = resolver;
        try {
            // A missing "items" array throws and is only logged, which leaves mChildrenNum at its
            // earlier value.
            if (data != null) {
                mChildrenNum = data.getJSONArray("items").length();
            }
        } catch (JSONException e) {
            LogMaker.Companion.e(TAG, "parseWith JSONException");
        }
        super.parseWith(data, resolver);

        // A minimal cell JSON of type -3, tied to this card's id, lets the resolver initialise the
        // scroll cell.
        JSONObject json = new JSONObject();
        try {
            json.put("type", -3);
            json.put("bizId", this.id);
            resolver.parseCell(cell, json);
            List<BaseCell> cards = super.getCells();
            // Uses super.setCells so that the overridden setCells does not re-wrap the list or
            // call notifyDataChange. Any exception clears the card through the overridden
            // setCells(null).
            if (!cards.isEmpty()) {
                cell.cells.addAll(super.getCells());
                super.setCells(Collections.singletonList((BaseCell) cell));
            }
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "parseWith error = " + e.getMessage());
            setCells(null);
        }
    }

    public ScrollLayout() {
    }

    @Override
    protected void parseHeaderCell(@NonNull MVHelper resolver, @Nullable JSONObject header) {
        // The header belongs to the scroll cell rather than the card. When valid, it takes
        // position 0 and is marked with "isScrollView" in its extras.
        this.cell.mHeader = createCell(this, resolver, header, serviceManager, false);
        if (this.cell.mHeader.isValid()) {
            this.cell.mHeader.parent = this;
            this.cell.mHeader.parentId = this.id;
            this.cell.mHeader.pos = 0;
            try {
                this.cell.mHeader.extras.put("index", this.cell.mHeader.pos);
                this.cell.mHeader.extras.putOpt("isScrollView", true);
            } catch (JSONException e) {
                LogMaker.Companion.e(TAG, "parseHeaderCell error = " + e.getMessage());
            }
        }
    }

    @Override
    protected void parseFooterCell(@NonNull MVHelper resolver, @Nullable JSONObject footer) {
        this.cell.mFooter = createCell(this, resolver, footer, serviceManager, false);
        if (this.cell.mFooter.isValid()) {
            this.cell.mFooter.parent = this;
            this.cell.mFooter.parentId = this.id;
            // The footer comes after the children, one place later when a valid header exists. For
            // example, 4 cells plus a header gives position 5.
            this.cell.mFooter.pos = this.cell.mHeader.isValid() ? getCells().size() + 1 : getCells().size();
            try {
                this.cell.mFooter.extras.put("index", this.cell.mFooter.pos);
                this.cell.mFooter.extras.putOpt("isScrollView", true);
            } catch (JSONException e) {
                LogMaker.Companion.d(TAG, "parseFooterCell JSONException");
            }
        }
    }

    @Override
    public void setCells(@Nullable List<BaseCell> cells) {
        // A non-empty list goes into the scroll cell and the card exposes only that cell. A null
        // or empty list clears the card. Both paths notify a data change.
        if (cells != null && !cells.isEmpty()) {
            this.cell.setCells(cells);
            super.setCells(Collections.singletonList((BaseCell)this.cell));
        } else {
            super.setCells(null);
        }
        this.notifyDataChange();
    }

    @Override
    public void parseStyle(@Nullable JSONObject data) {
        // A null style becomes an empty object so that defaults are still computed. addScrollStyle
        // runs first so that super.parseStyle sees the keys it injects.
        if (data == null) {
            data = new JSONObject();
        }
        addScrollStyle(data);
        super.parseStyle(data);

        this.cell.pageWidth = Style.parseSize(this.optStringParam("pageWidth"), 0);
        this.cell.pageHeight = Style.parseSize(this.optStringParam("pageHeight"), 0);
        this.cell.defaultIndicatorColor = this.parseColor(this.optStringParam("defaultIndicatorColor"), LinearScrollCell.DEFAULT_DEFAULT_INDICATOR_COLOR);
        this.cell.indicatorColor = this.parseColor(this.optStringParam("indicatorColor"), LinearScrollCell.DEFAULT_INDICATOR_COLOR);
        if(data.has("hasIndicator")) {
            this.cell.hasIndicator = data.optBoolean("hasIndicator");
        }
        this.cell.indicatorHeight = Style.parseSize(this.optStringParam("indicatorHeight"), LinearScrollCell.DEFAULT_INDICATOR_HEIGHT);
        this.cell.indicatorWidth = Style.parseSize(this.optStringParam("indicatorWidth"), LinearScrollCell.DEFAULT_INDICATOR_WIDTH);
        this.cell.defaultIndicatorWidth = Style.parseSize(this.optStringParam("defaultIndicatorWidth"), LinearScrollCell.DEFAULT_DEFAULT_INDICATOR_WIDTH);
        this.cell.indicatorMargin = Style.parseSize(this.optStringParam("indicatorMargin"), LinearScrollCell.DEFAULT_INDICATOR_MARGIN);
        if(data.has("footerType")) {
            this.cell.footerType = data.optString("footerType");
        }
        // Unlike the keys above, these are read straight from the style JSON. An empty or invalid
        // colour gives 0.
        this.cell.bgColor = this.parseColor(data.optString("bgColor"), 0);
        this.cell.retainScrollState = data.optBoolean("retainScrollState", true);
        this.cell.scrollMarginLeft = Style.parseSize(data.optString("scrollMarginLeft"), 0);
        this.cell.scrollMarginRight = Style.parseSize(data.optString("scrollMarginRight"), 0);
        this.cell.hGap = Style.parseSize(optStringParam("hGap"), 0);
        this.cell.vGap = Style.parseSize(optStringParam("vGap"), 0);
        // Defaults to one row when "maxRows" is absent.
        this.cell.maxRows = data.optInt("maxRows", 1);
        this.cell.maxCols = data.optInt("maxCols", 0);
    }

    @Nullable
    @Override
    public LayoutHelper convertLayoutHelper(@Nullable LayoutHelper helper) {
        // One-column grid whose item count is the card's cell count, which is 1 once the children
        // are wrapped. The aspect ratio is applied only when it is set.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(1);
        layoutHelper.setItemCount(getCells().size());
        if (this.style != null && !Float.isNaN(style.aspectRatio)) {
            layoutHelper.setAspectRatio(style.aspectRatio);
        }

        return layoutHelper;
    }

    private int parseColor(String colorStr, int defaultColor) {
        // Returns the default for an empty string, and for any string Color.parseColor rejects.
        if (TextUtils.isEmpty(colorStr)) {
            return defaultColor;
        }

        try {
            return Color.parseColor(colorStr);
        } catch (Exception e) {
            return defaultColor;
        }
    }

}
