/*
 * Lays out a card's items as a staggered grid. parseWith renames child types from "contentView" to
 * "StaggeredContentView" and works out the column count before the base parsing runs. parseStyle
 * fills in missing gap, margin and padding defaults before the base style parsing.
 * convertLayoutHelper reuses or creates a StaggeredGridLayoutHelper and sets lanes, item count and
 * gaps when the style is staggered. It always applies margin and padding. Header and footer data
 * are ignored.
 */
package com.seldebex.uikit.layout;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.android.logmaker.LogMaker;
import com.seldebex.uikit.utils.LayoutUtils;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.structure.card.StaggeredCard;
import com.tmall.wireless.tangram.structure.card.StaggeredStyles;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 瀑布流
 */
public class StaggeredLayout extends StaggeredCard {

private static final String TAG = "StaggeredLayout";
    /**
     * 根据店铺样式配置需要修改card的style数据
     *
     * @param style
     */
    @Override
    public void parseStyle(@Nullable JSONObject style) {

        // A null style becomes a new object, and defaults are added before the base class parses
        // it.
        style = addCustomStyle(style);
        super.parseStyle(style);
    }

    /**
     * Column count set in parseWith. convertLayoutHelper passes it to StaggeredStyles.setColumn.
     */
    private int mColumn;

    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper resolver) {
        modifyChildrenItemType(data);
        // Requires the resolver to have a non-null VAF context.
        Context context = resolver.getVafContext().getApplicationContext();
        mColumn = getColumn(context);
        super.parseWith(data, resolver);
    }

    @Override
    protected void parseHeaderCell(@NonNull MVHelper resolver, @Nullable JSONObject header) {

    }

    @Override
    protected void parseFooterCell(@NonNull MVHelper resolver, @Nullable JSONObject footer) {

    }

    @Nullable
    @Override
    public LayoutHelper convertLayoutHelper(@Nullable LayoutHelper helper) {
        StaggeredGridLayoutHelper layoutHelper;
        // A helper that is already staggered is reused. Any other helper, including null, is
        // replaced.
        if (helper instanceof StaggeredGridLayoutHelper) {
            layoutHelper = (StaggeredGridLayoutHelper) helper;
        } else {
            layoutHelper = new StaggeredGridLayoutHelper();
        }
        if (StaggeredStyles.isStaggered(this.style)) {
            layoutHelper.setLane(StaggeredStyles.setColumn(this.style, mColumn));
            layoutHelper.setItemCount(mCells.size());
            layoutHelper.setVGap(StaggeredStyles.vGap(this.style));
            layoutHelper.setHGap(StaggeredStyles.hGap(this.style));
        }
        // The style arrays hold top, right, bottom, left, and they are reordered to the helper's
        // left, top, right, bottom parameters.
        layoutHelper.setMargin(this.style.margin[3], this.style.margin[0], this.style.margin[1], this.style.margin[2]);
        layoutHelper.setPadding(this.style.padding[3], this.style.padding[0], this.style.padding[1], this.style.padding[2]);
        return layoutHelper;
    }

    private JSONObject addCustomStyle(JSONObject style) {
        if (style == null) {
            style = new JSONObject();
        }

        try {
            int[] gap = new int[2];
            LayoutUtils.getCommonGap(gap);
            boolean hasFixHGapStyle = style.has("hGap");
            boolean hasFixVGapStyle = style.has("vGap");
            // Only missing keys get the common defaults. Explicit values, including 0, are kept.
            if (!hasFixHGapStyle) {
                style.putOpt("hGap", gap[0]);
            }
            if (!hasFixVGapStyle) {
                style.putOpt("vGap", gap[1]);
            }

            boolean hasMarginStyle = style.has("margin");
            if (!hasMarginStyle) {
                int[] margin = new int[4];
                LayoutUtils.getCommonMargin(margin);
                JSONArray marginArr = new JSONArray();
                for (int i = 0; i < margin.length; i++) {
                    marginArr.put(margin[i]);
                }
                style.putOpt("margin", marginArr);
            }

            boolean hasPaddingStyle = style.has("padding");
            if (!hasPaddingStyle) {
                int[] padding = new int[4];
                LayoutUtils.getCommonPadding(padding, false);
                JSONArray paddingArr = new JSONArray();
                for (int i = 0; i < padding.length; i++) {
                    paddingArr.put(padding[i]);
                }
                style.putOpt("padding", paddingArr);
            }

        } catch (RuntimeException e) {
            LogMaker.Companion.e(TAG, "addCustomStyle RuntimeException");
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "addCustomStyle error");
        }
        return style;
    }

    private void modifyChildrenItemType(JSONObject data) {
        // The type match ignores case. Other types are left alone, and entries that are not
        // objects are logged and skipped.
        if (data == null) {
            return;
        }
        JSONArray items = data.optJSONArray("items");
        if (items == null || items.length() == 0) {
            return;
        }
        for (int i = 0; i < items.length(); i++) {
            try {
                JSONObject childItem = items.getJSONObject(i);
                if (childItem != null && "contentView".equalsIgnoreCase(childItem.optString("type"))) {
                    childItem.putOpt("type", "StaggeredContentView");
                }
            } catch (JSONException e) {
                LogMaker.Companion.d(TAG, "modifyChildrenItemType error");
            }
        }
    }

    protected int getColumn(Context context) {
        // Two columns per show multiple. For example, a multiple of 1 gives 2 columns and a
        // multiple of 2 gives 4.
        return LayoutUtils.getShowViewMultiple(context) * 2;
    }
}
