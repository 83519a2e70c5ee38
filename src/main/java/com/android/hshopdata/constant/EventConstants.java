/*
 * Assigns int codes to app events such as tab switches, network loss, client updates, download
 * notices and reminder actions. Every code here is distinct, so a new event needs a number not yet
 * used. The declaration order does not follow numeric order.
 */
package com.android.hshopdata.constant;

/**
 * 消息常量
 */
public class EventConstants {

	//****************事件类型**********************************
	public final static int LOGIN_SDK = 21;		//SDK登录
	public final static int SINGLEPAGE = 20;	//单页
	public final static int TAB_USERCENTER = 19;	//切换到用户中心Tab
	public final static int TAB_INDEX = 18;	//切换到首页Tab

	public static final int FAIL_TO_CONNECT_NET = 28;// 网络
	public static final int MSG_RESTORE_NETWORK = 53;// 恢复网络

	public static final int UPDATE_CLIENT = 55;  //更新客户端
	public static final int GET_UPDATEINFO_ERROR = 56;
	public static final int DOWN_ERROR = 57;
	public static final int NOW_NEW = 58;
	public static final int APK_NOT_EXISTS = 59;
	public static final int GET_VERSION_ERROR = 60;

	//****************编到版本号-购物车**********************************
	public static final int MARGE_SHOPPINGCART = 1;	 //合并购物车
	//****************开启退出开关**************************
	public static final int EXIT = 12;	//退出开关
	public static final int ACCOUNT_LOGIN = 13;	//登录账号
	//****************强制升级**************************
	public static final int FORCE_UPDATE_CLIENT = 62;//强制客户端升级
	//****************任务间事件**************************
	public static final int TAB_DELAY_EVENT = 48;	//tab切换被打断后可尝试继续切换
	//****************订单详情页**************************
	public static final int PAGE_ORDERDETAIL = 72;	//订单详情页跳转到本地页面的消息
	//****************通知栏消息**************************
	public static final int DOWN_PROGRESS_UPDATE = 76;//正在下载
	public static final int CLEAR_DOWNLOAD_NOTIFY = 77;//清除通知

	/**
	 * These are hex literals: 0x5e is 94, 0x5d is 93 and 0x5b is 91, all above the decimal codes
	 * 76 and 77 declared before them.
	 */
	public static final int ONLINE_SEVICE_FLAG=0x5e;
	public static final int DISK_FULL = 0x5d;
	public static final int UPDATE_FINISH = 0x5b;

	//****************Tab****************************
	public static final int TAB_SHOPCART = 111;  //购物车
	/**
	 * These tab codes, together with TAB_SHOPCART at 111, lie far from TAB_INDEX 18 and
	 * TAB_USERCENTER 19, so tab events cannot be recognised by a numeric range.
	 */
	public static final int TAB_CATEGORY = 119;		//分类

	//****************LocalTo落地页****************************
	public static final int LOCAL_CONTENT_CHANNEL = 128;     //Local内容类型
	public static final int PAGE_HONOR_CLUB = 130;     //荣耀俱乐部

	//****************审批相关****************************
	public static final int HURRY_CODE_IN = 1001;		//催一催
	/**
	 * The reminder pair uses 1001 and 1002, above every other code in this class.
	 */
	public static final int HURRY_CODE_OUT = 1002;		//提醒已催单


}
