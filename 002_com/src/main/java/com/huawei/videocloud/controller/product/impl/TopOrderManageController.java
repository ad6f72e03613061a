/*
 * Forwards order and product-lookup requests to the video SDK and turns each SDK outcome into one
 * call on the TopOrderManagerCallback given at construction. Each method only sends the request,
 * and results arrive later through CallbackBridge. Every report is skipped when the callback is
 * null.
 */
package com.huawei.videocloud.controller.product.impl;

import android.content.Context;

import com.huawei.videocloud.controller.BaseController;
import com.huawei.videocloud.controller.product.api.TopOrderManageControllerInterface;
import com.huawei.videocloud.controller.product.callback.TopOrderManagerCallback;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.CallbackBridge;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.ResultData;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.videosdk.IServiceVideoSDK;
import com.elrotec.plugable.api.videosdk.request.subscribe.getproductsbyobjectid.GetProductsByObjectIDRequest;
import com.elrotec.plugable.api.videosdk.request.subscribe.getproductsbyobjectid.GetProductsByObjectIDResponse;
import com.elrotec.plugable.api.videosdk.request.subscribe.orderproduct.OrderProductRequest;
import com.elrotec.plugable.api.videosdk.request.subscribe.orderproduct.OrderProductResponse;

/**
 * TopOrderManageController实现Top订购相关业务实现，接收到请求后调用SDK相应的接口，并把SDK状态回调转换成自定义Callback
 */

public class TopOrderManageController extends BaseController implements
		TopOrderManageControllerInterface
{
	private static final String TAG = "TopOrderManageController";
	/** top订购默认错误码 */
	public static final String SUBSCRIBE_DEFAULE_PAY_RESULT_CODE = "A991";

	/** top订购正在继续默认错误码 */
	public static final String SUBSCRIBE_CONTINUE_PAY_RESULT_CODE = "A881";

	/** 保存callback对象引用 */
	private TopOrderManagerCallback mCallBack;

    private final IServiceVideoSDK videoSDKService;

    public TopOrderManageController(Context context,
            TopOrderManagerCallback mCallBack)
    {
        this.mCallBack = mCallBack;
        videoSDKService = (IServiceVideoSDK)Framework.getInstance().findService("videosdk.IServiceVideoSDK");
    }

	/**
	 * 产品订购
	 * 
	 */
	@Override
	public void orderProduct(OrderProductRequest request) {
		videoSDKService.send(request, new CallbackBridge() {
			@Override
			protected void postOnSuccess(ResultData data) {
				OrderProductResponse mResponse = (OrderProductResponse) data
						.getData();
				// A null response is reported like an SDK failure: errorCode "" and a null
				// response. A non-null response is always passed on, with isSuccess taken from its
				// result code.
				if (mResponse != null) {
					doSuccess(mResponse);
				} else {
					doFailed();
				}
			}

			@Override
			protected void postOnFailed(ResultData data) {
				doFailed();
			}

			void doSuccess(OrderProductResponse mResponse) {
				Logger.d(TAG, "orderProduct ,doSuccess start.");
				if (mCallBack != null) {
					// Success depends only on result code "0". The response is passed in both
					// cases, so callers can read details on failure; a missing result is a failure.
					if (mResponse.getResult() != null && "0".equals(mResponse.getResult().getCode())) {
						mCallBack.orderProductCallback(true, null, mResponse);
					} else {
						mCallBack.orderProductCallback(false, null, mResponse);
					}
				}
			}

			void doFailed() {
				Logger.d(TAG, "orderProduct ,doFailed start.");
				if (mCallBack != null) {
					mCallBack.orderProductCallback(false, "", null);
				}
			}
		});
	}

	/**
	 * 根据内容ID获取订购产品信息
	 * 
	 */
	@Override
	public void getProductsByObjectID(GetProductsByObjectIDRequest request) {
		// Unlike orderProduct, this checks no result code. An SDK success always reports true with
		// the response as received, which may be null, and an SDK failure reports false with a
		// null response.
		videoSDKService.send(request, new CallbackBridge() {
			@Override
			protected void postOnSuccess(ResultData data) {
				GetProductsByObjectIDResponse mResponse = (GetProductsByObjectIDResponse) data
						.getData();
				if (mCallBack != null) {
					mCallBack
							.getProductsByObjectCallback(true, "", mResponse);
				}
			}

			@Override
			protected void postOnFailed(ResultData data) {
				if (mCallBack != null) {
					mCallBack.getProductsByObjectCallback(false, "", null);
				}
			}
		});
	}

}
