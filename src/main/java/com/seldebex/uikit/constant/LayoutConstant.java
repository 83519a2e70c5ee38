/*
 * Shared constants for the layout kit: parameter keys looked up on cards, component type names,
 * and default spacing and timing values. BaseBgCardSupport reads the background keys through
 * Card.opt*Param. Keys are plain strings, so each value must match the spelling in the incoming
 * layout data exactly. Renaming a field is harmless, but changing its value breaks the lookup.
 */
package com.seldebex.uikit.constant;

public class LayoutConstant {

    /** 继承属性， start **/
    public static final String KEY_COMPONENT_TYPE = "type";
    public static final String KEY_LOAD_MORE_ROUTE = "loadMoreRoute";
    public static final String KEY_LOAD_MORE_PAGE_NO = "loadMorePageNo";
    public static final String KEY_LOAD_MORE_METHOD_FLAG = "loadMoreMethodFlag";
    public static final String KEY_BASE_NUM_PER_SCREEN = "baseNumPerScreen";
    public static final String KEY_SET_AUTO_SCROLL = "setAutoScroll";
    /**
     * Read by BaseBgCardSupport as a boolean; when true the card gets the shadow drawable and the
     * color and image keys are skipped.
     */
    public static final String KEY_SUPPORT_DEFAULT_BG = "isSupportDefaultBg";
    /** 继承属性， end **/


    /**** 组件类型定义 <p> type = type <p> start ****/
    public static final String LAYOUT_TYPE_BANNER = "BannerLayout"; //banner组件
    /**
     * Type names are case-sensitive strings; the LAYOUT_TYPE_STAGGERE field still holds the full
     * value StaggeredLayout.
     */
    public static final String LAYOUT_TYPE_CONTENT = "contentView";
    public static final String LAYOUT_TYPE_CONTENT_H = "contentHView";
    public static final String LAYOUT_TYPE_STAGGERE = "StaggeredLayout";
    public static final String LAYOUT_TYPE_STAGGERED_CONTENT = "StaggeredContentView";
    public static final String LAYOUT_TYPE_SCROLL = "ScrollLayout";

    /**-------- banner-组件属性 <p> type = type+"_param" >> BannerLayout_param --------**/
    public static final String KEY_IS_SCROLL_VIEW = "isScrollView";
    /**
     * Goes with DEFAULT_AUTO_SCROLL below: 5 * 1000 = 5000, which is five seconds in the
     * milliseconds this key uses.
     */
    public static final String KEY_AUTO_SCROLL = "autoScroll"; //自动滚动间隔 ms
    public static final String KEY_INFINITE = "infinite";  //是否无限滚动
    public static final String KEY_HAS_INDICATOR = "hasIndicator";  //是否有指示器
    public static final String KEY_PADDING = "padding";
    public static final String KEY_MARGIN = "margin";
    public static final String KEY_SCROLL_MARGIN_LEFT = "scrollMarginLeft";
    public static final String KEY_SCROLL_MARGIN_RIGHT = "scrollMarginRight";
    /**
     * Read by BaseBgCardSupport only when KEY_SUPPORT_DEFAULT_BG is false.
     */
    public static final String KEY_BG_IMG_URL = "bgImgUrl";
    /**
     * Read through optIntParam and passed straight to setBackgroundColor, so it must be a packed
     * ARGB int rather than a color string.
     */
    public static final String KEY_BG_COLOR = "bgColor";
    public static final String KEY_PAGE_WIDTH = "pageWidth"; //绝对宽度
    /**
     * The field name is spelled HEGIHT, but the stored key is pageHeight.
     */
    public static final String KEY_PAGE_HEGIHT = "pageHeight"; //绝对高度
    public static final String KEY_PAGE_RATIO = "pageRatio"; //宽高比
    /**
     * A ratio split into one key per axis, whereas pageRatio is a single value.
     */
    public static final String KEY_X_RATIO = "xRatio"; //宽高比
    public static final String KEY_Y_RATIO = "yRatio"; //宽高比
    public static final String KEY_INDICATOR_DEFAULT_COLOR = "defaultIndicatorColor";
    public static final String KEY_INDICATOR_COLOR = "indicatorColor";
    public static final String KEY_INDICATOR_IMG1 = "indicatorImg1";
    public static final String KEY_INDICATOR_IMG2 = "indicatorImg2";

    /**-------- header-组件属性 <p> type = type+"_param" >>> headerLayout_param --------**/
    //标题
    public static final String KEY_TITLE = "title";
    //标题样式
    public static final String KEY_STYLE = "style";
    // 宽高比率 1.0 (正方形) 9.0/3.0 16.0/9.0 (屏幕)
    public static final String KEY_ASPECT_RATIO = "aspectRatio";

    /**-------- 内容区-组件属性 <p> type = type+"_param" >>> contentViewLayout_param --------**/
    public static final String KEY_COLS = "cols";
    /**
     * The key strings put the axis first (hGap, vGap), though the field names put it last.
     */
    public static final String KEY_GAP_H = "hGap";
    public static final String KEY_GAP_V = "vGap";

    /**-------- scroll-组件属性 **/
    public static final String KEY_NUM_PER_SCREEN = "numPerScreen";
    /**-------- scroll-组件属性 **/
    public static final String KEY_ROWS = "rows";
    public static final String KEY_ITEM_RATIO = "itemRatio";

    /******* 组件类型定义 end ******/

    /**组件关键字段**/
    public static final String KEY_HEADER = "header";
    /**
     * Structure keys of a component, distinct from the per-type parameter keys above.
     */
    public static final String KEY_FOOTER = "footer";
    public static final String KEY_ITEMS = "items";

    /******* 默认值配置区 start ******/
    public static final int DEFAULT_PADDING = 0; //dp
    /**
     * Side margins default to 24 dp and vertical gaps to 8 dp. These are dp values and must be
     * converted to pixels before being set on views.
     */
    public static final int DEFAULT_MARGIN = 24; //dp
    public static final int DEFAULT_MARGIN_LEFT = 24; //dp
    public static final int DEFAULT_MARGIN_RIGHT = 24; //dp
    public static final int DEFAULT_NEXT_VIEW_SHOW_WIDTH = 16; //dp
    public static final int DEFAULT_BG_PADDING = 8; //dp
    public static final int DEFAULT_GAP_V = 8; //dp
    public static final int DEFAULT_GAP_H = 8; //dp
    public static final int DEFAULT_GAP_GRID_IMG_H = 24; //dp
    public static final int DEFAULT_BANNER_GAP_H = 24; //dp
    public static final int DEFAULT_CONTENT_GAP_V = 16; //dp
    public static final int DEFAULT_MARGIN_TOP = 8; //dp
    public static final int DEFAULT_MARGIN_BOTTOM = 8; //dp
    public static final int DEFAULT_HEADER_MARGIN_BOTTOM = 8; //dp
    public static final int DEFAULT_FOOTER_MARGIN_TOP = 8; //dp
    /**
     * These three have no unit note; the header top and footer bottom default to no margin.
     */
    public static final int DEFAULT_HEADER_MARGIN_TOP = 0;
    public static final int DEFAULT_FOOTER_MARGIN_BOTTOM = 0;
    public static final int DEFAULT_LAST_LAYOUT_MARGIN_BOTTOM = 16;
    //自动滚动默认周期
    public static final int DEFAULT_AUTO_SCROLL = 5 * 1000;

    //引导组件 start
    public static final String KEY_TYPE_GRID_IMG = "typeGridImg";
    /**
     * The grid image style codes are the ints 1 and 2, and TYPE_BANNER's -2 stays outside them.
     */
    public static final String KEY_ICON_SIZE = "iconSize";
    //切图样式
    public static final int TYPE_GRID_IMG_40 = 1;
    public static final int TYPE_GRID_IMG_48 = 2;
    //Banner 组件
    public static final int TYPE_BANNER = -2;
}
