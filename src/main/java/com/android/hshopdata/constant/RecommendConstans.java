/*
 * Holds recommendation display flags and a helper for the current country's coin.
 */
package com.android.hshopdata.constant;

import com.android.hshopdata.utils.CommonUtils;

public class RecommendConstans {

    public static final int CANSHOW = 0;
    public static final int SHOWHOT = 1;
    public static final int SHOWNEW = 2;
    /**
     * Reads the country afresh on every call and returns whatever Constants.Country gives for it;
     * nothing is cached here.
     */
    public static String getPayIcon(){
        return Constants.Country.getCoinByCountryCode(CommonUtils.getCountry());
    }
  }
