/*
 * Grid card with a fixed column count. It fills default gaps, margin and padding from LayoutUtils
 * into its style, always replaces the column weights, and pads the item list with placeholder
 * cells so the last row is full. parseWith stores the resolver, which parseStyle uses for the
 * screen width, and pads the items before the parent parses them.
 */
package com.seldebex.uikit.layout;

import androidx.annotation.NonNull;

import com.android.logmaker.LogMaker;
import com.seldebex.uikit.utils.LayoutUtils;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.structure.card.ColumnCard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GridLayout位（为自定义组件，一行多列的布局）
 *
 */

public class BaseColumnLayout extends ColumnCard {

    private static final String TAG = "BaseColumnLayout";
    /**
     * Fixed at construction; sizes the weight array and the row-padding arithmetic.
     */
    private final int mColumnNum;

    /**
     * 解析数据时传入的MVHelper
     */
    private MVHelper mResolver;

    public BaseColumnLayout(int colNum) {
        super(colNum);
        this.mColumnNum = colNum;
    }

    @Override
    public void parseStyle(JSONObject style) {
        JSONObject tempStyle;

        if (style == null) {
            tempStyle = new JSONObject();
        } else {
            tempStyle = style;
        }

        try {
            // Both read as false and 0 when absent; a positive typeGridImg switches margins and
            // gaps to the grid-image variants.
            boolean isSupportDefaultBg = tempStyle.optBoolean("isSupportDefaultBg");
            int typeGridImg = tempStyle.optInt("typeGridImg");

            // Stays 0 when no resolver is stored yet or when looking up the width throws.
            int screenWidth = 0;
            if (mResolver != null) {
                try {
                    screenWidth = LayoutUtils.getScreenWith(mResolver.getVafContext().getApplicationContext());
                } catch (Exception e) {
                    LogMaker.Companion.d(TAG, "Exception");
                }
            }

            int[] commonMargins = new int[4];
            if (typeGridImg > 0) {
                LayoutUtils.getCommonGridImgMargin(commonMargins, typeGridImg, mColumnNum, false, screenWidth);
            } else {
                LayoutUtils.getCommonMargin(commonMargins);
            }
            JSONArray margin = new JSONArray();
            for (int i = 0; i < commonMargins.length; i++) {
                margin.put(commonMargins[i]);
            }

            int[] commonPaddings = new int[4];
            LayoutUtils.getCommonPadding(commonPaddings, isSupportDefaultBg);
            JSONArray padding = new JSONArray();
            for (int i = 0; i < commonPaddings.length; i++) {
                padding.put(commonPaddings[i]);
            }

            // 每列的宽度比例
            float[] weights = new float[mColumnNum];
            JSONArray cols = new JSONArray();
            LayoutUtils.getCommonColumnWidthWeight(mColumnNum, weights);
            for (int i = 0; i < mColumnNum; i++) {
                cols.put(weights[i]);
            }

            int[] commonGap = new int[2];
            if (typeGridImg > 0) {
                LayoutUtils.getCommonGridImgGap(commonGap, typeGridImg, mColumnNum, false);
            } else {
                LayoutUtils.getCommonGap(commonGap);
            }
            // Presence is checked before any writes, and only missing keys get defaults, so values
            // the style already has win.
            boolean isHGap = tempStyle.has("hGap");
            boolean isVGap = tempStyle.has("vGap");
            boolean isMargin = tempStyle.has("margin");
            boolean isPadding = tempStyle.has("padding");

            if (!isHGap) {
                tempStyle.putOpt("hGap", commonGap[0]);
            }
            if (!isVGap) {
                tempStyle.putOpt("vGap", commonGap[1]);
            }
            if (!isMargin) {
                tempStyle.putOpt("margin", margin);
            }
            if (!isPadding) {
                tempStyle.putOpt("padding", padding);
            }

            // Unlike the keys above, these three are dropped and cols is replaced whatever the
            // style held.
            tempStyle.remove("aspectRatio");
            tempStyle.remove("bgImgUrl");
            tempStyle.remove("bgColor");
            tempStyle.putOpt("cols", cols);

            // bgImgUrl is set back to a fixed value only when the default background is requested.
            if (isSupportDefaultBg) {
                tempStyle.putOpt("bgImgUrl", "1");
            }

        } catch (JSONException e) {
            LogMaker.Companion.e(TAG, "parseStyle JSONException");
        }

        // Runs even after a JSONException, with whatever edits were made before it.
        super.parseStyle(tempStyle);
    }

    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper resolver) {
        // Stored first so a later parseStyle can read the screen width through it.
        this.mResolver = resolver;

        addEmptyView(data);

        super.parseWith(data, resolver);
    }

    /**
     * 补齐不能整除的部分  补空布局
     *
     * @param data
     */
    private void addEmptyView(JSONObject data) {
        if (data == null) {
        } else {
            JSONArray children = data.optJSONArray("items");
            if (children == null) {
            } else {
                int itemNum = children.length();
                // Nothing is added for a missing, empty or already full list; the column check
                // also keeps the modulo from dividing by zero.
                if (itemNum <= 0 || mColumnNum <= 0 || itemNum % mColumnNum == 0) {
                } else {
                    // Rounds up to whole rows: 7 items in 4 columns give maxNum 8, so one
                    // EmptyView is appended to the same array held by data.
                    int maxNum = ((itemNum / mColumnNum) + 1) * mColumnNum;
                    int emptyNum = maxNum - itemNum;
                    for (int i = 0; i < emptyNum; i++) {
                        JSONObject empty = new JSONObject();
                        try {
                            empty.put("type", "EmptyView");
                            children.put(empty);
                        } catch (JSONException e) {
                            LogMaker.Companion.e(TAG, "addEmptyView JSONException");
                        }

                    }
                }

            }
        }
    }

}
