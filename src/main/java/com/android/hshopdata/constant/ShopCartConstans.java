/*
 * Collects the cart's shared values: int codes for message types, cart states, edit modes,
 * add/modify/delete operations, coupon kinds, event ids and invalid-item reasons, plus string
 * cache keys, request parameter names with their required values, response field names and
 * item-type markers. The same int appears in several groups: 3 is GET_SHOPCART_NUMBER, NET_ERROR,
 * FREE_SHIPPING_COUPON and OPERATION_DEL, and 9 is both REFRESH_TO_DONE and UPDATE_TYPE_EXTEND, so
 * a value names a case only within the group it is compared against. Values such as
 * SALECHANNEL_VALUE "1001" and SUCCESS_CODE "0" are strings, so compare them with equals and not
 * as numbers.
 */
package com.android.hshopdata.constant;

/**
 * 购物车跳转常量信息
 *
 */
public class ShopCartConstans {
    /**
     * 修改购物车下单状态
     */
    public static final int CALCULATE_PRICE = 5;
    /**
     * 加入购物车的type
     * 原始添加购物车：{@link #OPERATION_ADD}
     */
    public static final int ADD_SHOPCART = 6;

    /**
     * extend消息
     */
    public static final int EXTEND_TYPE = 1;
    /**
     * accident消息
     */
    public static final int ACCIDENT_TYPE = 6;
    /**
     * CareU消息
     */
    public static final int CAREU_TYPE = 15;
    /**
     * 购物车有数据
     */
    public static final int SHOPCART_NORMAL = 0;
    /**
     * 购物车无数据（只有购物车从未增加过商品才有此状态，也代表购物车恢复未选中类型，如果删除购物车商品后，依旧是之前的购物车逻辑）
     */
    public static final int SHOPCART_NO_DATA = 1;
    /**
     * 购物车页面服务端异常
     */
    public static final int SHOPCART_SERVER_ERROR = 2;
    /**
     * 加购物车
     */
    public static final int MARGIN_SHOPCART = 11;
    /**
     * 3级页面加入购物车后发送更新购物车消息
     */
    public static final int SHOPCART_UPDATE = 7;
    /**
     * extend刷新完成
     */
    public static final int REFRESH_TO_DONE = 9;
    /**
     * extend刷新完成
     */
    public static final int TYPE_DONE = 1;
    /**
     * extend领取优惠券
     */
    public static final int TYPE_GET_COUPON = 0;

    /**
     * 重新获取pc
     */
    public static final int TYPE_GET_PRO_EXTEND = 4;

    /**
     * 删除购物车中的凑单品或者赠品
     */
    public static final int TYPE_DEL_CART_PRO = 8;

    /**
     * 点击extend删除赠品
     */
    public static final int UPDATE_TYPE_DEL_GIFT = 10;

    /**
     * 点击extend删除赠品
     */
    public static final int UPDATE_TYPE_EXTEND = 9;
    /**
     * 普通减免券
     */
    public static final int COMMON_MINUS_COUPON = 1;
    /**
     * 普通折扣券
     */
    public static final int COMMON_SALE_COUPON = 2;
    /**
     * 免运费券
     */
    public static final int FREE_SHIPPING_COUPON = 3;

    /**
     * 获取购物车数量
     */
    public static final int GET_SHOPCART_NUMBER = 3;

    /**
     * state
     */
    public static final int STATE_NORMAL = 0;

    /**
     * 编辑
     */
    public static final int STATE_EDIT = 1;

    /**
     * 操作add
     */
    public static final int OPERATION_ADD = 1;

    /**
     * 操作modify
     */
    public static final int OPERATION_MOD = 2;

    /**
     * 操作delete
     */
    public static final int OPERATION_DEL = 3;

    /**
     * 操作PTL
     */
    public static final int OPERATION_NUM = 4;

    /**
     * 网络错误
     */
    public static final int NET_ERROR = 3;
    /**
     * 购物车缓存cartVO.
     */
    public static final String CARTVO = "cartVO";
    /**
     * 优惠券缓存.
     */
    public static final String CARTINFO = "cartInfo";
    /**
     * 未登录购物车缓存.
     */
    public static final String CARTJSON = "cartjson";
    /**
     * 未登录时获取购物车数量.
     */
    public static final String CARTNUMBER = "cartNumber";


    //参数如果没有登录，不需传null,登录后需要传原来返回的salePortal字段
    /**
     * 参数中渠道场景字段.
     */
    public static final String SALEPORTAL = "salePortal";

    //参数需要结果集，值为1
    /**
     * 参数需要结果集.
     */
    public static final String NEEDRESULTSET = "needResultset";

    //参数如果没有登录，不需传null,登录后需要传原来返回的saleChannel字段
    /**
     * 参数中渠道字段.
     */
    public static final String SALECHANNEL = "saleChannel";

    //渠道必填值
    /**
     * 渠道必填值.
     */
    public static final String SALECHANNEL_VALUE = "1001";

    //渠道场景 必填值
    /**
     * 渠道场景 必填值.
     */
    public static final String SALEPORTAL_VALUE = "3";

    //需要结果集 值
    /**
     * 需要结果集 值.
     */
    public static final String NEEDRESULT = "1";

    //返回信息成功
    /**
     * 返回信息成功.
     */
    public static final String SUCCESS = "success";

    //返回码成功
    /**
     * 返回码成功.
     */
    public static final String SUCCESS_CODE = "0";

    //返回码
    /**
     * 返回码.
     */
    public static final String RET_CODE = "retcode";

    //返回消息
    /**
     * 返回消息.
     */
    public static final String MESSAGE = "msg";

    /**
     * 商品被选中状态.
     */
    public static final String SELECTED = "selected";

    /**
     * 普通商品标记.
     */
    public static final String ITEMTYPE_DEFAULT = "S0";

    /**
     * extend商品标记.
     */
    public static final String ITEMTYPE_EXTEND = "S1";

    /**
     * Accident商品标记.
     */
    public static final String ITEMTYPE_ACCIDENT = "S6";

    /**
     * CareU商品标记.
     */
    public static final String ITEMTYPE_CAREU = "S15";

    /**
     * 捆绑商品标记.
     */
    public static final String ITEMTYPE_BUNDLE = "B";

    /**
     * 赠品标记.
     */
    public static final String ITEMTYPE_GIFT = "G";


    /**
     * 优惠降价（如会员价格折算）.
     */
    public static final String ITEMTYPE_PREFERE = "20";

    /**
     * 推荐商品.
     */
    public static final String ITEMTYPE_RECOMMDED = "21";

    /**
     * 购物车内部查询.
     */
    public static final String INTERNAL_PURCHASE = "internal_purchase";

    /**
     * 查询商品价格用.
     */
    public static final String INTERNAL_PURCHASE_VALUE = "false";

    //pkgcode
    /**
     * pkgcode.
     */
    public static final String PACKAGE_CODE = "package_code";

    //主sbomcode
    /**
     * 主sbomcode.
     */
    public static final String MAIN_SBOMCODE = "mainSbomCode";

    //购物车返回商品不足码
    /**
     * 购物车返回商品不足码.
     */
    public static final String ADD_PRD_TOO_FULL = "TV0004";

    //套包
    /**
     * 套包.
     */
    public static final String OPERATION_PACKAGE = "P";
    /**
     * This is a plain literal key, unlike the one- or two-letter item markers above it. Those
     * markers must match exactly: "S1" is extend, "S6" accident and "S15" CareU, and their digits
     * repeat EXTEND_TYPE 1, ACCIDENT_TYPE 6 and CAREU_TYPE 15. The event ids that follow run from
     * 100 to 103, while every other int in this class lies between 0 and 15. So an event id never
     * equals a message, state, operation or reason code. UPDATE_FAIL_EVENT takes 100, the lowest
     * of the four, below the add, margin and number events.
     */
    public static final String NEED_MARGIN = "margin_shop";

    /**
     * 事件：添加购物车EventId.
     */
    public static final int CART_ADD_EVENT = 101;

    /**
     * 事件：印花赚取EventId.
     */
    public static final int CART_MARGIN_EVENT = 102;

    /**
     * 事件：更新购物车数目EventId.
     */
    public static final int CART_NUMBER_EVENT = 103;

    /**
     * 事件：加入购物车失败EventId.
     */
    public static final int UPDATE_FAIL_EVENT = 100;

    /**
     * Accident信号.
     */
    public static final String CART_PRODUCT_ACCIDENT = "7";

    /**
     * extend信号.
     */
    public static final String CART_PRODUCT_EXTEND = "6";

    /**
     * 购物车类型invalidCauseReason:0（无效商品默认值，不标示）
     */
    public static final int INVALIDCAUSEREASON_DEFAULT = 0;
    /**
     * 购物车类型invalidCauseReason:1（小件商品不外际销售，不可购买）
     */
    public static final int INVALIDCAUSEREASON_NOT_BUY = 1;

    /**
     * 购物车类型invalidCauseReason:2(必须搭配赠品才能售卖)
     */
    public static final int INVALIDCAUSEREASON_UNLESS_GIFT = 2;

    /**
     * 购物车类型invalidCauseReason:3（除了服务不可以购买其该商品）
     */
    public static final int INVALIDCAUSEREASON_UNLESS_SERVICE = 3;
    /**
     * 购物车类型invalidCauseReason:4（除了另买not aval加购商品，不可以购买，含送货时间与购物车需求不符影响或加购该主商品的商品库存不足）
     */
    public static final int INVALIDCAUSEREASON_UNLESS_ADDBUY = 4;

    /**
     * 购物车类型invalidCauseReason:5 （由sku发展，是否需要区分限时抢购和其他类型视app需求情况而定）
     */
    public static final int INVALIDCAUSEREASON_NOT_BUY_RUSHBUY = 5;

    /**
     * 购物车类型invalidCauseReason:6(因为商品库存不足不可购买)
     */
    public static final int INVALIDCAUSEREASON_UNDERSTOCK = 6;

    /**
     * 购物车类型invalidCauseReason:7(超过购买量，不可购买)
     */
    public static final int INVALIDCAUSEREASON_MORE_THAN_PURCHASE = 7;

    /**
     *华为分析点击品牌服务事件种类.
     */
    public static final int  HIANALYTICS_OPERATE_ADD=1;
    /**
     * In the brand-service click event, 0 marks a removal and 1 an addition. This pairing differs
     * from OPERATION_ADD 1 and OPERATION_DEL 3 above, so one set cannot stand in for the other:
     * passing OPERATION_DEL here would send 3, which is neither value. The invalidCauseReason
     * codes before it run from 0 to 7, with 0 as the default that marks nothing. A server value
     * outside 0 to 7 has no constant in this class.
     */
    public static final int  HIANALYTICS_OPERATE_DEL=0;
}
