package com.dorbebex.global.splash.constants;

/**
 * opendscreen constants
 */
public interface OpenScreenConstants {
    /**
     * position holder
     */
    String OPENSCREEN_AD_PLACE_HOLDER = "placeholder";
    /**
     * app_startup_static_ads
     */
    String OPENSCREEN_STATIC_ADS = "app_startup_static_ads";
    /**
     * app_startup_static_189ads
     */
    String OPENSCREEN_STATIC_ADS_189 = "app_startup_static_189ads";
    /**
     * app_index_desc_ad
     */
    String HOME_BOTTOM_WEBSITE = "app_index_desc_ad";
}
