/*
 * Payload of /AEP/OrderProduct, filled through its setters: the content and product to order, the
 * content's name, the mobile number, and the action, order mode and continue type, all as strings.
 */
package com.elrotec.plugable.api.videosdk.request.subscribe.orderproduct;

/**
 * Orders a product for a content.
 */
public class OrderProductRequest {
    /**
     * The fields have no getters; ServiceVideoSDKImpl hands the whole object over as the request
     * payload.
     */
    private String contentId;
    private String productId;
    private String contentName;
    private String mobileNumber;
    private String action;
    private String orderMode;
    private String continueType;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setOrderMode(String orderMode) {
        this.orderMode = orderMode;
    }

    public void setContinueType(String continueType) {
        this.continueType = continueType;
    }
}
