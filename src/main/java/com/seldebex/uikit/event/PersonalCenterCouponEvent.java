package com.seldebex.uikit.event;

/**
 * 整个列表处于头部 出现优惠券事件
 */
public class PersonalCenterCouponEvent {
}
