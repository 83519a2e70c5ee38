/*
 * Gives string tags for personal center destinations such as profile, orders, address and
 * collections.
 */
package com.android.hshopdata.constant;

/**
 * 常量.
 */
public class PersonalCenterConstants {

	public final static String PROFILE = "profile";		//个人信息
	public final static String PRIORITY = "priority";	//会员
	public final static String POINTS = "points";		//积分
	public final static String MARK = "mark";			//评论
	/**
	 * These order list tags are strings, while OrderConstants uses the ints 0, 1 and 2 under the
	 * same names, so qualify the class when both are in scope.
	 */
	public final static String ORDER_LIST_ALL = "all_order";			//全部订单
	public final static String ORDERDETAIL = "order_detail";			//订单详情
	public final static String ORDER_LIST_UNPAID = "unpaid";			//待付款
	public final static String ORDER_LIST_SHIPPING = "shipping";		//待收货
	public final static String ORDER_LIST_RETURN = "return";			//退货
	public final static String ADDRESS = "address";//地址
	public final static String COLLECTION="collection_list";		//收藏
	public final static String HONOR_CARE="honor_care";		//荣耀关怀
	public final static String HONOR_CARE_URL="honor_care_url";		//荣耀关怀url
	public final static String ACCOUNT_RETRIEVE = "account_retrieve";	//账号找回

}
