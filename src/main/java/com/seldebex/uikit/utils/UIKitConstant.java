/*
 * Collects the string and int constants shared across the UI kit: sort fields and codes, route
 * prefixes, page and card types, layout and view type names, JSON key names and grid column
 * counts. LayoutUtils compares floor and view type strings against the layout and view names here,
 * mostly ignoring case, and uses TYPE as the key for a style entry's type. Because these values
 * are matched against strings in page data, changing one changes which data matches.
 */
package com.seldebex.uikit.utils;

/**
 * Description 常量类
 */
@SuppressWarnings("WeakerAccess")
public class UIKitConstant {
	/**
	 * 错误码
	 */
	public static final int ERROR_CODE_DEFAULT = -1;

	/**
	 * 排序条件
	 */
	public static final String SORT_FIELD_PRICE = "price";
	/**
	 * Field names for sorting; the popular option's value is "sale", not "popular".
	 */
	public static final String SORT_FIELD_REMARK = "remark";
	public static final String SORT_FIELD_TIME = "time";
	public static final String SORT_FIELD_POPULAR = "sale";

	public static final String REQ_PAGE_IDS = "pageIds";
	public static final String PAGE_URL = "page_url";

	/**
	 * 跳转常量
	 */
	public static final String SHOP_DC_URL = "vmall://com.global.honor/page/shopdc?&url=";
	/**
	 * Each route prefix ends with a query parameter and "=", so the id must be appended directly
	 * after it.
	 */
	public static final String SUB_CATEGORY_URL = "vmall://com.global.honor/page/categorysubpage?dataId=";
	public static final String UIKIT_ACTIVITY_URL = "vmall://com.seldebex.uikit/uikit/stubactivity?pageId=";

	//页面类型
	public static final int PAGE_TYPE_EMPTY = 1;
	/**
	 * Page type codes; 1 and 2 are the only values defined here.
	 */
	public static final int PAGE_TYPE_CUSTOM = 2;

	//排序规则
	public static final int SORT_BY_DEFAULT = 0;
	/**
	 * Sort rule codes, distinct ints 0 to 4.
	 */
	public static final int SORT_BY_TIME = 1;
	public static final int SORT_BY_REMARK = 2;
	public static final int SORT_BY_PRICE_ASC = 3;
	public static final int SORT_BY_PRICE_DESC = 4;

	/**
	 * 卡片类型常量
	 */
	public static final String CARD_TYPE_PROD = "prod";
	/**
	 * Card type values matched against the type strings in card data.
	 */
	public static final String CARD_TYPE_CATEGORY = "category";
	public static final String CARD_TYPE_AD = "ad";

	/**
	 * 模块类型常量
	 */
	public static final String ScrollLayout       = "ScrollLayout";
	/**
	 * Layout type names. LayoutUtils matches ScrollLayout, BannerLayout, OnePlusNLayout and
	 * StaggeredLayout ignoring case, and assigns OneColumnLayout and TwoColumnLayout to the child
	 * floors it builds.
	 */
	public static final String BannerLayout       = "BannerLayout";
	public static final String OneColumnLayout    = "OneColumnLayout";
	public static final String TwoColumnLayout    = "TwoColumnLayout";
	public static final String ThreeColumnLayout  = "ThreeColumnLayout";
	public static final String FourColumnLayout   = "FourColumnLayout";
	public static final String FiveColumnLayout   = "FiveColumnLayout";
	public static final String SixColumnLayout    = "SixColumnLayout";
	public static final String SevenColumnLayout  = "SevenColumnLayout";
	public static final String EightColumnLayout  = "EightColumnLayout";
	public static final String NineColumnLayout   = "NineColumnLayout";
	public static final String TenColumnLayout    = "TenColumnLayout";
	public static final String ElevenColumnLayout = "ElevenColumnLayout";
	public static final String TwelveColumnLayout = "TwelveColumnLayout";
	public static final String FifteenColumnLayout = "FifteenColumnLayout";
	public static final String OnePlusNLayout     = "OnePlusNLayout";
	public static final String StaggeredLayout    = "StaggeredLayout";
	public static final String ScrollLayoutOne    = "ScrollLayoutOne";
	public static final String ScrollLayoutTwo    = "ScrollLayoutTwo";
	public static final String ScrollLayoutThree  = "ScrollLayoutThree";
	public static final String ScrollLayoutFour   = "ScrollLayoutFour";
	public static final String CategoryHeaderView = "CategoryHeaderView";
	public static final String CategoryFooterView = "CategoryFooterView";
	/**
	 * The value starts with an upper-case letter, unlike the field name.
	 */
	public static final String staggeredContentView = "StaggeredContentView";
	public static final String EmptyView          = "EmptyView";

	/**
	 * 组件类型常量
	 */
	public static final String prdSimpleView = "prdSimpleView";
	/**
	 * View type names; some use camel case and others snake_case, so the exact value matters for
	 * exact-match comparisons.
	 */
	public static final String moreDataView = "moreDataView";
	/**
	 * Compared exactly in updateGridTypeLayoutInfo but ignoring case in
	 * updateSpecialLayoutHeaderOrFooter.
	 */
	public static final String gridIconView = "gridIconView";
	/**
	 * parsePicCorner sets cornerRadius only on style entries whose type equals this value exactly.
	 */
	public static final String picView = "picView";
	public static final String picAndTextView = "picAndTextView";
	/**
	 * Holds the same value as picAndTextView, so either name matches the same data.
	 */
	public static final String PicAndTextView = "picAndTextView";
	public static final String categoryItemView = "category_item_view";
	public static final String couponCardView = "coupon_card_view";
	public static final String couponPrdView = "coupon_prd_item_view";
	public static final String couponsItemView = "coupon_item_view";
	/**
	 * upUnder and upunder differ only in case: an exact match treats them as two values, and a
	 * case-insensitive match treats them as one.
	 */
	public static final String upUnder = "upUnder";
	public static final String upunder = "upunder";
	public static final String leftRight = "leftRight";
	public static final String productView = "productView";
	public static final String iconTextList = "icon_text_list";
	public static final String commonTitleView = "commonTitleView";
	/**
	 * The only view name for which updateContentViewGap writes vGap 16.
	 */
	public static final String contentView = "contentView";
	public static final String contentHView = "contentHView";
	public static final String productHView = "productHView";
	public static final String subscription = "subscription";

	public static final String threeProductView = "threeProductView";

	/**
	 * 模块名称常量
	 */
	public static final String CARD_NAME = "cardName";
	/**
	 * Keys for the card and category display names.
	 */
	public static final String CATEGORY_NAME = "categoryName";

	/**
	 * 卡片类型常量
	 */
	public static final String CARD_TYPE_CONTENT = "content";
	//优惠券
	public static final String CARD_TYPE_COUPON = "coupon";

	//优惠券商品列表
	public static final String CARD_TYPE_COUPON_LIST = "couponlist";
	//优惠券有关商品
	public static final String CARD_TYPE_COUPON_PRD_LIST = "coupon_prd_list";
	//订阅
	public static final String CARD_TYPE_SUBSCRIPTION = "subscription";
	/**
	 * More card type values; icon_text_list is also the value of iconTextList.
	 */
	public static final String CARD_TYPE_ICON_TEXT_LIST = "icon_text_list";
	public static final String CARD_TYPE_ICON_GRID = "icon_grid";
	public static final String CARD_TYPE_OPERATION_DES = "operation_des";

	/**
	 * 页面常量
	 */
	public static final String DATA_SOURCES = "dataSources";
	/**
	 * JSON keys for page data sources, maps, paging and sorting.
	 */
	public static final String DATA_ID = "dataId";
	public static final String DATA_SOURCE_TYPE = "dataSourceType";
	public static final String DATA_SOURCE_LIST = "dataSourceList";
	public static final String DATA_SOURCE_NAME = "dataSourceName";
	public static final String DATA_SOURCE_CODE = "dataSourceCode";
	public static final String PRODUCT_MAP = "productMap";
	public static final String DATA_MAP = "dataMap";
	public static final String ADS_MAP = "adsMap";
	/**
	 * The key parseStyle entries are read by in parsePicCorner to find each entry's view type.
	 */
	public static final String TYPE = "type";
	public static final String items = "items";
	public static final String CURRENT_PAGE = "currentPage";
	public static final String TOTAL_PAGE = "totalPage";
	public static final String TOTAL_ROWS = "totalRows";
	public static final String SORT_BY = "sortBy";
	public static final String SORT_TYPE ="sortType";
	public static final String EXTRA = "extra";
	public static final String DATA_INFOS = "dataInfos";
	public static final String DATAS = "datas";
	public static final String ARTICALS = "articals";
	public static final String PAGE_ID = "pageId";
	public static final String PAGE_NUMBER = "pageNumber";
	public static final String PAGE_SIZE = "pageSize";

	/**
	 * Same text as the "footer" key LayoutUtils reads from layout data.
	 */
	public static final String footer = "footer";
	public static final String DATA_SOURCE_TYPE_ICON_TEXT = "icon_text";

	public static final String msgListFirstView = "msg_list_first_view";
	public static final String msgListSecondView = "msg_list_second_view";
	public static final String msgListSystemView = "msg_list_system_view";

    public static final String orderCardView = "order_card_view";
    public static final String privacyCardView = "privacy_card_view";

	/**
	 * 栅格列数
	 */
	public static final int GRID_COLUMN_8 = 8;
	/**
	 * Grid column counts, 8 and 12.
	 */
	public static final int GRID_COLUMN_12 = 12;
}
