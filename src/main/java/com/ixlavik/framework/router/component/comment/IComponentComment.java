package com.ixlavik.framework.router.component.comment;

import android.content.Context;

import com.ixlavik.framework.router.component.IComponent;
import com.ixlavik.framework.router.model.VMRouteResponse;

import java.util.Map;

/**
 * toHomePage takes a String map, while the image methods take Map<String, Object> so they can
 * receive non-string values. Callers must build the map type that matches the method.
 */
public interface IComponentComment  extends IComponent {

   /**
     * 打开首页
     *
     * @param context
     *
     * @return
     */

    VMRouteResponse toHomePage(Context context, Map<String, String> map);

    /**
     * 预览本地图片
     * @param context
     * @param map
     * @return
     */

    VMRouteResponse toLocalPage(Context context, Map<String, Object> map);


    /**
     * 选择图片选择
     * @param context
     * @param map
     * @return
     */
    VMRouteResponse toPhotoPage(Context context, Map<String, Object> map);

    /**
     * 查看大图功能
     * @param context
     * @param map
     * @return
     */
    VMRouteResponse toBigPhotoPage(Context context, Map<String, Object> map);
}
