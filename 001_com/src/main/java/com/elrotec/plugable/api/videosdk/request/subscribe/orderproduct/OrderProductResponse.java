package com.elrotec.plugable.api.videosdk.request.subscribe.orderproduct;

import com.elrotec.plugable.api.videosdk.data.Result;

/**
 * The answer to an order: its result, the subscription that its status is polled by, and the pay
 * result code once the order failed.
 */
public class OrderProductResponse {
    /**
     * Fields missing from the answer stay null; check result before reading the others.
     */
    private Result result;
    private String subscriptionId;
    private String subResultMode;
    private String payResultCode;

    public Result getResult() {
        return result;
    }

    /**
     * Null when the answer holds no subscription, so there is then no status to poll.
     */
    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getSubResultMode() {
        return subResultMode;
    }

    public void setPayResultCode(String payResultCode) {
        this.payResultCode = payResultCode;
    }
}
