/*
 * Declares the feedback component's two entry points, a home page and an H5 page, each mapping a
 * Context and string parameters to a VMRouteResponse.
 */
package com.ixlavik.framework.router.component.feedback;

import android.content.Context;

import com.ixlavik.framework.router.component.IComponent;
import com.ixlavik.framework.router.model.VMRouteResponse;

import java.util.Map;

public interface IComponentFeedback extends IComponent {
    VMRouteResponse toHomePage(Context context, Map<String, String> parameters);

    VMRouteResponse toH5Page(Context context, Map<String, String> parameters);
}
