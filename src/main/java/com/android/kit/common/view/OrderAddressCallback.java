/*
 * Callbacks for adding a new address, adding an address, and clicks on an address layout of a
 * given type.
 */
package com.android.kit.common.view;

import com.ixlavik.framework.constants.AddressConstants;

public interface OrderAddressCallback {
    void callAddNewAddress();
    void callAddAddress();
    void callClickLayout(AddressConstants.ADDRESS_TYPE addressType);
}
