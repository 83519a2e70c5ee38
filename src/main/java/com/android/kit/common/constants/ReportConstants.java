package com.android.kit.common.constants;

/**
 * 记录report上报标记
 *
 */
public class ReportConstants {
    /**
     * TID
     */
    public static final String TID = "TID";

    /**
     * 点击搜索
     */
    public static final String EVENT_ID_CLICK_SEARCH = "100090101";
    /**
     * page loading 搜索页
     */
    public static final String EVENT_ID_LOADING_SEARCH_PAGE = "100090001";
    /**
     * page loading 消息中心页
     */
    public static final String EVENT_ID_LOADING_MESSAGE_CENTER_PAGE = "100200001";
    /**
     * 启动lanuch
     */
    public static final String EVENT_ID_LANUCH = "100000001";

    /**
     * loading  H5页面
     */
    public static final String EVENT_ID_COMMON_H5_LOADING = "100000005";
    /**
     * loading  原生页面
     */
    public static final String EVENT_ID_COMMON_NATIVE_PAGE_LOADING = "100000003";
    /**
     * exit  原生页面
     */
    public static final String EVENT_ID_COMMON_NATIVE_PAGE_EXIT = "100000004";
    /**
     * loading  购物车页面
     */
    public static final String EVENT_ID_CART_LOADING = "100030001";
    /**
     * 购物车 click
     */
    public static final String EVENT_ID_CART_CLICK = "100030401";
    /**
     * 商详 loading
     */
    public static final String EVENT_ID_PRODUCT_DETAIL_LOADING = "100020001";
    /**
     * 商详 click
     */
    public static final String EVENT_ID_PRODUCT_DETAIL_CLICK = "100020201";
    /**
     * 商详 BUY_NOW click
     */
    public static final String EVENT_ID_PRODUCT_DETAIL_BUY_NOW = "100020401";

    //page loading 首页
    public static final String EVENT_ID_MOUDLE_LOADING_HOME_PAGE = "110000001";
    //page loading 分类
    public static final String EVENT_ID_MOUDLE_LOADING_CATEGORY = "110000002";
    //page loading 发现
    public static final String EVENT_ID_MOUDLE_LOADING_EXPLORE = "110000003";
    //page loading 个人中心
    public static final String EVENT_ID_MOUDLE_LOADING_PERSON_CENTRE = "110000004";
    //page loading 分类详情
    public static final String EVENT_ID_MOUDLE_LOADING_CATEGORY_DETAIL = "110000005";
    //loading search detail
    public static final String EVENT_ID_MOUDLE_LOADING_SEARCH_DETAIL = "110000006";

    /**
     * 产品结果页click bottom
     */
    public static final String EVENT_ID_MOUDLE_CLICK_BOTTOM = "110000101";
    /**
     * 产品结果页click top
     */
    public static final String EVENT_ID_MOUDLE_CLICK_TOP = "110000201";

    /**
     * 产品结果页click child tab
     */
    public static final String EVENT_ID_MOUDLE_CLICK_CHILD_TAB = "110000301";

    /**
     * 产品结果页click shop product
     */
    public static final String EVENT_ID_MOUDLE_CLICK_PRODUCT = "110000401";
    /**
     * 产品结果页click shop product more
     */
    public static final String EVENT_ID_MOUDLE_CLICK_PRODUCT_MORE = "110000402";

    /**
     * 产品结果页click picture
     */
    public static final String EVENT_ID_MOUDLE_CLICK_PICTURE = "110000501";
    /**
     * 产品结果页click picture more
     */
    public static final String EVENT_ID_MOUDLE_CLICK_PICTURE_MORE = "110000502";

    /**
     * 产品结果页click picture and text
     */
    public static final String EVENT_ID_MOUDLE_CLICK_PICTURE_AND_TEXT = "110000601";
    /**
     * 产品结果页click picture and text more
     */
    public static final String EVENT_ID_MOUDLE_CLICK_PICTURE_AND_TEXT_MORE = "110000602";
    /**
     * 产品结果页click operation
     */
    public static final String EVENT_ID_MOUDLE_CLICK_OPERATION = "110000701";

    /**
     * 产品结果页click picture and double text
     */
    public static final String EVENT_ID_MOUDLE_CLICK_PICTURE_AND_DOUBLE_TEXT = "110000801";
    /**
     * 产品结果页click picture and double text more
     */
    public static final String EVENT_ID_MOUDLE_CLICK_PICTURE_AND_DOUBLE_TEXT_MORE = "110000802";
    /**
     * 产品结果页click gridiconview
     */
    public static final String EVENT_ID_MOUDLE_CLICK_GRID_ICON_VIEW = "110000901";
    /**
     * 产品结果页click gridiconview more
     */
    public static final String EVENT_ID_MOUDLE_CLICK_GRID_ICON_VIEW_MORE = "110000902";

    /**
     * 产品结果页click subscribe
     */
    public static final String EVENT_ID_MOUDLE_CLICK_SUBSRIBE = "110001001";

    /**
     * 产品结果页route button
     */
    public static final String EVENT_ID_MOUDLE_BUOY = "110001401";


    /**
     * 组件容器
     */
    public static final String EVENT_ID_MOUDLE_TAB_CONTAINER = "110001301";


    /**
     * 创建按钮
     */
    public static final String EVENT_ID_MOUDLE_NEW_BTN = "110001501";


    /**
     * 卡包入口点击
     */
    public static final String EVENT_ID_MOUDLE_COUPON_CARD_VIEW = "110001101";

    /**
     * 卡包里面的更多点击
     */
    public static final String EVENT_ID_MOUDLE_COUPON_CARD_VIEW_MORE = "110001102";
    /**
     * 个人我的点击
     */
    public static final String EVENT_ID_MOUDLE_PROFILE_HEAD = "110001501";

    /**
     * 订单列表loading
     */
    public static final String EVENT_ID_ORDER_LIST_LOADING = "100330001";

    /**
     * 我的订单
     */
    public static final String EVENT_ID_MOUDLE_MY_ORDER = "110001701";

    /**
     * 确认订单页界面
     */
    public static final String EVENT_ID_ORDER_CONFIRM_LOADING = "100040001";
    /**
     * 确认订单页 click
     */
    public static final String EVENT_ID_ORDER_CONFIRM_CLICK = "100040101";
    /**
     * 启动途径 APP主界面正常启动
     */
    public static final int APP_NORMAL_START = 1;

    /**
     * 启动途径 APP由后台切至前台
     */
    public static final int APP_BACK_TO_FRONT = 2;
    /**
     * 启动途径 APP首次启动
     */
    public static final int APP_FIRST_START = 0;

    /**
     * A key name rather than an event ID; unlike the numeric IDs above, its value is plain text.
     */
    public static final String APP_PID = "APPPid";


}
