/*
 * Declares the home component's five entry points, the main page plus the index, honor, smart and
 * other channels, all taking a Context and string parameters and returning a VMRouteResponse.
 */
package com.ixlavik.framework.router.component.home;

import android.content.Context;

import com.ixlavik.framework.router.component.IComponent;
import com.ixlavik.framework.router.model.VMRouteResponse;

import java.util.Map;

public interface IComponentHome extends IComponent {
    VMRouteResponse toIndexChannel(Context context, Map<String, String> parameters);

    VMRouteResponse toHonorChannel(Context context, Map<String, String> parameters);

    VMRouteResponse toSmartChannel(Context context, Map<String, String> parameters);

    VMRouteResponse toOtherChannel(Context context, Map<String, String> parameters);

    VMRouteResponse toMainPage(Context context, Map<String, String> parameters);
}
