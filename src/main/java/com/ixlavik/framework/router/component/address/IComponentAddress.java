/*
 * Contract for the address component, registered as an ARouter provider through IComponent. The
 * page methods take a Context and string parameters and report their outcome as a VMRouteResponse.
 * The other methods drive a drop-down popup.
 */
package com.ixlavik.framework.router.component.address;

import android.content.Context;
import android.view.View;

import com.ixlavik.framework.router.component.IComponent;
import com.ixlavik.framework.router.model.VMRouteResponse;

import java.util.Map;

public interface IComponentAddress  extends IComponent {

    /**
     * 打开地址列表
     *
     * @param context
     *
     * @return
     */
    VMRouteResponse obtainAddreessPage(Context context, Map<String, String> map);

    /**
     * 打开搜索地址列表
     *
     * @param context
     *
     * @return
     */
    VMRouteResponse obtainSearchAddreessPage(Context context, Map<String, String> map);

    /**
     * 打开附近门店地址
     *
     * @param context
     *
     * @return
     */
    VMRouteResponse obtainOffineStore(Context context, Map<String, String> map);


    /**
     * 打开门店详情页
     *
     * @param context
     *
     * @return
     */
    VMRouteResponse obtainOffineStoreDetail(Context context, Map<String, String> map);



    /**
     * Unlike the page methods, release and the popup methods return nothing, so callers get no
     * VMRouteResponse for them.
     */
    void release();
    // 地址弹窗
    void showAsDropDown(final View v);
    void dismiss();
    void notifyIsLandscape(int width, int height);
    void onClick(View v);
    boolean isShowing();
}
