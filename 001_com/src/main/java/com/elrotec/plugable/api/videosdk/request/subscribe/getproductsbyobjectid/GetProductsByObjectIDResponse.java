/*
 * Read-only answer of /AEP/GetProductsByObjectID: the result, whose code "0" means success, and
 * the list of products that allow the asked content.
 */
package com.elrotec.plugable.api.videosdk.request.subscribe.getproductsbyobjectid;

import com.elrotec.plugable.api.videosdk.data.Result;
import com.huawei.videocloud.sdk.mem.bean.Product;

import java.util.List;

/**
 * The products that allow a content.
 */
public class GetProductsByObjectIDResponse {
    private Result result;
    private List<Product> products;

    public Result getResult() {
        return result;
    }

    public List<Product> getProducts() {
        return products;
    }
}
