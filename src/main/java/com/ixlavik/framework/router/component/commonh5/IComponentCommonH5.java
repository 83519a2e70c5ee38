/*
 * Declares the commonh5 component as an IComponent with twelve entry points, one for each page
 * kind. Every method has the same shape: it takes a Context and a map of string parameters and
 * returns a VMRouteResponse.
 */
package com.ixlavik.framework.router.component.commonh5;

import android.content.Context;

import com.ixlavik.framework.router.component.IComponent;
import com.ixlavik.framework.router.model.VMRouteResponse;

import java.util.Map;

/**
 * An implementation must supply all twelve methods; the count equals the twelve METHOD_SNAPSHOT_
 * constants in ComponentCommonH5Common.
 */
public interface IComponentCommonH5 extends IComponent {
    VMRouteResponse toMemberPage(Context context, Map<String, String> parameters);

    VMRouteResponse toServicePage(Context context, Map<String, String> parameters);

    VMRouteResponse toSinglePage(Context context, Map<String, String> parameters);

    VMRouteResponse toPointPage(Context context, Map<String, String> parameters);

    VMRouteResponse toUsharePage(Context context, Map<String, String> parameters);

    VMRouteResponse toFitup(Context context, Map<String, String> parameters);

    VMRouteResponse toCouponPage(Context context, Map<String, String> parameters);

    VMRouteResponse toInsureBuyPage(Context context, Map<String, String> parameters);

    VMRouteResponse toOrderPage(Context context, Map<String, String> parameters);

    VMRouteResponse toCampaignPage(Context context, Map<String, String> parameters);

    VMRouteResponse toFlashSalePage(Context context, Map<String, String> parameters);

    VMRouteResponse toInviteGift(Context context, Map<String, String> parameters);
}
