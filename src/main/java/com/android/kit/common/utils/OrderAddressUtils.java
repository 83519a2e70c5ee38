/*
 * Compares two order addresses field by field and shows or hides a layout depending on whether a
 * text value is present.
 */
package com.android.kit.common.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlavik.framework.entities.OrderAddressInfo;

public class OrderAddressUtils {

    public static boolean isSameGuestAddress(OrderAddressInfo oldOrderAddressInfo, OrderAddressInfo newOrderAddressInfo) {
        // Returns true when either address is null, or when all ten fields are equal under
        // TextUtils.equals, where two nulls count as equal; any differing field returns false.
        if (oldOrderAddressInfo == null
                || newOrderAddressInfo == null
                || (TextUtils.equals(oldOrderAddressInfo.getEmail(), newOrderAddressInfo.getEmail())
                && TextUtils.equals(oldOrderAddressInfo.getMobile(), newOrderAddressInfo.getMobile())
                && TextUtils.equals(oldOrderAddressInfo.getAddress(), newOrderAddressInfo.getAddress())
                && TextUtils.equals(oldOrderAddressInfo.getPinCode(), newOrderAddressInfo.getPinCode())
                && TextUtils.equals(oldOrderAddressInfo.getConsignee(), newOrderAddressInfo.getConsignee())
                && TextUtils.equals(oldOrderAddressInfo.getBuilding(), newOrderAddressInfo.getBuilding())
                && TextUtils.equals(oldOrderAddressInfo.getProvinceName(), newOrderAddressInfo.getProvinceName())
                && TextUtils.equals(oldOrderAddressInfo.getProvince(), newOrderAddressInfo.getProvince())
                && TextUtils.equals(oldOrderAddressInfo.getCityName(), newOrderAddressInfo.getCityName())
                && TextUtils.equals(oldOrderAddressInfo.getCity(), newOrderAddressInfo.getCity()))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * set LinearLayout is visible or gone through string
     */
    public static void showLayoutByContent(String content, TextView textView, LinearLayout ll) {
        // Empty or null content hides the layout and leaves the TextView's previous text in place.
        if (!TextUtils.isEmpty(content)) {
            ll.setVisibility(View.VISIBLE);
            textView.setText(content);
        } else {
            ll.setVisibility(View.GONE);
        }
    }
}
