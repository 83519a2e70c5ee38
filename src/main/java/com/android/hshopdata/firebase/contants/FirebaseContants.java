/*
 * Holds analytics names in nested holders: Params gives payload keys, and Category, Action and
 * Label each pair a report key (eventCategory, eventAction, eventLabel) with any values for it,
 * while Event gives event names. One field name can hold different text in different holders:
 * Action.LOGIN_SUCCESS is "Login success" but Event.LOGIN_SUCCESS is "login_success", and
 * Params.SCREEN_VIEW is "screenView" but Event.SCREEN_VIEW is "screen_view". So refer to each
 * field through its holder. Key spelling is mixed, snake_case in cart_add_method but camelCase in
 * cartRemoveMethod and transactionType, so copy each literal rather than deriving it.
 */
package com.android.hshopdata.firebase.contants;

/**
 * 所有的firebase存储的key和对应的操作事件
 *
 */
public final class FirebaseContants {

    /**
     * 存储用的key
     */
    public static final class Params {

        /**
         * 支付方式 富文本页面首次加载不传
         */
        public static final String PAYMENT_METHOD = "payment_method";

        /**
         * 购物车添加方式 手动输入(输入框)，增加（减少）点击,添加到购物车按钮  区分缺货至不同品类
         */
        public static final String CART_ADD_METHOD = "cart_add_method";

        /**
         * 移除购物车方式 手动点击删除按钮删除  减库存至0的删除  点修改删除  区分缺货至不同品类
         */
        public static final String CART_REMOVE_METHOD = "cartRemoveMethod";

        /**
         * 礼品
         */
        public static final String GIFT = "gift";

        /**
         * 商品名
         */
        public static final String EXCHANGE_ITEM_NAME = "exchange_item_name";
        /**
         * 商品Id
         */
        public static final String EXCHANGE_ITEM_ID = "exchange_item_id";
        /**
         * nexus一级类目
         */
        public static final String EXCHANGE_ITEM_CATEGORY1 = "exchange_item_category1";

        /**
         * 商品列表
         */
        public static final String ITEMS = "items";

        /**
         * 更换购物车
         */
        public static final String PRODUCT_OWNER = "product_owner";

        /**
         *  字符串（字样：undefined）
         */
        public static final String PARAMS_UNDEFINED = "undefined";

        /**
         * 对应的item的种类
         * 例如 exchange（描述赠品换成新的）
         */
        public static final String TRANSACTION_TYPE = "transactionType";

        /**
         * 区分缺货至不同品类(以下0-5为六方主数据)
         * “0”购物车2  “1”登陆页6  “2”商品详情1购物车 “3”typeio   “4”LE    “5”compute
         */
        public static final String CHECKOUT_STATUS = "checkout_status";


        /**
         * 参数1（用户id）
         */
        public static final String USER_ID = "uid";

        /**
         * 设备id
         */
        public static final String DEVICE_ID = "deviceId";

        /**
         * 首次选择弹框时的当前时间
         */
        public static final String DIALOG_SHOW_TIME = "time";

        /**
         * 页面中的标题
         */
        public static final String SCREEN_NAME = "screenName";

        /**
         * 对应匹配页面
         */
        public static final String SCREEN_VIEW = "screenView";

        /**
         * 代表的是redefinedinit（初始化失败）的op_name取值loding_failed
         */
        public static final String ITEM_CATEGORY = "item_category";

        /**
         * 代表redefinedinit（初始化失败时）的err_msg取值
         * =loding_failed_latency(超时)
         * ==loding_failed_initialize_null(初始化失败)
         * ==loding_failed（初始化超时）
         * ==loding_failed_initialize_exception(初始化异常)
         * ==loding_failed_activity_isfinishing（activity销毁）
         * ==loding_failed_get_doc_null（页面异常）
         */
        public static final String ITEM_CATEGORY1 = "item_category1";

    }

    /**
     * 事件的二级分类eventCategory
     */
    public static final class Category {

        /**
         * 用户名账户
         */
        public static final String ACCOUNT = "Account";

        /**
         * 购物车
         */
        public static final String CART = "Cart";


        /**
         * 用户购买时
         */
        public static final String CHECKOUT = "Checkout";

        /**
         * 事件的二级分类名（字符串用于上报的key）
         */
        public static final String EVENT_CATEGORY = "eventCategory";

    }

    /**
     * 事件的三级分类
     */
    public static final class Action {

        /**
         * 登录注册的action
         */
        public static final String LOGIN_START = "Login start";

        /**
         * 登录成功
         */
        public static final String LOGIN_SUCCESS = "Login success";

        /**
         * Unlike the values above it, this is the key under which an action value is sent,
         * matching Category.EVENT_CATEGORY and Label.EVENT_LABEL. PUSH_BUTTON_CLICK below is a
         * value again, "doAction". LOGIN_START here reads "Login start", while
         * WapReportConstant.Event.LOGIN_START reads "Login or register start". The two classes do
         * not share strings even where their field names match, so editing one leaves the other
         * unchanged.
         */
        public static final String EVENT_ACTION = "eventAction";

        /**
         * 按钮点击统一记录的变量
         */
        public static final String PUSH_BUTTON_CLICK = "doAction";

    }

    /**
     * 事件的标签，上报用KEY的eventLabel 字符串
     */
    public static final class Label {
        /**
         * Label defines this key and no label values. Event names in the next holder are lowercase
         * snake_case, while WapReportConstant.Event often spells the same name as a phrase. For
         * example, "add_to_cart_from_buy_now" here matches "Add to cart from buy now" there, and
         * "remove_product_from_mini_cart" matches "Remove product from mini cart". A string
         * comparison written against one set will not match the other.
         */
        public static final String EVENT_LABEL = "eventLabel";
    }

    /**
     * 参数中用的key
     */
    public static final class Event {

        /**
         * 登陆意图
         */
        public static final String LOGIN_INTENT = "login_intent";

        /**
         * 登录成功
         */
        public static final String LOGIN_SUCCESS = "login_success";

        /**
         * 添加购物车网页按钮点击 第一次点击
         */
        public static final String ADD_TO_CART_FROM_BUY_NOW = "add_to_cart_from_buy_now";

        /**
         * 模板名称勾选
         */
        public static final String PRIVACY_CHOOSE = "privacy_choose";

        /**
         * Add to cart by increasing quantity（商品数量增减上报）
         */
        public static final String ADD_TO_CART_BY_INCREASING_QUANTITY = "add_to_cart_by_increasing_quantity";

        /**
         * Remove from cart by decreasing quantity（商品数量增减上报）
         */
        public static final String REMOVE_FROM_CART_BY_DECREASING_QUANTITY = "remove_from_cart_by_decreasing_quantity";

        /**
         * Remove product from mini cart（商品移除）
         */
        public static final String REMOVE_PRODUCT_FROM_MINI_CART = "remove_product_from_mini_cart";

        /**
         * 用户以游客身份购买。
         */
        public static final String CHECKOUT_AS_A_GUEST = "checkout_as_a_guest";

        /**
         * channel切换。
         */
        public static final String CHANGE_NAVIGATION_TAB = "change_navigation_tab";

        /**
         * 进入编辑地址页面
         */
        public static final String EDIT_ADDRESS = "edit_address";

        /**
         * 购买意图
         */
        public static final String BUYITEMINTENT = "buy_item_intent";

        /**
         * 购买商品。
         */
        public static final String BUYITEM = "buy_item";

        /**
         * 点击列表页下的商品，否则点击大图也属于没有选择
         */
        public static final String SELECT_ITEM = "select_item";
        /**
         * 点击二级类目的时候的上报
         */
        public static final String VIEW_CATEGORY_LIST = "view_category_list";

        /**
         * 进入商品列表页
         */
        public static final String VIEW_ITEM_LIST = "view_item_list";

        /**
         * 点击了確定和取消按钮
         */
        public static final String SHOW_NOTIFICATION_DIALOG = "show_notification_dialog";

        /**
         * screenview(account相关页面、shop tab的一级类目页面和二级类目页面、check out相关页面和home页，home tab页面和促销的top grid需上报)
         */
        public static final String SCREEN_VIEW = "screen_view";
    }
}
