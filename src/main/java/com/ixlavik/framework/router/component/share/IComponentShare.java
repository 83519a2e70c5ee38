package com.ixlavik.framework.router.component.share;

import android.content.Context;

import com.ixlavik.framework.router.component.IComponent;
import com.ixlavik.framework.router.model.VMRouteResponse;

import java.util.Map;

/**
 * 分享模块
 */
public interface IComponentShare extends IComponent {

    /**
     * 跳转分享页面
     */
    VMRouteResponse toSharePage(Context context, Map<String, String> params);

    /**
     * 跳转海报页面
     */
    VMRouteResponse toSharePosterPage(Context context, Map<String, String> params);

}
