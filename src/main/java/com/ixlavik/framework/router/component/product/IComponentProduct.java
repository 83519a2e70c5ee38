package com.ixlavik.framework.router.component.product;

import android.content.Context;

import com.ixlavik.framework.router.component.IComponent;
import com.ixlavik.framework.router.model.VMRouteResponse;

import java.util.Map;

/**
 * @desc 专属商品组件
 */
public interface IComponentProduct extends IComponent {

    /**
     * 跳转到商品详情页
     */
    VMRouteResponse toProductDetail(Context context, Map<String, String> params);

    /**
     * 跳转到优惠券页
     */
    VMRouteResponse toCoupon(Context context, Map<String, String> params);

    /**
     * 跳转到评论详情页
     */
    VMRouteResponse toComment(Context context, Map<String, String> params);

    /**
     * 跳转到打包自选页面
     */
    VMRouteResponse toDiyPackage(Context context, Map<String, String> params);

    /**
     * 详情页直接打开图库
     */
    VMRouteResponse toImgGallery(Context context, Map<String, String> params);

    /**
     * 详情页直接打开H5图库
     */
    VMRouteResponse toGallery(Context context, Map<String, String> params);

    /**
     * 3DWeb
     */
    VMRouteResponse to3D(Context context, Map<String, String> params);

    /**
     * 购买咨询
     */
    VMRouteResponse toConsult(Context context, Map<String, String> params);

    /**
     * 跳转到团购详情页
     */
    VMRouteResponse toTeamBuy(Context context, Map<String, String> params);

}
