/*
 * Banner card that rewrites its style and data before Tangram parses them. parseWith stores the
 * resolver and the item count that parseStyle reads, clamping the count to at least one.
 * parseStyle folds vertical margins into padding, caps the per-screen count at the item count, and
 * derives the page width ratio and scroll margins from the screen width. It also turns on looping
 * auto-scroll. The cell's extras receive the auto-scroll flag, and any header or footer is marked
 * as a scroll view.
 */
package com.seldebex.uikit.layout;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.logmaker.LogMaker;
import com.seldebex.uikit.utils.LayoutUtils;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.structure.card.BannerCard;
import com.tmall.wireless.tangram.structure.cell.BannerCell;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * banner 广告位
 *
 */
public class BannerLayout extends BannerCard {
    private static final String TAG = "BannerLayout";

    /**
     * 是否是滚动模式
     */
    private boolean isAutoScroll;

    /**
     * Set in parseWith; parseStyle and getShowViewMultiple dereference it, so both need parseWith
     * to have run first.
     */
    private MVHelper mResolver;

    /**
     * 子元素的个数
     */
    private int mChildrenNum = 1;

    public BannerLayout() {
        super();
    }

    /**
     * 解析外层layout的style 中的各个参数 通过换算出其实际指的内容
     *
     * <pre>
     * 子组件宽度(crossSize) = (屏幕宽度 - ((numPerScreen + 1) / 2) * 2 * hGap) / numPerScreen
     * 子组件宽度占比(pageRatio) = crossSize / 屏幕宽度
     * 左右滚动边界(scrollMarginLeft/Right) = hGap，numPerScreen为偶数时再加上crossSize / 2
     * </pre>
     */
    @Override
    public void parseStyle(@Nullable JSONObject style) {
        JSONObject tempStyle;
        if (style == null) {
            tempStyle = new JSONObject();
        } else {
            tempStyle = style;
        }

        try {
            // 判断是否自定义了组件的padding与margin
            boolean isMarginExist = tempStyle.has("margin");
            boolean isPaddingExist = tempStyle.has("padding");

            // Style arrays are ordered top, right, bottom, left; a missing padding starts from
            // zeros.
            JSONArray customPadding = isPaddingExist ? tempStyle.getJSONArray("padding") : new JSONArray(new int[]{0, 0, 0, 0});
            JSONArray customMargin;
            if (!isMarginExist) {
                // 未自定义margin时，margin置零，通用的上下margin加到padding上
                int[] zeroMargins = {0, 0, 0, 0};
                int[] commonMargins = new int[4];
                LayoutUtils.getCommonMargin(commonMargins);
                // Only the common top and bottom margins survive; left and right are zeroed so
                // they add nothing to the padding.
                commonMargins[1] = 0;
                commonMargins[3] = 0;
                customMargin = new JSONArray();
                for (int i = 0; i < 4; i++) {
                    customMargin.put(zeroMargins[i]);
                    customPadding.put(i, ((Integer) customPadding.get(i)).intValue() + commonMargins[i]);
                }
            } else {
                customMargin = tempStyle.getJSONArray("margin");

                // With a custom margin, its top and bottom move into padding and are zeroed in the
                // margin, while left and right stay margins. The caller's margin array is edited
                // in place.
                customPadding.put(0, ((Integer) customMargin.get(0)).intValue() + ((Integer) customPadding.get(0)).intValue());
                customPadding.put(2, ((Integer) customMargin.get(2)).intValue() + ((Integer) customPadding.get(2)).intValue());

                customMargin.put(0, 0);
                customMargin.put(2, 0);
            }
            tempStyle.putOpt("padding", customPadding);
            tempStyle.putOpt("margin", customMargin);

            int[] commonGap = new int[2];
            LayoutUtils.getBannerGap(commonGap);
            int commonHGap = commonGap[0];

            // A missing hGap falls back to the banner gap and is written back, so the parent
            // parses the same value used here.
            int hGap = !tempStyle.has("hGap") ? commonHGap : tempStyle.optInt("hGap");
            if (!tempStyle.has("hGap")) {
                tempStyle.putOpt("hGap", commonGap[0]);
            }

            // numPerScreen falls back to the per-screen multiple from LayoutUtils, or 1 without a
            // VafContext.
            int numbers = !tempStyle.has("numPerScreen") ? getShowViewMultiple() : tempStyle.optInt("numPerScreen");

            //当子组件个数只有一个时，不需要自动滚动，反之亦然
            isAutoScroll = mChildrenNum > 1;
            // Without a VafContext the width is the system display width in dp, rounded to the
            // nearest whole number.
            int maxScrollWidth = mResolver.getVafContext() != null
                    ? LayoutUtils.getScreenWith(mResolver.getVafContext().getApplicationContext())
                    : (int) (Resources.getSystem().getDisplayMetrics().widthPixels
                            / Resources.getSystem().getDisplayMetrics().density + 0.5f);
            // 每屏显示的子组件个数不超过子组件的个数
            if (numbers > mChildrenNum) {
                numbers = mChildrenNum;
            }
            // After capping, numbers is one more than the per-screen count. Example: width 360,
            // hGap 8, two per screen and three items give numbers 3, crossSize (360 - 16) / 2 =
            // 172 and pageRatio about 0.478. Because numbers is odd, scrollMarginLeft is 8 + 86 =
            // 94. One per screen gives crossSize 344 and margin 8.
            numbers++;

            // 子组件的宽度
            int crossSize = (maxScrollWidth - (numbers / 2) * 2 * hGap) / (numbers - 1);

            // 页面宽度的占比
            tempStyle.putOpt("pageRatio", crossSize * 1.0f / maxScrollWidth);

            // 最后一个内容距离屏幕边缘的值
            int scrollMarginLeft = hGap + (numbers % 2 == 0 ? 0 : (crossSize / 2));
            tempStyle.putOpt("scrollMarginLeft", scrollMarginLeft);
            tempStyle.putOpt("scrollMarginRight", -scrollMarginLeft);

            /*无限循环，每5000毫秒自动滚动*/
            tempStyle.putOpt("infinite", true).putOpt("autoScroll", 5000);
        } catch (JSONException e) {
            LogMaker.Companion.e(TAG, "parseStyle JSONException");
        }

        super.parseStyle(tempStyle);
    }

    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper resolver) {
        this.mResolver = resolver;

        //求得子组件的个数
        if (data != null) {
            JSONArray children;
            try {
                // A missing items key throws and keeps the earlier count, which is 1 on first use;
                // the clamp below also turns an empty list into 1.
                children = data.getJSONArray("items");
                if (children != null) {
                    mChildrenNum = children.length();
                }
            } catch (JSONException e) {
                LogMaker.Companion.e(TAG, "parseWith JSONException");
            }
        }
        mChildrenNum = (mChildrenNum <= 0) ? 1 : mChildrenNum;

        super.parseWith(data, resolver);
        try {
            // The flag holds whatever parseStyle last computed from mChildrenNum, which is true
            // only for more than one item.
            bannerCell().extras.put("setAutoScroll", isAutoScroll);
        } catch (JSONException e) {
            LogMaker.Companion.e(TAG, "parseWith JSONException");
        }
    }

    @Override
    protected void parseHeaderCell(@NonNull MVHelper resolver, @Nullable JSONObject data){
        super.parseHeaderCell(resolver, data);
        if (bannerCell().mHeader != null) {
            try {
                bannerCell().mHeader.extras.putOpt("isScrollView", true);
            } catch (JSONException e) {
                LogMaker.Companion.e(TAG, "parseHeaderCell ERROR");
            }
        }
    }

    @Override
    protected void parseFooterCell(@NonNull MVHelper resolver, @Nullable JSONObject data) {
        super.parseFooterCell(resolver, data);
        if (bannerCell().mFooter != null) {
            try {
                bannerCell().mFooter.extras.putOpt("isScrollView", true);
            } catch (JSONException e) {
                LogMaker.Companion.e(TAG, "parseHeaderCell ERROR");
            }
        }
    }

    /**
     * The banner cell that BannerCard builds in parseWith; Tangram 3.3.6 keeps BannerCard.cell
     * private, so it is read by reflection.
     */
    private BannerCell bannerCell() {
        try {
            Field field = BannerCard.class.getDeclaredField("cell");
            field.setAccessible(true);
            return (BannerCell) field.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Falls back to one view per screen when the resolver has no VafContext.
     */
    protected int getShowViewMultiple() {
        if (mResolver.getVafContext() != null) {
            return LayoutUtils.getShowViewMultiple(mResolver.getVafContext().getApplicationContext());
        } else {
            return 1;
        }
    }
}
