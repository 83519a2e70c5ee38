/*
 * Declares the service module's routing contract, extending IComponent with two entry calls that
 * each take a context and a string parameter map and return a VMRouteResponse.
 */
package com.ixlavik.framework.router.component.service;

import android.content.Context;

import com.ixlavik.framework.router.component.IComponent;
import com.ixlavik.framework.router.model.VMRouteResponse;

import java.util.Map;

public interface IComponentService extends IComponent {

    /**
     * 首页
     */
    VMRouteResponse toHomePage(Context context, Map<String, String> params);

    /**
     * 进入机器人会话聊天界面
     */
    VMRouteResponse toRobotPage(Context context, Map<String, String> params);

}
