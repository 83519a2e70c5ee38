/*
 * Holds one configuration key; as an interface field, it is implicitly public static final.
 */
package com.android.hshopdata.constant;

public interface OrderConfigConstants {

    String ORDER_ORDERID_ANONYMIZATION = "order.orderid.anonymization";

}
