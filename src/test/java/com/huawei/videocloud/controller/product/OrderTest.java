/*
 * Drives the two order controllers against the platform server started by the base class, after
 * signing in through the app's own sign-in. Each controller reports through callbacks, and
 * Outcomes records every callback as a text line in call order, so a test can compare a whole
 * sequence as one string. The user's order state on the server, set with payOrders or cancelOrders
 * before subscribing, decides whether a subscription ends in success or in a failure with a
 * description code. The last test stops the server partway through and checks that both
 * controllers still answer, with failure values.
 */
package com.huawei.videocloud.controller.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrotec.framework.foundation.Framework;
import com.elrotec.plugable.api.subscribe.IServiceSubscribe;
import com.elrotec.plugable.api.videosdk.request.subscribe.getproductsbyobjectid.GetProductsByObjectIDRequest;
import com.elrotec.plugable.api.videosdk.request.subscribe.getproductsbyobjectid.GetProductsByObjectIDResponse;
import com.elrotec.plugable.api.videosdk.request.subscribe.orderproduct.OrderProductRequest;
import com.elrotec.plugable.api.videosdk.request.subscribe.orderproduct.OrderProductResponse;
import com.huawei.videocloud.controller.product.callback.NewSubscribeCallbackInterFace;
import com.huawei.videocloud.controller.product.callback.TopOrderManagerCallback;
import com.huawei.videocloud.controller.product.impl.NewSubOrderController;
import com.huawei.videocloud.controller.product.impl.TopOrderManageController;
import com.huawei.videocloud.testsupport.PlatformTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import platform.stub.PlatformServer;

public class OrderTest extends PlatformTestBase {
    /** Keeps each outcome it hears as one line. */
    static class Outcomes implements NewSubscribeCallbackInterFace, TopOrderManagerCallback {
        /**
         * Lines are appended in callback order, and tests either index into the list or compare
         * its toString. One extra or missing callback therefore shifts every later check.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Holds only the latest product response and is overwritten by each
         * getProductsByObjectCallback, so product checks must run before the next product request.
         */
        GetProductsByObjectIDResponse products;

        public void subscribeSuccess() {
            calls.add("success");
        }

        public void subscribeFailed(int resultCode, String description) {
            calls.add("failed " + resultCode + " " + description);
        }

        public void orderProductCallback(boolean isSuccess, String errorCode, OrderProductResponse response) {
            // On the failure paths the response is null, and calling getResult on it would throw.
            // The check keeps a failed order readable as "ordered false  null", where the double
            // space is an empty error code.
            calls.add("ordered " + isSuccess + " " + errorCode + " " + (response == null ? null : response.getResult().getCode()));
        }

        public void getProductsByObjectCallback(boolean isSuccess, String errorCode, GetProductsByObjectIDResponse response) {
            products = response;
            calls.add("products " + isSuccess);
        }
    }

    /**
     * Runs one subscription with a fixed content name and returns the recorder. Callers read calls
     * right away, so the tests rely on the callbacks having arrived before subscribe returns.
     */
    private static Outcomes subscribe(String productId, String contentId) {
        Outcomes outcomes = new Outcomes();
        new NewSubOrderController().subscribe(productId, contentId, "a content", outcomes);
        return outcomes;
    }

    @Test
    public void unpaidOrderEndsInTimeoutFailure() throws Exception {
        signIn("alice", "alice-pass");
        // Without payOrders the order stays unpaid. The test expects exactly one callback: a
        // failure with code -1 and description A881.
        assertEquals("[failed -1 A881]", subscribe("time_48h", "v100").calls.toString());
    }

    @Test
    public void paidVipOrderSucceedsAndMakesTheUserVip() throws Exception {
        signIn("alice", "alice-pass");
        // Marks alice's orders as paid on the server before the order is placed, so the subscribe
        // flow finds a paid order.
        server.payOrders("alice");
        assertEquals("[success]", subscribe("month_vip", "v100").calls.toString());

        IServiceSubscribe subscribe = (IServiceSubscribe) Framework.getInstance().findService("subscribe.IServiceSubscribe");
        // The test expects isVip to stay false right after the successful subscription and to turn
        // true only after a second sign-in.
        assertFalse(subscribe.isVip());
        signIn("alice", "alice-pass");
        assertTrue(subscribe.isVip());
    }

    @Test
    public void cancelledOrderReportsItsPayCode() throws Exception {
        signIn("alice", "alice-pass");
        // The code given to the server's cancellation comes back as the failure description.
        // "failed -1 P042" shows that the code travels all the way to the callback.
        server.cancelOrders("alice", "P042");
        assertEquals("[failed -1 P042]", subscribe("time_48h", "v100").calls.toString());
    }

    @Test
    public void ordersAndProductsThroughTheTopController() throws Exception {
        signIn("alice", "alice-pass");
        Outcomes outcomes = new Outcomes();
        TopOrderManageController controller = new TopOrderManageController(RuntimeEnvironment.getApplication(), outcomes);

        GetProductsByObjectIDRequest products = new GetProductsByObjectIDRequest();
        products.setObjectId("v100");
        controller.getProductsByObjectID(products);
        assertEquals("products true", outcomes.calls.get(0));
        // The server lists two products for v100, with VIP monthly first; this check depends on
        // that order.
        assertEquals("VIP monthly", outcomes.products.getProducts().get(0).getName());
        assertEquals(2, outcomes.products.getProducts().size());

        OrderProductRequest order = new OrderProductRequest();
        order.setProductId("time_48h");
        order.setContentId("v100");
        controller.orderProduct(order);
        // A successful order reports a null error code and result code 0, which the recorder
        // formats as "ordered true null 0".
        assertEquals("ordered true null 0", outcomes.calls.get(1));

        // The server is not restarted, so every call after this point fails.
        PlatformServer.stop();
        controller.orderProduct(order);
        controller.getProductsByObjectID(products);
        // Indices 2 and 3 hold the two failure callbacks in request order. The order reports an
        // empty error code and no response, and the product request reports false.
        assertEquals("[ordered false  null, products false]", outcomes.calls.subList(2, 4).toString());
        // With the server down, subscribe still fails with code -1, but the description is empty
        // instead of A881.
        assertEquals("[failed -1 ]", subscribe("time_48h", "v100").calls.toString());
    }
}
