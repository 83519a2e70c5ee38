/*
 * Declares the message component's four entry points, for the home, notify, settings and list
 * pages; each takes a Context and a string-to-string parameter map and returns a VMRouteResponse.
 */
package com.ixlavik.framework.router.component.message;

import android.content.Context;

import com.ixlavik.framework.router.component.IComponent;
import com.ixlavik.framework.router.model.VMRouteResponse;

import java.util.Map;

public interface IComponentMessage extends IComponent {
    VMRouteResponse toHomePage(Context context, Map<String, String> parameters);

    VMRouteResponse toMessageNotifyPage(Context context, Map<String, String> parameters);

    VMRouteResponse toSettingsPage(Context context, Map<String, String> parameters);

    VMRouteResponse toMessageListPage(Context context, Map<String, String> parameters);
}
