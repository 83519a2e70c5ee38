/*
 * Tangram one-plus-N card that rewrites both its data and its layout. parseStyle adds the common
 * margin when none is given. parseWith first reads the per-screen multiple, then trims the items
 * to at most seven and zeroes the first item's ratios. When there are two or more items, it gives
 * each one a margin style before the parent parses them. convertLayoutHelper then hands the
 * framework a CustomOnePlusNLayoutHelper filled from the parsed cells and column style. Header and
 * footer cells are not parsed.
 */
package com.seldebex.uikit.layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.vlayout.LayoutHelper;
import com.android.logmaker.LogMaker;
import com.seldebex.uikit.layouthelper.CustomOnePlusNLayoutHelper;
import com.seldebex.uikit.utils.LayoutUtils;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.structure.card.OnePlusNCard;
import com.tmall.wireless.tangram.structure.style.ColumnStyle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OnePlusN layout（为自定义组件）
 * 解析时为子元素补充样式，布局时通过convertLayoutHelper返回CustomOnePlusNLayoutHelper
 * 来取代默认的OnePlusNLayoutHelper
 *
 */

public class OnePlusNLayout extends OnePlusNCard {

    private static final String TAG = "OnePlusNLayout";

    // 最大的子组件个数
    private static final int MAX_CHILDREN_NUM = 7;

    /**
     * 标识是否为分裂模式
     */
    private boolean isSpitMode = true;

    public OnePlusNLayout() {
        super();
    }

    /**
     * 为style补充默认的margin后再解析
     */
    @Override
    public void parseStyle(JSONObject style) {
        super.parseStyle(addCustomStyle(style));
    }

    /**
     * 调整子元素数据后再解析
     */
    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper resolver) {

        // 每屏显示倍数
        mMultiple = LayoutUtils.getShowViewMultiple(resolver.getVafContext().getApplicationContext());

        // 移除最后超过的元素
        removeMoreChildren(data);

        // 修改第一个元素的样式
        modifyFirstChildren(data);

        // 为子元素添加margin
        addChildrenMargin(data);

        // Runs after the item rewrites above, so the parent parses the trimmed items with their
        // new styles.
        super.parseWith(data, resolver);
    }

    /**
     * 返回新的layoutHelper给框架，来取代默认的OnePlusNLayoutHelper
     */
    @Nullable
    @Override
    public LayoutHelper convertLayoutHelper(@Nullable LayoutHelper helper) {

        CustomOnePlusNLayoutHelper layoutHelper;

        // A helper from an earlier pass is reused and reconfigured; anything else, including null,
        // is replaced with a new one.
        if (helper instanceof CustomOnePlusNLayoutHelper) {
            layoutHelper = (CustomOnePlusNLayoutHelper) helper;
        } else {
            layoutHelper = new CustomOnePlusNLayoutHelper();
        }

        // 设置子组件的个数
        layoutHelper.setItemCount(mCells.size());

        // Header and footer flags come from whether the first or last cell has display block. A
        // single cell can only be a header, and with no cells neither flag is set.
        if (mCells.size() == 1) {
            layoutHelper.setHasHeader("block".equalsIgnoreCase(mCells.get(0).optStringParam("display")));
            layoutHelper.setHasFooter(false);
        } else if (mCells.size() >= 2) {
            layoutHelper.setHasHeader("block".equalsIgnoreCase(mCells.get(0).optStringParam("display")));
            layoutHelper.setHasFooter("block".equalsIgnoreCase(mCells.get(mCells.size() - 1).optStringParam("display")));
        }

        // Style settings apply only for a ColumnStyle; otherwise the helper keeps whatever it
        // already had.
        if (style instanceof ColumnStyle) {
            ColumnStyle columnStyle = (ColumnStyle) style;
            if (columnStyle.cols != null && columnStyle.cols.length > 0) {
                layoutHelper.setColWeights(columnStyle.cols);
            } else {
                layoutHelper.setColWeights(EMPTY_WEIGHTS);
            }

            if (!Float.isNaN(style.aspectRatio)) {
                layoutHelper.setAspectRatio(style.aspectRatio);
            }

            if (columnStyle.rows != null && columnStyle.rows.length > 0) {
                // Only the first row weight is used.
                layoutHelper.setRowWeight(columnStyle.rows[0]);
            }

            layoutHelper.setBgColor(columnStyle.bgColor);
            // Style arrays are top, right, bottom, left; they are passed reordered as left, top,
            // right, bottom.
            layoutHelper.setMargin(style.margin[3], style.margin[0], style.margin[1], style.margin[2]);
            layoutHelper.setPadding(style.padding[3], style.padding[0], style.padding[1], style.padding[2]);
        }

        return layoutHelper;
    }

    /**
     * 未设置margin时为该布局添加通用margin
     *
     * @param style 初始数据
     * @return 添加后的新数据
     */
    private JSONObject addCustomStyle(JSONObject style) {
        JSONObject tempStyle;

        tempStyle = style;
        if (tempStyle == null) {
            tempStyle = new JSONObject();
        }

        try {
            // A null style is replaced by a new object; an existing margin, even an empty one, is
            // left alone.
            boolean hasMarginAttr = tempStyle.has("margin");
            if (!hasMarginAttr) {
                int[] commonMargins = new int[4];
                LayoutUtils.getCommonMargin(commonMargins);
                JSONArray margin = new JSONArray();
                for (int i = 0; i < commonMargins.length; i++) {
                    margin.put(commonMargins[i]);
                }
                tempStyle.putOpt("margin", margin);
            }

        } catch (RuntimeException e) {
            LogMaker.Companion.e(TAG, "addCustomStyle RuntimeException");
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "addCustomStyle error");
        }

        return tempStyle;
    }

    /**
     * 给子元素添加边界，此处是OnePlusN布局的难点
     *
     * @param data
     */
    private void addChildrenMargin(JSONObject data) {
        if (data == null) {
            return;
        }

        try {
            // A missing items key throws and is logged, leaving all items unchanged.
            JSONArray children = data.getJSONArray("items");
            if (children == null) {
                return;
            }

            int childrenSize = children.length();
            // 只有一个子元素时不做处理
            if (childrenSize <= 1) {
                return;
            }

            int[] commonGap = new int[2];
            LayoutUtils.getCommonGap(commonGap);
            int hGap = commonGap[0] / 2;
            int vGap = commonGap[1] / 2;

            // Each array is top, right, bottom, left and is stored as margin in a new style object
            // that replaces any style the item had.
            for (int i = 0; i < childrenSize; i++) {
                // 为每个子元素添加margin值
                JSONObject item = (JSONObject) children.get(i);
                JSONObject itemStyle = new JSONObject();
                JSONArray padding = new JSONArray();
                if (i == 0) {
                    // 第一个元素的margin与其他的不一样
                    padding.put(0);
                    // With isSpitMode set, the first item ends with margin [0, hGap, 0, 0].
                    padding.put(hGap);

                    if (isSpitMode) {
                        padding.put(0);
                    } else {
                        padding.put(mMultiple == 1 && childrenSize > 3 ? vGap : 0);
                    }

                    padding.put(0);
                } else {
                    if (mMultiple > 1) {
                        // 子view有2列的情形
                        padding.put((i % 2 == 0) ? vGap : 0);
                        padding.put((childrenSize - 1 - i - (i % 2)) > 0 ? hGap : 0);
                        padding.put((i % 2 == 0) ? 0 : vGap);
                        padding.put(hGap);
                    } else {
                        // 子view只有一列的情形
                        padding.put(i == 1 ? 0 : vGap);
                        padding.put((i % 2 != 0 && i > 2) ? hGap : 0);

                        if (isSpitMode) {
                            padding.put((i % 2 != 0) ? vGap : 0);
                        } else {
                            padding.put((childrenSize - 1 - i) < 2 ? 0 : vGap);
                        }
                        padding.put((i % 2 != 0 && i > 2) ? 0 : hGap);
                    }
                }

                try {
                    itemStyle.putOpt("margin", padding);
                    item.putOpt("style", itemStyle);
                } catch (JSONException e) {
                    LogMaker.Companion.d(TAG, "addFirstChildMargin ERROR");
                }
            }
        } catch (JSONException e) {
            LogMaker.Companion.d(TAG, "addChildrenMargin ERROR");
        }
    }

    /**
     * 删除原先中最大个数之后的所有子元素
     *
     * @param data 初始数据
     */
    private void removeMoreChildren(JSONObject data) {
        if (data == null) {
            return;
        }

        try {
            JSONArray children = data.getJSONArray("items");
            // Drops items from the end, so the first seven are kept: nine items lose the last two.
            while (children.length() > MAX_CHILDREN_NUM) {
                children.remove(children.length() - 1);
            }
        } catch (JSONException e) {
            LogMaker.Companion.d(TAG, "removeMoreChildren error");
        }
    }

    /**
     * 修改第一个子元素
     *
     * @param data
     */
    private void modifyFirstChildren(JSONObject data) {
        if (data == null) {
            return;
        }

        try {
            JSONArray children = data.getJSONArray("items");
            // An empty list is skipped; a missing items key throws and is logged.
            if (children.length() < 1) {
                return;
            }

            // 将第一个元素的xRatio与yRatio置为0
            JSONObject item = (JSONObject) children.get(0);
            item.putOpt("xRatio", 0);
            item.putOpt("yRatio", 0);

        } catch (JSONException e) {
            LogMaker.Companion.d(TAG, "removeMoreChildren error");
        }
    }

    // 不解析header与footer
    @Override
    protected void parseHeaderCell(@NonNull MVHelper resolver, @Nullable JSONObject data) {
    }

    @Override
    protected void parseFooterCell(@NonNull MVHelper resolver, @Nullable JSONObject data) {
    }

    /**
     * Shared zero-length weights handed to the helper when the style has no cols.
     */
    private static final float[] EMPTY_WEIGHTS = new float[0];

    /**
     * Set from LayoutUtils at the start of every parseWith and read by addChildrenMargin; values
     * above 1 select the two-column margin pattern.
     */
    private int mMultiple;

}
