/*
 * Declares the search module's routing contract: one call that takes a context and string
 * parameters and returns a VMRouteResponse.
 */
package com.ixlavik.framework.router.component.search;

import android.content.Context;

import com.ixlavik.framework.router.component.IComponent;
import com.ixlavik.framework.router.model.VMRouteResponse;

import java.util.Map;

public interface IComponentSearch extends IComponent {

    /**
     * 搜索
     */
    VMRouteResponse toHome(Context context, Map<String, String> params);

}
