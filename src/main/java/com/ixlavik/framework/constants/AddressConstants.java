/*
 * Shared constants for address screens: server result codes, default-address flags, numeric codes
 * for form modules, field linkage types and list view types, per-region length limits, intent
 * extra keys, activity result codes, and enums for source, mode and address type. The numeric
 * groups reuse the same small integers; for example, 1 is MODULE_TYPE_NAME,
 * RELY_TYPE_ENTER_ADDRESS and VIEW_TYPE_EDIT, so a value means something only together with its
 * group. For the intent keys, the string value, not the constant name, is what the sending and
 * receiving screens must share.
 */
package com.ixlavik.framework.constants;

/**
 * 地址相关常量
 * 
 */
public class AddressConstants {
    /**
     * These result codes are Strings, so comparing them needs equals rather than ==, which
     * compares references.
     */
    public static final String SUCCESS = "32000";
    public static final String NOT_LOGIN_IN = "32800";
    /** 是否为默认地址 */
    public static final String FLAG_TRUE = "1";
    /** 是否为默认地址 */
    public static final String FLAG_FALSE = "0";
    /** 模块编码-自动获取 */
    public static final int MODULE_TYPE_TITLE = 0;
    /** 模块编码-收货人姓名 */
    public static final int MODULE_TYPE_NAME = 1;
    /** 模块编码-电子邮件 */
    public static final int MODULE_TYPE_EMAIL = 2;
    /** 模块编码-手机号码 */
    public static final int MODULE_TYPE_PHONE = 3;
    /** 模块编码-地址1 */
    public static final int MODULE_TYPE_ADDRESS1 = 4;
    /** 模块编码-地址2 */
    public static final int MODULE_TYPE_ADDRESS2 = 5;
    /** 模块编码-邮政编码 */
    public static final int MODULE_TYPE_POSTCODE = 6;
    /** 模块编码-省/州/区县 */
    public static final int MODULE_TYPE_STATE = 7;
    /** 模块编码-市/县/区 */
    public static final int MODULE_TYPE_CITY = 8;
    /** 模块编码-根据邮编查地址信息 */
    public static final int MODULE_TYPE_SEARCH_ADDRESS = 9;
    /** 模块编码-名 */
    public static final int MODULE_TYPE_FIRST_NAME = 10;
    /** 模块编码-姓 */
    public static final int MODULE_TYPE_LAST_NAME = 11;

    /** 联动类型 1-输入地址联动城市 */
    public static final int RELY_TYPE_ENTER_ADDRESS = 1;
    /** 联动类型 2-省州联动城市 */
    public static final int RELY_TYPE_STATE_CITY = 2;
    /** 联动类型 3-输入地址联动地址2 */
    public static final int RELY_TYPE_ADDRESS_LENGTH_PLUS = 3;
    /** 联动类型 4-邮编获取地址信息 */
    public static final int RELY_TYPE_ADDRESS_BY_ZIPCODE = 4;

    /** 视图类型 0-标题 */
    public static final int VIEW_TYPE_TITLE = 0;
    /** 视图类型 1-编辑框 */
    public static final int VIEW_TYPE_EDIT = 1;
    /** 视图类型 2-选择框 */
    public static final int VIEW_TYPE_CHOOSE = 2;
    /** 视图类型 3-推荐地址 */
    public static final int VIEW_TYPE_MATACH = 3;
    /** 视图类型 4-邮编获取地址 */
    public static final int VIEW_TYPE_CHOOSE_CITY_BY_ZIPCDOE = 4;

    /**
     * Values 1 and 2 repeat those of RESULT_NEED_REFERSH and RESULT_EDIT_NO_SAVE, so a receiver
     * cannot tell the two sets apart by number alone.
     */
    public static final int RESULT_ADD_ADDRESS_SAVE = 1;
    public static final int RESULT_EDIT_SAVE = 2;

    /******************** 马来西亚地址添加条目的约束长度 *****************/
    /** 马来西亚地址添加页面 名字的最小长度 */
    public static final int MIN_NAME_SIZE = 2;
    /** 马来西亚地址添加页面 名字的最大长度 */
    public static final int MAX_NAME_SIZE = 35;
    /** 马来西亚地址添加页面 手机号的最小长度 */
    public static final int MALAY_MIN_PHONE_SIZE = 9;
    /** 马来西亚地址添加页面 手机号的最大长度 */
    public static final int MALAY_MAX_PHONE_SIZE = 11;
    /** 马来西亚地址添加页面 地址、街道、小区的最小长度 */
    public static final int MIN_ADDRESS_SIZE = 3;
    /** 马来西亚地址添加页面 地址、街道、小区的最大长度 */
    public static final int MAX_LANDMARK_SIZE = 50;
    /** 马来西亚地址添加页面 邮编的固定长度 */
    public static final int MALAY_DE_PINCODE_SIZE = 5;
    /** 马来西亚地址添加页面 海外手机的最小长度 */
    public static final int DE_MIN_PHONE_SIZE = 6;
    /** 马来西亚地址添加页面 海外手机的最大长度 */
    public static final int DE_MAX_PHONE_SIZE = 12;
    /** 马来西亚地址添加页面 海外地址、街道、小区的最大长度 */
    public static final int DE_MAX_LANDMARK_SIZE = 35;
    /******************** 马来西亚地址添加条目的约束长度 *****************/

    /******************** 欧洲地址添加条目的约束长度 *****************/
    /** 欧洲地址添加页面 国内手机的最小长度 */
    public static final int EUROPEAN_MIN_PHONE_SIZE = 5;
    /** 欧洲地址添加页面 国内手机的最大长度 */
    public static final int EUROPEAN_MAX_PHONE_SIZE = 13;
    /******************** 欧洲地址添加条目的约束长度 *****************/

    public static final int GB_MAX_LANDMARK_SIZE = 48;
    /**
     * Single lengths with no region in their names, unlike the regional limits above, which come
     * as min and max pairs such as a Malaysian phone length from 9 to 11.
     */
    public static final int PHONE_SIZE = 10;
    public static final int PINCODE_SIZE = 6;
    public static final int ENGLAND_MAX_PINCODE_SIZE = 8;

    /********************* 页面跳转的标记 ***********************/
    /** 地址列表入界面 */
    public static final String ADD_FROM = "add_from";
    /** 跳转类型 city */
    public static final String JUMP_TYPE_CITY = "jump_type_city";
    /** 跳转类型 state */
    public static final String JUMP_TYPE_STATE = "jump_type_state";
    /** 跳转类型 类型 */
    public static final String JUMP_TYPE = "jump_type";
    /** 带走上个界面的参数 来源 */
    public static final String INTENT_FROM = "from";
    /** 带走上个界面的参数 地址弹框 */
    public static final String INTENT_ADDRESS_TYPE = "addressType";
    /** INTENT_SHOW_SHIPPING */
    public static final String INTENT_SHOW_SHIPPING = "showShipping";
    /** INTENT_SHOW_BILLING */
    public static final String INTENT_SHOW_BILLING = "showBilling";
    /** INTENT_CHECK_SHIPPING */
    public static final String INTENT_CHECK_SHIPPING = "checkShipping";
    /** INTENT_CHECK_BILLING */
    public static final String INTENT_CHECK_BILLING = "checkBilling";
    /** INTENT_CHECK_SHIPPING_BILLING_CAN_NOT_CHECK */
    public static final String INTENT_CHECK_SHIPPING_BILLING_CAN_NOT_CHECK = "canNotShippingBillingCheck";
    /** INTENT_SHOPPINGCONFIGENTITY */
    public static final String INTENT_SHOPPINGCONFIGENTITY = "shoppingConfigEntity";
    /** 省数据集中存储 */
    public static final String INTENT_STATE_LIST = "INTENT_STATE_LIST";
    /** 省 */
    public static final String INTENT_STATE_BEAN = "INTENT_STATE_BEAN";
    /** 城市 */
    public static final String INTENT_CITY_BEAN = "INTENT_CITY_BEAN";

    /** 是否为游客 */
    public static final String INTENT_IS_GUEST = "is_guest";

    /** MODE */
    public static final String INTENT_MODE = "mode";

    // 订单页带回去的状态
    /** 更新界面刷新页面,重新获取地址列表,不保存新的地址信息 */
    public static final int RESULT_NEED_REFERSH = 1;
    /** 编辑更新地址,不保存新地址概念 */
    public static final int RESULT_EDIT_NO_SAVE = 2;

    /**
     * 订单 地址列表
     */
    public enum ADDESS_FORM {
        /**
         * Tells whether the address flow started from an order or from the address list; FROM
         * below has a different second value, MINE.
         */
        ORDER, ADDRESSLIST
    }

    public enum MODE {
        /**
         * The four values cross add or edit with save or no save.
         */
        ADD_SAVE, EDIT_SAVE, ADD_NO_SAVE, EDIT_NO_SAVE;
    }

    public enum FROM {
        ORDER, MINE
    }

    /**
     * Declaration order gives BILLING ordinal 0 and SHIPPING ordinal 1.
     */
    public enum ADDRESS_TYPE {
        BILLING, SHIPPING
    }

    /** 点击地址条目 显示州回选 */
    public static final int CLICK_STATE_SHOW_DIALONG = 1;
    /** 点击地址条目 显示市 回选 */
    public static final int CLICK_CITY_SHOW_DIALONG = 2;

    /**
     * 用于跨国限制过长
     */
    public static final int EUROPE_COUNTRY_ADDRESS_MAX_LENGTH = 50;

}
