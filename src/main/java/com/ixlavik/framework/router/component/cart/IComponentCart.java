/*
 * Cart component contract with a single page-opening method that returns a VMRouteResponse.
 */
package com.ixlavik.framework.router.component.cart;

import android.content.Context;

import com.ixlavik.framework.router.component.IComponent;
import com.ixlavik.framework.router.model.VMRouteResponse;

import java.util.Map;

/**
 * Through IComponent this extends ARouter's IProvider.
 */
public interface IComponentCart extends IComponent {

    /**
     * 打开首页
     *
     * @param context
     *
     * @return
     */

    VMRouteResponse obtainHomePage(Context context, Map<String, String> map);

}
