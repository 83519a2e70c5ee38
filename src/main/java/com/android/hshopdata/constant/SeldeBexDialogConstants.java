/*
 * Numbers the styles for custom alert dialogs and holds one layout spacing value. That spacing
 * value, LEFT_RIGHT_SPACE, is a size, not a style, even though its value 20 matches
 * STYLE_TERMS_UPDATE.
 */
package com.android.hshopdata.constant;

/**
 * <p>CustomAlertDialog常量全局类。</p>常量
 */
public class SeldeBexDialogConstants {

	//dialog style
	public final static int STYLE_HAVE_TITLE = 0;
	/**
	 * Style values run from 0 (STYLE_HAVE_TITLE) to 28 without gaps or repeats, with
	 * TARGET_MESSAGE at 25 included, so a new style should take 29 or above.
	 */
	public final static int STYLE_NO_TITLE = 1;
	public final static int STYLE_HAVE_LIST = 2;
	public final static int STYLE_SERVICES_PROTOCOLS = 3;
	public final static int STYLE_NO_TITLE_THREE_BUTTON = 4;
	public final static int STYLE_NO_TITLE_ONE_BUTTON = 5;
	public final static int STYLE_HAVE_TITLE_NO_CHECKBOX = 6;
	public final static int STYLE_NO_TITLE_TWO_BUTTON = 7;
	public final static int STYLE_NO_BUTTON = 8;
	public final static int STYLE_CART_REMOVE = 9;
	public final static int STYLE_TITLE_ICON_TWO_BUTTON = 10;
	public final static int STYLE_TWO_BUTTON_WITHOUT_TITLE = 11;
	public final static int STYLE_TWO_BUTTON_WITH_TITLE = 12;
	public final static int STYLE_TWO_BUTTON_WITH_TITLE_NEW = 13;
	public final static int STYLE_VCODE = 14;
	public final static int STYLE_FEEDBACK = 15;
	public final static int STYLE_UNSUBSCRIBE = 16;
	public final static int STYLE_POINT_RULE = 17;
	public final static int STYLE_GUEST_LOGIN = 18;//访客下单
	public final static int STYLE_DELETE_ORDER = 19;
	public final static int STYLE_TERMS_UPDATE = 20;
	public final static int STYLE_PDP_TERMS = 21;
	public final static int STYLE_COOKIE = 22;//隐私
	public final static int STYLE_COOKIE_EU = 23;
	public final static int STYLE_UPDATE = 24;//更新

	public final static int TARGET_MESSAGE = 25;


	public final static int STYLE_LITE_LOGIN = 26;
	public final static int NOTIFICATION_SUCCESS = 27;
	public final static int STYLE_PERMISSION = 28;


	//layout
	public final static int LEFT_RIGHT_SPACE = 20;
}
