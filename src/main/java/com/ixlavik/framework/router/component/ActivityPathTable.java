/*
 * Path strings that name activity routes, plus the APath enum that maps alias paths onto one real
 * path. Each APath constant takes its real path first and its aliases after it, and keeps all of
 * them in one list. getRealPathByPath walks the constants in declaration order and returns the
 * real path of the first one whose list holds the given path. If no constant matches, it returns
 * the path unchanged, so callers can pass any path through it.
 */
package com.ixlavik.framework.router.component;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Interface fields are implicitly public static final, so these paths are compile-time constants
 * usable anywhere a route string is needed.
 */
public interface ActivityPathTable {

	/**-----------------------UiKit子页面start--------------------------**/

	String UIKIT_BASE_TAB_ACTIVITY = "/uikit/stubactivity";

	/**----------------------UiKit子页面end-----------------------------**/

	/**-----------------------------快照微商城模块start------------------------**/

	String SNAPSHOT_MAIN = "/page/main";

	// 产品列表
	String SNAPSHOT_SEARCH_RESULT = "/page/searchresult";
	// 产品详情
	String SNAPSHOT_PRODUCT = "/page/productdetail";

	// 搜索
	String SNAPSHOT_SEARCH = "/page/search";

	// 购物车
	String SNAPSHOT_CART = "/page/cartactivity";

	// WebCart
	String SNAPSHOT_WAP_CART = "/product/wapcart";

	// 优先级
	String SNAPSHOT_PRIORITY_ACTIVITY = "/page/priority";

	// 转发页面
	String SNAPSHOT_REFFERAL = "/page/refferal";

	// 订单检出
	String SNAPSHOT_ORDER_CHECKOUT = "/order/ordercheckout";

	// 优惠券
	String SNAPSHOT_ORDER_COUPON = "/order/discountcoupon";

	// 订单列表
	String SNAPSHOT_ORDER_LIST = "/order/orderlist";

	// 订单详情
	String SNAPSHOT_ORDER_DETAIL = "/order/orderdetail";

	// 订单追踪
	String SNAPSHOT_TRACK_ORDER = "/order/trackorder";

	// 支付
	String SNAPSHOT_PAY_PAYMENT = "/pay/payment";

	// 支付结果
	String SNAPSHOT_PAY_PAYMENTRESULT = "/pay/paymentresult";

	/**
	 * 地址列表
	 */
	String SNAPSHOT_ADDRESS_LIST = "/address/addresslist";
	/**
	 * 发票列表
	 */
	String SNAPSHOT_ORDER_INVOICE = "/order/invoiceselect";

	/**
	 * 货到付款
	 */
	String SNAPSHOT_PAY_NATIVEPAYMENT = "/pay/nativepayment";

	/**
	 * 等待web支付
	 */
	String SNAPSHOT_PAY_WAPPAYMENT = "/product/wappayment";

	// 跳转WebView页面
	String SNAPSHOT_WAP = "/page/wap";

	// companyCode page
	String SNAPSHOT_COUNTRY_SELECTOR = "/page/countrySelector";

	// 用户退货列表
	String SNAPSHOT_RMA_LIST = "/order/rmalist";

	// 产品详情
	String SNAPSHOT_PRODUCT_DETAIL = "/product/productdetail";

	// 原生产品详情
	String SNAPSHOT_PRODUCT_DETAIL_NATIVE = "/product/productdetailnative";

	// 消息中心
	String SNAPSHOT_MESSAGE_CENTER = "/message/messagecenter";

	// 账号找回
	String SNAPSHOT_ACCOUNT_RETRIEVE_ACTIVITY = "/page/accountretrieve";

	// 关注
	String SNAPSHOT_CARE_ACTIVITY = "/page/careactivity";

	// 聊天室
	String SNAPSHOT_CHAT_LIVE = "/page/chatlive";

	// 专属服务
	String SNAPSHOT_HONOR_SERVICE = "/home/honorservice";

	// 意见反馈
	String SNAPSHOT_FEEDBACK_ACTIVITY = "/page/feedbackactivity";

	// 收藏夹
	String SNAPSHOT_COLLECTION_LIST = "/page/collectlist";

	// 荣耀俱乐部
	String SNAPSHOT_HONOR_CLUB = "/page/honorclub";

	// 荣耀店
	String SNAPSHOT_SHOPDC = "/page/shopdc";

	// 促销冲销码
	String SNAPSHOT_VCODE_ACTIVITY = "/page/vcodeactivity";

	// 支持与服务
	String SNAPSHOT_SUPPORT_ACTIVITY = "/page/supportactivity";

	// 积分
	String SNAPSHOT_POINT = "/page/point";

	// 隐私服务
	String SNAPSHOT_POLICY = "/page/policy";

	// 设置cookie
	String SNAPSHOT_SETTING_COOKIE_POLICY = "/page/settingcookiepolicy";

	// 内容详情
	String SNAPSHOT_CONTENT_DETAIL = "/page/contentdetail";

	// 分类子页（查看全部）
	String SNAPSHOT_CATEGORY_SUBPAGE = "/page/categorysubpage";

	// 我的-子页
	String SNAPSHOT_PERSONAL_SUBPAGE = "/personal/personalsubpage";

	// 设置
	String SNAPSHOT_SETTING_ACTIVITY = "/page/settingactivity";

	// 个人信息
	String SNAPSHOT_PROFILE_ACTIVITY = "/personal/profileactivity";

	// 优惠券列表
	String SNAPSHOT_COUPONS_LIST = "/personal/couponslist";

	// 优惠券详情
	String SNAPSHOT_COUPON_INFO = "/personal/CouponsInfo";

	// 评价列表
	String SNAPSHOT_REVIEWS_ACTIVITY = "/personal/reviewsactivity";

	// 订购与通知设置
	String SNAPSHOT_SUBSCRIPTION_ACTIVITY = "/personal/subscriptionsactivity";

	// 隐私设置
	String SNAPSHOT_PRIVACY_MANAGEMENT = "/page/privacymanagementactivity";

	// 写评论
	String SNAPSHOT_WRITE_REVIEWS = "/page/writereviews";

	// 游客单
	String SNAPSHOT_GUEST_ORDER = "/guest/order";

	/**
	 * 路径别名表，第一个路径为实际路径，其余为可映射到它的别名
	 */
	enum APath{

		// 产品详情Activity
		SNAPSHOT_PRODUCT_ACTIVITY(SNAPSHOT_PRODUCT_DETAIL,"/page/productdetail"),

		/**
		 * The real path and the alias are the same here, so lookup maps this path to itself; the
		 * duplicate entry does no harm to contains.
		 */
		SNAPSHOT_PAY_WAPPAYMENT(ActivityPathTable.SNAPSHOT_PAY_WAPPAYMENT,ActivityPathTable.SNAPSHOT_PAY_WAPPAYMENT),

		// 购物车页面
		SNAPSHOT_WAP_CART(ActivityPathTable.SNAPSHOT_WAP_CART, ActivityPathTable.SNAPSHOT_CART),

		// 个人资料页面
		SNAPSHOT_PROFILE_ACTIVITY(ActivityPathTable.SNAPSHOT_PROFILE_ACTIVITY,"/page/profileactivity"),

		// 优惠券列表页面
		SNAPSHOT_COUPONS_LIST(ActivityPathTable.SNAPSHOT_COUPONS_LIST,"/page/couponslist"),

		// 优惠券详情列表页面
		SNAPSHOT_COUPON_INFO(ActivityPathTable.SNAPSHOT_COUPON_INFO,"/page/CouponsInfo"),

		// 评价列表页面
		SNAPSHOT_REVIEWS_ACTIVITY(ActivityPathTable.SNAPSHOT_REVIEWS_ACTIVITY,"/page/reviewsactivity"),

		// 订购与通知设置
		SNAPSHOT_SUBSCRIPTION_ACTIVITY(ActivityPathTable.SNAPSHOT_SUBSCRIPTION_ACTIVITY,"/page/subscriptionsactivity"),

		// 隐私设置
		SNAPSHOT_PRIVACY_MANAGEMENT(ActivityPathTable.SNAPSHOT_PRIVACY_MANAGEMENT,ActivityPathTable.SNAPSHOT_PRIVACY_MANAGEMENT),

		// 我的-子页
		SNAPSHOT_PERSONAL_SUBPAGE(ActivityPathTable.SNAPSHOT_PERSONAL_SUBPAGE, "/page/personalsubpage");

		/**
		 * Needs at least one argument, because args[0] is read as the real path; an empty argument
		 * list would throw ArrayIndexOutOfBoundsException when the enum class initialises.
		 */
		APath(@NonNull String... args){
			this.realPath = args[0];
			// The real path goes into the list as well, so looking up the real path returns
			// itself.
			mList.addAll(Arrays.asList(args));
		}

		/**
		 * Set only in the constructor and never changed afterwards.
		 */
		private String realPath;

		/**
		 * Each constant owns its own list, holding the real path first and then every alias in
		 * argument order.
		 */
		private List<String> mList = new ArrayList<>();

		public String getRealPath(){
			return realPath;
		}

		/**
		 * Returns the live list, not a copy, so a caller that changes it also changes what check
		 * and getRealPathByPath match.
		 */
		public List<String> getAllList(){
			return mList;
		}

		/**
		 * True for the real path or any alias of this constant; the comparison uses String.equals
		 * through List.contains.
		 */
		public boolean check(String toPath){
			return mList.contains(toPath);
		}

		/**
		 * Example: "/page/cartactivity" is in SNAPSHOT_WAP_CART's list, so the result is
		 * "/product/wapcart"; "/page/productdetail" gives "/product/productdetail".
		 */
		public static String getRealPathByPath(String path){
			for(APath f : APath.values()){
				// The first matching constant wins, so if two constants listed the same alias,
				// declaration order would decide the result.
				if(f.getAllList().contains(path)){
					return f.getRealPath();
				}
			}
			// Unmatched paths, including ones that are already real, come back as they were.
			return path;
		}
	}
	/**----------------------------快照微商城模块end-------------------------------**/

}
