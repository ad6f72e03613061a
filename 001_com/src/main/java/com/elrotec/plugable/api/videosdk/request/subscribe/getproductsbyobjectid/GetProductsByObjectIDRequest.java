package com.elrotec.plugable.api.videosdk.request.subscribe.getproductsbyobjectid;

/**
 * Asks for the products that allow a content.
 */
public class GetProductsByObjectIDRequest {
    /**
     * The path comes from this class's name: it is sent to /AEP/GetProductsByObjectID.
     */
    private String objectId;

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
