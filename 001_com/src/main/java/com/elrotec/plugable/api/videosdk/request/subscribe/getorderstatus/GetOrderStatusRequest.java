/*
 * Payload sent to /AEP/GetOrderStatus; it has only setters, which fill the order id and mobile
 * number the call carries.
 */
package com.elrotec.plugable.api.videosdk.request.subscribe.getorderstatus;

/**
 * Asks for the state of an order.
 */
public class GetOrderStatusRequest {
    private String orderId;
    private String mobileNumber;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
