package com.ixlavik.framework.router.component.common;

import android.content.Context;

import com.ixlavik.framework.router.component.IComponent;
import com.ixlavik.framework.router.model.VMRouteResponse;

import java.util.Map;

/**
 * Common provider with the dispatch, policy and new-process entry points. Each takes a String
 * parameter map and returns a VMRouteResponse.
 */
public interface IComponentComm extends IComponent {

    /*分发*/
    VMRouteResponse toStartPage(Context context, Map<String, String> map);

    /**
     * 策略方法
     * @param context
     * @param map
     * @return
     */
    VMRouteResponse toPolicyPage(Context context, Map<String, String> map);

    /**
     * 开启新进程Activity
     * @param context
     * @param map
     * @return
     */
    VMRouteResponse toNewProcessPage(Context context, Map<String, String> map);


}
