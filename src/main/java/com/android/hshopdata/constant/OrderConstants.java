/*
 * Gathers order-flow constants. These cover screen request and result codes, payment, order and
 * product status numbers, order and invoice type codes, and string keys and values for order
 * requests. Some concepts appear both as an int and as a digit string, such as the deposit order
 * type 18 and "18", so a caller must pick the form that matches the value it compares. Numbers
 * repeat across unrelated groups, so a value is only meaningful together with the field it came
 * from. Interface fields are implicitly public static final.
 */
package com.android.hshopdata.constant;

/**
 * 常量.
 */
public interface OrderConstants {
	//****************地址类型**********************************
	public static final int ADD_ADDRESS_REQUEST_CODE = 0;			//新增地址
	/**
	 * Address request codes use 0 and 1 here and 3 for billing, and the guest address codes
	 * continue at 6 to 9 further down.
	 */
	public static final int ADD_NEW_ADDRESS_REQUEST_CODE = 1;      //地址列表添加新地址
	public static final int BALANCE_DEFINED = 2;					//平衡不成功
	public static final int BILLINGREQUESTCODE = 3;					//账单地址request code
	public final static int SHIPPINGREQDUESTCODE = 2;				//送货信息界面request code
	public final static int INVOICE_SELECT_REQUESTCODE = 5;			//选择发票
	public final static int SELECT_COUPON_REQUEST_CODE = 4;
	/**
	 * Result codes reuse numbers already taken by request codes; for example, RESULT_SELECT_COUPON
	 * and BILLINGREQUESTCODE are both 3. Each code must therefore be checked against the matching
	 * argument, result or request, and never against the other set.
	 */
	public static final int RESULT_SELECT_COUPON = 3;
	public static final int RESULT_CODE_SELECT_INVOICE = 2;
	public static final int RESULT_CODE_PRESS_BACK_FROM_ADDRESS = 4
			;

	public final static int RESULT_CODE_SELECT_ADDRESS = 5;			//地址界面选中了某一地址
	public final static int RESULT_CODE_SELECT_ADD_ADDRESS = 6;		//地址界面点击了添加新地址
	//****************地址类型结束**********************************

	public final static int EDIT_GUEST_DELIVERY_ADDRESS_REQUEST_CODE = 6;//修改收货地址
	/**
	 * Together with the line above, guest address requests run 6 to 9. Note that 6 is also the
	 * value of the result code RESULT_CODE_SELECT_ADD_ADDRESS.
	 */
	public final static int EDIT_GUEST_BILLING_ADDRESS_REQUEST_CODE = 7;//修改账单地址
	public final static int ADD_GUEST_DELIVERY_ADDRESS_REQUEST_CODE = 8;//新增收货地址
	public final static int ADD_GUEST_BILLING_ADDRESS_REQUEST_CODE = 9;//新增账单地址

	//****************payment类型**********************************
	public static final String PAYMENT_TYPE_COD = "3";				//货到付款
	/**
	 * Cash on delivery exists as the string "3" and as the int 3. A string value is either
	 * compared with equals to PAYMENT_TYPE_COD or parsed first, as in Integer.parseInt("3") ==
	 * PAYMENT_TYPE_COD_INTEGER.
	 */
	public static final int PAYMENT_TYPE_COD_INTEGER = 3;			//货到付款
	/**
	 * This is also "3", like PAYMENT_TYPE_COD, so the value alone does not show which meaning
	 * applies; the field it came from decides.
	 */
	public static final String PAY_BALANCE_TIME_OUT = "3";			//尾款支付超时
	/**
	 * Value 4 follows the three PAYMENT_STATUS_* values declared further down, which use 1 to 3.
	 */
	public static final int PAYMENT_STATUS_PAYMENT_DEALING = 4;			//付款处理中
	//****************payment类型结束**********************************
	public static final String ERROR_CODE_PRD_OUT_OF_STOCK = "34204";//库存不足
	/**
	 * These are string order types, and the stock error code above is likewise a digit string. The
	 * deposit and guest types repeat below as the ints 18 and 24, so "18" must be parsed before it
	 * is compared with ORDER_TYPE_DEPOSIT.
	 */
	public static final String ORDER_TYPE_ORDINARY="0";				//普通商品类型
	public static final String ORDER_TYPE_REQ_DEPOSIT="18";			//定金商品类型
	public static final String ORDER_TYPE_VCODE = "16";				// 唯一码商品类型
	public static final String ORDER_TYPE_GUEST_BUY = "24";			//游客类型
	public static final String ORDER_TYPE_BARGAIN = "34";			//砍价

	public static final int ORDER_TYPE_RMA=3;						//退货单类型
	public static final int ORDER_TYPE_INSURANCE_ORDER = 14; 		//保险单订单详情
	public static final int ORDER_TYPE_GUEST_BUY_ORDER=24;  		//游客下单购买
	public static final int ORDER_TYPE_RUSH_BUY = 17;				//抢购订单
	public static final int ORDER_TYPE_DEPOSIT = 18;				//定金订单
	public static final int ORDER_TYPE_NAME_CONTRACT_MACHINE_ORDER = 19;

	//购物车商品有效状态
	public final static int PRD_DISABLE_STATUS_NOT_IN_SALE = 1;      //商品未在售
	/**
	 * Zero means purchasable, and every other value is a reason the item is not. The values run 0
	 * through 10 and then 12, with 9 taken by SALE_PORTAL_NO_MATCH, which is declared in this
	 * block.
	 */
	public final static int PRD_DISABLE_STATUS_PURCHASE_ENABLE = 0;  //可购买
	public final static int PRD_DISABLE_STATUS_INVALID_GIFT = 2;      //赠品不可购买
	public final static int PRD_DISABLE_STATUS_INVALID_SERVICE_PRDS = 3; //附属服务商品不可购买
	public final static int PRD_DISABLE_STATUS_INVALID_INCREASE_PURCHASE = 4; //加购商品不可购买
	public final static int PRD_DISABLE_STATUS_NOT_IN_SALE_TIME = 5;      //商品购买时间未到
	public final static int PRD_DISABLE_STATUS_OUT_OF_STOCK = 6;     //商品售完
	public final static int PRD_DISABLE_STATUS_EXCEEDED_PURCHASE_LIMIT = 7;//超过限购数量
	public final static int PRD_DISABLE_STATUS_EXCEEDED_IN_APP_PURCHASE_LIMIT = 8;//超过app限购数量
	public final static int PRD_DISABLE_STATUS_INVALID_PACKAGE = 10;    // 不可购买的套装商品
	public final static int PRD_DISABLE_STATUS_RESTRICTED_REGIONAL_SALES = 12; //该商品在您所在的地区暂时无货。
    public final static int SALE_PORTAL_NO_MATCH=9;//不是app首月

	//订单状态
	public static final int ORDER_STATUS_PENDING = 1;	  			//处理中
	/**
	 * Order statuses are contiguous from 1 to 17, with one constant per value.
	 */
	public static final int ORDER_STATUS_WAITING_APPROVING = 2;	    //待审核
	public static final int ORDER_STATUS_APPROVED = 3;	    		//审核通过
	public static final int ORDER_STATUS_NOT_APPROVED = 4;	    	//驳回
	public static final int ORDER_STATUS_WAITING_DELIVERY = 5;      //待发货
	public static final int ORDER_STATUS_SHIPPED = 6;           	//已发货
	public static final int ORDER_STATUS_COMPLETED = 7;	            //已完成
	public static final int ORDER_STATUS_CANCELLED = 8;	            //已取消
	public static final int ORDER_STATUS_OUTING_WAREHOUSE = 9;	    //已出库
	public static final int ORDER_STATUS_PART_PRDS_OUTING_WAREHOUSE = 10;      //部分商品已出库
	public static final int ORDER_STATUS_PART_PRDS_SHIPPED = 11;               //部分商品已发货
	public static final int ORDER_STATUS_PAYMENT_CLOSED = 12;               //支付关闭
	public static final int ORDER_STATUS_CANCELLED_AND_REFUND = 13;//退款
	public static final int ORDER_STATUS_USER_REJECTED = 14;//驳回
	public static final int ORDER_STATUS_LOGISTICS_LOST = 15;//物流丢失
	public static final int ORDER_STATUS_CANCELLING=16;//取消中
	public static final int ORDER_STATUS_MODIFIED_PROCESSING=17;//订单修改处理中


	/**
	 * List filters start at 0 for all orders, while the status codes above start at 1.
	 */
	public static final int ORDER_LIST_ALL=0;						//全部订单
	public static final int ORDER_LIST_UNPAID=1;					//待付款
	public static final int ORDER_LIST_SHIPPING=2;					//待收货

	/**
	 * Payment statuses and deposit statuses both use 1, 2 and 3 with parallel meanings (fully
	 * paid, unpaid, partly paid). They are separate fields, so check which one is being read.
	 */
	public static final int PAYMENT_STATUS_HAVE_PAID_ALL=1;			/** 支付状态-已经支付全款*/
	public static final int PAYMENT_STATUS_NO_PAY=2;				/** 支付状态-未支付*/
	public static final int PAYMENT_STATUS_HAVE_PAID_PART=3;		/** 支付状态-部分已付款*/

	public static final int ORDER_DETAIL_DEPOSIT_HAS_PAID=1;		/** 订购金状态-已支付*/
	public static final int ORDER_DETAIL_DEPOSIT_WATING_FOR_PAY=2;	/** 订购金状态-未支付*/
	public static final int ORDER_DETAIL_DEPOSIT_PART_PAID=3;		/** 订购金-部分已付款*/
	/**
	 * Several flags here equal 1 (balance confirmed, cancel alive, cancel reason), and each is
	 * meaningful only for its own field.
	 */
	public static final int ORDER_DETAIL_BALANCE_IS_SURE =1;		/** 尾款状态-确认了*/
	public static final String ORDER_DETAIL_ENABLE_TO_PAY_BALANCE="1";//是否可支付尾款
	public static final String ORDER_DETAIL_PAGE_PAY_BUTTON_STATUS="order_detail_page_pay_button_status";//在订单详情页面紧急上报支付状态
	public static final int ORDER_CANCEL_ALIVE=1;					/** 尾款状态-存活*/
	public static final int ORDER_CANCEL_REASON=1;
	/**
	 * ORDER_CANCLED equals ORDER_STATUS_CANCELLED (8), and ORDER_CLOSED equals
	 * ORDER_STATUS_PAYMENT_CLOSED (12), so either name matches the same status value.
	 */
	public static final int ORDER_CANCLED=8;						/** 订单状态-已关闭*/
	public static final int ORDER_CLOSED=12;						/** 订单状态-已关闭*/
	public static final String ORDER_DETAIL_CANCELED_KEY="ORDER_DETAIL_CANCELED_KEY";//是否有key参数表示当前订单为已关闭

	/**
	 * This is a string, unlike the int SALE_PORTAL_NO_MATCH (9) in the product status block.
	 */
	public static final String SALE_PORTAL_APP="3";					/** 客户端app落地页*/

	//订购金退货关联选择请求和返回码
	public static final int ORDER_DETAIL_REQ_CODE=100;				//订单详情请求码
	/**
	 * 100 and 101 lie above every other request or result code in this interface, all of which are
	 * 0 to 9, so they cannot collide with them.
	 */
	public static final int ORDER_DETAIL_RESULT_CODE=101;			//订单详情返回码

	public static final String ORDER_PRICE="orderPrice";			//请求免邮券时传递订单金额
	public static final String DELIVERY_ID="deliveryID";
	/**
	 * This is the value to pair with the deliveryID key, and it is a digit string, not an int.
	 */
	public static final String DELIVERY_ID_ALL="0";
	public static final String  CITY_ID = "cityid" ;
	public static final String RMA_SUPPORT_ONLY_RETURN = "1"; 		//退货
	public static final String RMA_SUPPORT_ONLY_REPLACE = "2"; 		//换货
	public static final String RMA_SUPPORT_ALL = "3"; 				//退货换货共同支持

	public static final String ORDER_LIST_DATA_TYPE="orderType";	//订单列表类型

	/**
	 * Keys and default values come in pairs: pageNum with "1", pageSize with "3" and ifHisDetail
	 * with "0", all as strings.
	 */
	public static final String ORDER_POINT_PAGE_NUM="pageNum";
	public static final String ORDER_POINT_PAGE_NUM_FIRST_PAGE="1";
	public static final String ORDER_POINT_PAGE_SIZE="pageSize";
	public static final String ORDER_POINT_PAGE_SIZE_THREE="3";
	public static final String ORDER_POINT_IF_HIS_DETAIL="ifHisDetail";
	public static final String ORDER_POINT_NO_HIS_DETAIL="0";

	public final static String POINT_ENABLED_WHEN_CREATING_ORDER = "1"; // 生单抵扣积分
	/**
	 * Point usage modes are the strings "1" and "2", not ints.
	 */
	public final static String POINT_ENABLED_WHEN_LOTTERY = "2"; //抽奖时用积分

	//paymentList业务规则参数
	public static final String TOTAL_WEIGHT="totalWeight";
	/**
	 * Apart from SHIPPING_ADDRESS_ZIP_CODE, each value from here to the coupon flags repeats its
	 * constant's name, such as "COUPON_SELECT_NEED_BUILD_ORDER". They therefore act as tags
	 * matched by exact text, so change a name and its value together.
	 */
	public static final String TRACK_ORDER_OPERATOR_LOGS = "TRACK_ORDER_OPERATOR_LOGS" ; //运营商逻辑
	public static final String TRACK_ORDER_LOGISTICS_LOGS = "TRACK_ORDER_LOGISTICS_LOGS" ; //顺丰逻辑
	public static final String SHIPPING_ADDRESS_ZIP_CODE = "shippingAddressZipCode" ; //目的地邮编
	public static final String COUPON_CODE_NEED_BUILD_ORDER = "COUPON_CODE_NEED_BUILD_ORDER" ;
	public static final String REFRESH_COUPON_DISCOUNT_NEED_BUILD_ORDER = "REFRESH_COUPON_DISCOUNT_NEED_BUILD_ORDER" ; //首次调用buildOrder接口以后返回需要重新buildorder一次，以便获取优惠券的真实值
	public static final String REFRESH_POINT_PAY_NEED_BUILD_ORDER = "REFRESH_POINT_PAY_NEED_BUILD_ORDER" ;//首次调用buildOrder接口以后返回需要重新buildorder一次，以便获取积分及优惠券的真实值
	public static final String COUPON_SELECT_NEED_BUILD_ORDER = "COUPON_SELECT_NEED_BUILD_ORDER" ; //切换优惠券
	public static final String COUPON_PAGE_NEED_BUILD_ORDER = "COUPON_PAGE_NEED_BUILD_ORDER" ; //首次进入预下单页

	//发票类型
	public static final String INVOICE_TYPE_PERSONAL_PAPER = "1"; //普通发票（纸质）
	/**
	 * Invoice type codes are non-contiguous digit strings: paper uses 1 and 3, electronic uses 50
	 * and 51, and "0" means no invoice support. Compare them with equals rather than with range
	 * checks.
	 */
	public static final String INVOICE_TYPE_BUSINESS_PAPER = "3"; //增值发票
	public static final String INVOICE_TYPE_PERSONAL_ELECTRONIC = "50"; //普通发票（电子）
	public static final String INVOICE_TYPE_BUSINESS_ELECTRONIC = "51"; //增值发票(电子)
	public static final String INVOICE_TYPE_NOT_SUPPORT = "0"; //不支持发票

	/**
	 * Key case differs here: invoiceInfo starts lowercase while OptType starts uppercase.
	 */
	public static final String ORDER_INVOICE_INFO = "invoiceInfo";
	public static final String ORDER_INVOICE_OPT_TYPE = "OptType";

	/* 所有包含税的国家只存在一个税项 eco_tax(copytax) 其余国家的税项 tax */
	public static final String ECO_TAX_TYPE = "eco_tax";
	public static final String COPY_TAX_TYPE = "copy_tax";
}
