/*
 * Supplies the paths for cart, checkout, order, address, points and similar pages from a JSON
 * object stored in shared preferences under "NewSiteLinkPath". Every getter reads and parses that
 * stored JSON again through getCurSiteLinkPath, takes one field, and returns it if it is not
 * empty. Otherwise it returns the caller's lastPath. Nothing is cached, so a newly stored value
 * takes effect on the next call.
 */
package com.android.hshopdata.manager;

import android.text.TextUtils;

import com.android.hshopdata.bean.NewSitLinkPath;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

public class NewSiteLinkPathManager {

    private static final String TAG = "NewSiteLinkPathManager";

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class NewSiteLinkPathManagerHolder {
        private static NewSiteLinkPathManager sSiteLinkPathManager = new NewSiteLinkPathManager();
    }

    private NewSiteLinkPathManager() {
    }

    public static NewSiteLinkPathManager getInstance() {
        return NewSiteLinkPathManagerHolder.sSiteLinkPathManager;
    }

    /**
     * Missing or empty stored text, malformed JSON caught as JsonSyntaxException, or a null parse
     * result all give an empty NewSitLinkPath. The getters therefore always have an object to read
     * from, and fall back to lastPath.
     */
    private NewSitLinkPath getCurSiteLinkPath() {
        NewSitLinkPath newSitLinkPath = null;
        SharedPerformanceManager spm = SharedPerformanceManager.newInstance();
        String newSiteLinkPathString = spm.getString("NewSiteLinkPath", "");

        if ((!TextUtils.isEmpty(newSiteLinkPathString))) {
            try {
                SafeGsonUtils safeGsonUtils = new SafeGsonUtils();
                newSitLinkPath = safeGsonUtils.fromJson(newSiteLinkPathString, NewSitLinkPath.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.d(TAG, "getCurSiteLinkPath from json error");
            }
        }
        if (newSitLinkPath == null) {
            newSitLinkPath = new NewSitLinkPath();
        }
        return newSitLinkPath;
    }

    /**
     * Example: if the stored cartPath is "/cart", "/cart" is returned. If cartPath is null or "",
     * the caller's lastPath is returned unchanged.
     */
    public String getCurCartPath(String lastPath) {
        String cartPath = getCurSiteLinkPath().getCartPath();
        if (!TextUtils.isEmpty(cartPath)) {
            return cartPath;
        } else {
            return lastPath;
        }
    }

    public String getCurAddToCartPath(String lastPath) {
        String addToCartPath = getCurSiteLinkPath().getAddToCartPath();
        if (!TextUtils.isEmpty(addToCartPath)) {
            return addToCartPath;
        } else {
            return lastPath;
        }
    }

    public String getCurOrderConfirmPath(String lastPath) {
        String orderConfirmPath = getCurSiteLinkPath().getOrderConfirmPath();
        if (!TextUtils.isEmpty(orderConfirmPath)) {
            return orderConfirmPath;
        } else {
            return lastPath;
        }
    }

    public String getCurPaySuccessPath(String lastPath) {
        String paySuccessPath = getCurSiteLinkPath().getPaySuccessPath();
        if (!TextUtils.isEmpty(paySuccessPath)) {
            return paySuccessPath;
        } else {
            return lastPath;
        }
    }

    /**
     * Reads the memberOrderPath field. The method name and the stored field name differ.
     */
    public String getCurOrderListPath(String lastPath) {
        String orderPath = getCurSiteLinkPath().getMemberOrderPath();
        if (!TextUtils.isEmpty(orderPath)) {
            return orderPath;
        } else {
            return lastPath;
        }
    }

    /**
     * Reads the memberOrderDetailPath field.
     */
    public String getCurOrderDetailPath(String lastPath) {
        String orderDetailPath = getCurSiteLinkPath().getMemberOrderDetailPath();
        if (!TextUtils.isEmpty(orderDetailPath)) {
            return orderDetailPath;
        } else {
            return lastPath;
        }
    }

    /**
     * Reads the collectionPath field. Like the others, null or "" falls back to lastPath.
     */
    public String getCollectionListPath(String lastPath) {
        String collectionPath = getCurSiteLinkPath().getCollectionPath();
        if (!TextUtils.isEmpty(collectionPath)) {
            return collectionPath;
        } else {
            return lastPath;
        }
    }

    public String getCurAddressPath(String lastPath) {
        String addressPath = getCurSiteLinkPath().getAddressPath();
        if (!TextUtils.isEmpty(addressPath)) {
            return addressPath;
        } else {
            return lastPath;
        }
    }

    /**
     * Reads the rmaListPath field.
     */
    public String getCurRamListPath(String lastPath) {
        String rmaListPath = getCurSiteLinkPath().getRmaListPath();
        if (!TextUtils.isEmpty(rmaListPath)) {
            return rmaListPath;
        } else {
            return lastPath;
        }
    }

    public String getCurPointPath(String lastPath) {
        String pointPath = getCurSiteLinkPath().getPointPath();
        if (!TextUtils.isEmpty(pointPath)) {
            return pointPath;
        } else {
            return lastPath;
        }
    }

    public String getCurPriorityPath(String lastPath) {
        String priorityPath = getCurSiteLinkPath().getPriorityPath();
        if (!TextUtils.isEmpty(priorityPath)) {
            return priorityPath;
        } else {
            return lastPath;
        }
    }

    /**
     * Reads the trackOrderPath field, with the same fallback to lastPath.
     */
    public String getTrackOrderPath(String lastPath) {
        String trackOrderPath = getCurSiteLinkPath().getTrackOrderPath();
        if (!TextUtils.isEmpty(trackOrderPath)) {
            return trackOrderPath;
        } else {
            return lastPath;
        }
    }

}
