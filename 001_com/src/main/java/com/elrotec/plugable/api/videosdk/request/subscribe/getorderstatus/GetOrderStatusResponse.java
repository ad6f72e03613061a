package com.elrotec.plugable.api.videosdk.request.subscribe.getorderstatus;

import com.elrotec.plugable.api.videosdk.data.Result;

import java.util.List;

/**
 * The state of an order: status 5 is complete, 4 cancelled (with the pay result code), any other
 * still open. The subscriptions are there once the order is complete.
 */
public class GetOrderStatusResponse {
    /**
     * result, subscriptions and order stay null when the answer leaves them out, so check each
     * before use.
     */
    private Result result;
    private List<Object> subscriptions;
    private Order order;

    public Result getResult() {
        return result;
    }

    public List<Object> getSubscriptions() {
        return subscriptions;
    }

    public Order getOrder() {
        return order;
    }

    public static class Order {
        /**
         * A string, so test it as "5".equals(status) rather than as a number.
         */
        private String status;
        private ExtInfo extInfo;

        public String getStatus() {
            return status;
        }

        public ExtInfo getExtInfo() {
            return extInfo;
        }
    }

    public static class ExtInfo {
        private String payResultCode;

        public String getPayResultCode() {
            return payResultCode;
        }
    }
}
