/*
 * Declares the pay component's single entry point, mapping a Context and string parameters to a
 * VMRouteResponse.
 */
package com.ixlavik.framework.router.component.pay;

import android.content.Context;

import com.ixlavik.framework.router.component.IComponent;
import com.ixlavik.framework.router.model.VMRouteResponse;

import java.util.Map;

public interface IComponentPay extends IComponent {
    VMRouteResponse toHomePage(Context context, Map<String, String> parameters);
}
