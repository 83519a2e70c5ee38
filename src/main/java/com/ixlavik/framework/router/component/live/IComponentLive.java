/*
 * Declares the live component's single entry point, which maps a Context and string parameters to
 * a VMRouteResponse.
 */
package com.ixlavik.framework.router.component.live;

import android.content.Context;

import com.ixlavik.framework.router.component.IComponent;
import com.ixlavik.framework.router.model.VMRouteResponse;

import java.util.Map;

public interface IComponentLive extends IComponent {
    VMRouteResponse toHomePage(Context context, Map<String, String> parameters);
}
