package com.android.hshopdata.firebase.contants;

/**
 * func :用户上报事件时的key值
 */
public class WapReportConstant {

    /**
     * 用户上报的ecommerce使用原来的格式，不使用新标准（除payment_success外）目前为true无关原始数据格式皆上报->现如今功能废弃完全用新格式
     */
    public static final boolean ENABLE_ORGINAL_DATA = true;

    /**
     * 用户上报事件时候的key值
     */
    public static class Key {

        /**
         * 当前页面
         */
        public static final String PAGE = "page";

        /**
         * 交易事件的key例如：payment_success等
         */
        public static final String ECOMMERCE = "ecommerce";

        /**
         *  交易发生的步骤key
         */
        public static final String CHECKOUT = "checkout";

        /**
         * 交易步骤的value
         */
        public static final String STEP = "step";

        /**
         *  交易对应的参数
         */
        public static final String OPTION = "option";

        /**
         * ecommerce中的加入购物车和购物车移除的key
         */
        public static final String CART_ADD = "add";

        /**
         * ecommerce中的移除购物车的key
         */
        public static final String CART_REMOVE = "remove";

        /**
         * 交易发生对应的filed
         */
        public static final String ACTION_FIELD = "actionField";

        /**
         * 交易完成的使用的key，用户上报付款成功的参数
         */
        public static final String PURCHASE = "purchase";

        /**
         * 节点的keyid
         */
        public static final String ID = "id";

        /**
         * 启动一个新的site的key（ super-property）
         */
        public static final String SCREEN_VIEW = "screen_view";

        /**
         * 用户上报真实订单成功时候的key（用户跳转gw付款页面，无论付款成功失败都需上报）
         */
        public static final String EVENT = "event";

        /**
         * 交易币种
         */
        public static final String CURRENCY_CODE = "currencyCode";

        /**
         * 交易成功中的交易产品的值，非原始交易的总金额
         */
        public static final String REVENUE = "revenue";

        /**
         * 交易成功中的交易的运费
         */
        public static final String SHIPPING = "shipping";

        /**
         * 交易成功中的交易的税
         */
        public static final String TAX = "tax";

        /**
         * ecommerce上报时候的payment选项（现使用上部字段代替）
         */
        public static final String PAYMENT_OPTION = "paymentOption";
        /**
         * ecommerce上报时候的deliver选项（现使用上部字段代替）
         */
        public static final String DELIVER_OPTION = "deliveryOption";
    }

    /**
     * ga360上报所需要的value
     */
    public static class Value {
        /**
         * 事件的checkout名称，（用于步骤和交易上报的符合外部标准的数据）
         */
        public static final String CHECK_OUT = "Checkout";

        /**
         * api10上报时候的key
         */
        public static final String EVENT = "fire_event";
    }

    /**
     * 上报的事件名称
     */
    public static class Event {

        /**
         * 付款成功，交易完成事件，这时候需要把交易的类型（level等）等信息一起上报
         */
        public static final String PAYMENT_SUCCESS = "Payment Success";

        /**
         * 以游客的身份购买念头产生时触发的事件
         */
        public static final String CHECKOUT_AS_GUEST = "Checkout as a guest";

        /**
         * 登录的action
         */
        public static final String LOGIN_START = "Login or register start";

        /**
         * 登录成功
         */
        public static final String LOGIN_SUCCESS = "Login success";

        /**
         * 进入一个新的site
         */
        public static final String SCREEN_VIEW = "screen_view";

        /**
         * 没有参数或新参数选项时上报
         */
        public static final String VIEW_CART = "view_cart";

        /**
         * 这个顺序是怎样的，分成三个步骤 （1.收货地址，配送方式   2.payment方式   3.支付）
         */
        public static final String BEGIN_CHECKOUT = "begin_checkout";

        /**
         * 点击列表页下的商品，否则点击大图也属于没有选择
         */
        public static final String VIEW_ITEM = "view_item";

        /**
         * 三个点击按钮   加入购物车，立即购物和通知我们
         */
        public static final String BUY_ITEM = "buy_item";

        /**
         * 购物车添加商品（"购物车add"事件; 目前Wap上报的"购物车add"事件，没有上报 "itemName"和 "eventAction"2个字段）
         */
        public static final String ADDTO_CART = "add_to_cart";

        /**
         * 购物车remove事件
         */
        public static final String REMOVEFROM_CART = "remove_from_cart";

        /**
         * honorService上报
         */
        public static final String HONORSERVICE_CLICK = "honorServiceClick";

        /**
         * 用户付款成功对应的key(兼容handler标准实现)
         */
        public static final String CHECKOUT_PURCHASE = "purchase";

        /**
         * 用户退款成功对应的key(兼容handler标准实现)
         */
        public static final String CHECKOUT_REFUND = "refund";

        /**
         * 用户取消订单成功对应的key(兼容handler标准实现)
         */
        public static final String CHECKOUT_CANCEL = "cancel";

        /**
         * 用户换货成功对应的key(兼容handler标准实现)
         */
        public static final String CHECKOUT_EXCHANGE = "product_exchange";

        /**
         * 用户提交地址事件开始
         */
        public static final String ADD_ADDRESS_BEGIN = "add_address_begin";

        /**
         * 用户提交地址事件成功
         */
        public static final String ADD_ADDRESS_SUCCESS = "add_address_success";

        /**
         * 编辑地址完成时间
         */
        public static final String EDIT_ADDRESS = "Edit address";

        /**
         * 选择配送方式事件
         */
        public static final String ADD_SHIPPING_INFO = "add_shipping_info";

        /**
         * 选择支付方式事件
         */
        public static final String ADD_PAYMENT_INFO = "add_payment_info";

        /**
         * 步骤1
         */
        public static final String CHECKOUT_STEP_1 = "Checkout step1";

        /**
         * 步骤2
         */
        public static final String CHECKOUT_STEP_2 = "Checkout step2";

        /**
         * 步骤3
         */
        public static final String CHECKOUT_STEP_3 = "Checkout step3";

        /**
         * 购买意图
         */
        public static final String BUY_ITEM_INTENT = "buy_item_intent";

        /**
         * 单个增加商品（设计了商品的增减上报）
         */
        public static final String ADD_TO_CART_BY_INCREASING_QUANTITY = "Add to cart by increasing quantity";

        /**
         * 单个减少商品（设计了商品的增减上报）
         */
        public static final String REMOVE_FROM_CART_BY_DECREASING_QUANTITY = "Remove from cart by decreasing quantity";

        /**
         * 删除商品"Remove product from mini cart"
         */
        public static final String REMOVE_PRODUCT_FROM_MINI_CART = "Remove product from mini cart";

        /**
         * 购物车移除
         */
        public static final String REMOVE_FROM_CART = "Remove from cart";

        /**
         * 加入购物车
         */
        public static final String ADD_TO_CART = "Add to cart";

        /**
         * 加入购物车 网页点击 购买时
         */
        public static final String ADD_TO_CART_FROM_BUY_NOW = "Add to cart from buy now";
    }
}
