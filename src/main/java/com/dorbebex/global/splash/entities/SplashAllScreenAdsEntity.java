package com.dorbebex.global.splash.entities;

/**
 * Reply of the all-screen ads query (SplashRunnable), posted on the EventBus when it arrives.
 */
public class SplashAllScreenAdsEntity {
}
