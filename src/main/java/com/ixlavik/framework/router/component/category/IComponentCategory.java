/*
 * Category component contract. Its three page-opening methods each take a Context and a map of
 * string parameters and return a VMRouteResponse.
 */
package com.ixlavik.framework.router.component.category;

import android.content.Context;

import com.ixlavik.framework.router.component.IComponent;
import com.ixlavik.framework.router.model.VMRouteResponse;

import java.util.Map;

/**
 * Through IComponent this is an ARouter IProvider.
 */
public interface IComponentCategory extends IComponent {

	/**
	 * 打开首页
	 *
	 * @param context
	 *
	 * @return
	 */
	VMRouteResponse obtainHomePage(Context context, Map<String, String> map);

	/**
	 * 打开更多
	 *
	 * @param context
	 *
	 * @return
	 */
	VMRouteResponse obtainMorePage(Context context, Map<String, String> map);

	/**
	 * 打开二级分类
	 *
	 * @param context
	 *
	 * @return
	 */
	VMRouteResponse toSubChannelCategoryPage(Context context, Map<String, String> map);

}
