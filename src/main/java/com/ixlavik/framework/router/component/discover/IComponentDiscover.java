/*
 * Declares the discover component's seven entry points, each taking a Context plus string
 * parameters and returning a VMRouteResponse.
 */
package com.ixlavik.framework.router.component.discover;

import android.content.Context;

import com.ixlavik.framework.router.component.IComponent;
import com.ixlavik.framework.router.model.VMRouteResponse;

import java.util.Map;

public interface IComponentDiscover extends IComponent {
    /**
     * Has the same Context-and-map signature as the six to methods, though it is named obtain; the
     * constants class gives the home view the value "index".
     */
    VMRouteResponse obtainHomePage(Context context, Map<String, String> parameters);

    VMRouteResponse toPhotoPage(Context context, Map<String, String> parameters);

    VMRouteResponse toPhotoListPage(Context context, Map<String, String> parameters);

    VMRouteResponse toDetailPage(Context context, Map<String, String> parameters);

    VMRouteResponse toSharePage(Context context, Map<String, String> parameters);

    VMRouteResponse toOpenTestPage(Context context, Map<String, String> parameters);

    VMRouteResponse toTestMorePage(Context context, Map<String, String> parameters);
}
