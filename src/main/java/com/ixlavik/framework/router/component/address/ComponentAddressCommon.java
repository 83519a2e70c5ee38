package com.ixlavik.framework.router.component.address;

/**
 * address组件常量
 */
public class ComponentAddressCommon {
	
	/**
	 * 组件接口快照
	 */
	public static final String SNAPSHOT = "/component_address/address";
	
	/**
	 * 组件快照
	 */
	public static final String COMPONENT_SNAPSHOT = "/address";

	/**
	 * 地址主页面
	 */
	public static final String METHOD_SNAPSHOT_HOME = "index";
	/**
	 * 附近门店地址
	 */
	public static final String METHOD_SNAPSHOT_OFFLINE_STORE = "offlinestore";

	/**
	 * 附近门店搜索
	 */
	public static final String METHOD_SNAPSHOT_SEARCH = "search";
	/**
	 * 门店详情
	 */
	public static final String METHOD_SNAPSHOT_STORE_DETAIL = "storedetail";


	/**
	 * 组名称为区分不同工程，一个组件中包含多个子组件，统一以"_address"为结尾，为了区分其他组件
	 */
	public static final String GROUP_SUFFIX = "_address";
	
}
