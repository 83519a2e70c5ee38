/*
 * Declares the mine component's six entry points: the home, about, experience, notice, settings
 * and license pages. Every one takes a Context and a map of string parameters and returns a
 * VMRouteResponse, the same shape the other component interfaces use.
 */
package com.ixlavik.framework.router.component.mine;

import android.content.Context;

import com.ixlavik.framework.router.component.IComponent;
import com.ixlavik.framework.router.model.VMRouteResponse;

import java.util.Map;

public interface IComponentMine extends IComponent {
    VMRouteResponse toHomePage(Context context, Map<String, String> parameters);

    VMRouteResponse toAboutPage(Context context, Map<String, String> parameters);

    VMRouteResponse toExperiencePage(Context context, Map<String, String> parameters);
    
    VMRouteResponse toNoticePage(Context context, Map<String, String> parameters);
    
    VMRouteResponse toSettingsPage(Context context, Map<String, String> parameters);

    VMRouteResponse toLicensePage(Context context, Map<String, String> parameters);
}
