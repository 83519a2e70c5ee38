/*
 * Order arguments holding the item list and the device IMEI code. The fields are set through
 * setters and have no getters.
 */
package com.ixlavik.framework.entities.order;

import java.util.List;

/**
 * honor care 下单参数，序列化为json后传给H5确认订单页
 */
public class OrderReqArgsCare {

    /**
     * 下单商品列表
     */
    private List<OrderItemReqArgg> orderItemReqArgs;

    /**
     * 设备imei码
     */
    private String imeiCode;

    /**
     * The list is kept by reference, so changes the caller makes to it later show up when the
     * object is serialized.
     */
    public void setOrderItemReqArgs(List<OrderItemReqArgg> orderItemReqArgs) {
        this.orderItemReqArgs = orderItemReqArgs;
    }

    public void setImeiCode(String imeiCode) {
        this.imeiCode = imeiCode;
    }
}
