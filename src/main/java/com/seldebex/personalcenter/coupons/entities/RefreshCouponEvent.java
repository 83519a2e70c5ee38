/*
 * Carries no fields, so an instance conveys nothing beyond its own type.
 */
package com.seldebex.personalcenter.coupons.entities;

/**
 * 刷新优惠券event
 *
 */
public class RefreshCouponEvent {

    public RefreshCouponEvent() {

    }
}
