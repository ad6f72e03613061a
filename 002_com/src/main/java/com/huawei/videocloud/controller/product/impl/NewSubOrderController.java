/*
 * Places an order through the video SDK, then polls the order's status until it settles, and
 * reports the outcome to a caller-supplied callback. subscribe sends an OrderProductRequest. When
 * the SDK answers with result code "0", the callback calls pollOrderStatus. pollOrderStatus calls
 * queryOrderStatusByTop up to six times, about five seconds apart, and reads the status and pay
 * result code from the map it returns. Both requests carry the SessionService user ID as the
 * mobile number.
 */
package com.huawei.videocloud.controller.product.impl;

import android.text.TextUtils;

import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.controller.BaseController;
import com.huawei.videocloud.controller.product.api.NewSubOrderControllerInterface;
import com.huawei.videocloud.controller.product.callback.NewSubscribeCallbackInterFace;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.CallbackBridge;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.ResultData;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.videosdk.IServiceVideoSDK;
import com.elrotec.plugable.api.videosdk.request.subscribe.getorderstatus.GetOrderStatusRequest;
import com.elrotec.plugable.api.videosdk.request.subscribe.getorderstatus.GetOrderStatusResponse;
import com.elrotec.plugable.api.videosdk.request.subscribe.orderproduct.OrderProductRequest;
import com.elrotec.plugable.api.videosdk.request.subscribe.orderproduct.OrderProductResponse;

import java.util.HashMap;
import java.util.Map;

public class NewSubOrderController extends BaseController implements
		NewSubOrderControllerInterface {
	private static final String TAG = "NewSubOrderController";

	/** top订购成功 */
	private static final String ORDER_STATUS_SUCCESS = "1";

	/** top订购失败 */
	private static final String ORDER_STATUS_FAILED = "0";

	/** top订购取消 */
	private static final String ORDER_STATUS_CANCLE = "4";

	/** top订购中 */
	private static final String ORDER_STATUS_CONTINUE = "-1";

	/** top订购完成 */
	private static final String ORDER_STATUS_COMPLETE = "5";

	private static final String QUERY_STATUS_PAY_RESULT_CODE_KEY = "query_status_pay_result_code";
	private static final String QUERY_STATUS_RESULT_KEY = "query_status_result_key";

	/** top订购默认返回码 */
	public static final String SUBSCRIBE_DEFAULE_PAY_RESULT_CODE = "A991";

	/** top订购继续订购返回码 */
	private static final String SUBSCRIBE_CONTINUE_PAY_RESULT_CODE = "A881";

	/**
	 * With the five-second spacing in pollOrderStatus, an order still at "-1" is given up after
	 * about 30 seconds.
	 */
	private static final int QUERY_ORDER_TIMES = 6;

	private final IServiceVideoSDK videoSDKService;

	public  NewSubOrderController() {
		videoSDKService = (IServiceVideoSDK) Framework.getInstance()
				.findService(
						"videosdk.IServiceVideoSDK");
	}

	@Override
	public Map queryOrderStatusByTop(String orderId, String subResultMode) {
		// Captured locals must be effectively final, so these one-element arrays let the callback
		// write results that this method reads afterwards. They start as "-1" (in progress) and
		// "A991".
		final String[] orderStatus = new String[1];
		orderStatus[0] = ORDER_STATUS_CONTINUE;
		final String[] orderFailedCode = new String[1];
		orderFailedCode[0] = SUBSCRIBE_DEFAULE_PAY_RESULT_CODE;
		GetOrderStatusRequest mRequest = new GetOrderStatusRequest();
		mRequest.setOrderId(orderId);
		mRequest.setMobileNumber(SessionService.getInstance().getUserIdValue());
		// The map below is built from the arrays as they stand when send returns. If the callback
		// has not run by then, the caller gets "-1" with "A991", which pollOrderStatus treats as
		// pending.
		videoSDKService.send(mRequest, new CallbackBridge() {
			@Override
			protected void postOnSuccess(ResultData data) {
				GetOrderStatusResponse mGetOrderStatusResponse = (GetOrderStatusResponse) data
						.getData();
				if (mGetOrderStatusResponse != null) {
					if (mGetOrderStatusResponse.getResult() != null) {
						doSuccess(mGetOrderStatusResponse);
					} else {
						doFailed();
					}
				} else {
					doFailed();
				}
			}

			@Override
			protected void postOnFailed(ResultData data) {
				doFailed();
			}

			void doSuccess(GetOrderStatusResponse mGetOrderStatusResponse) {
				Logger.d(TAG, "queryOrderStatusByTop ,doSuccess start.");
				// Result code "0" with a subscriptions list counts as success. The order checks
				// below run afterwards, so an order status of "4" still turns the answer into
				// failure.
				if ("0".equals(mGetOrderStatusResponse.getResult().getCode())) {
					if (mGetOrderStatusResponse.getSubscriptions() != null) {
						orderStatus[0] = ORDER_STATUS_SUCCESS;
					}
				}
				// For example, order status "5" gives "1" whatever the result code. Status "4"
				// gives "0" with the pay result code from extInfo, or "A991" if that is null or
				// empty. Any other status keeps the earlier value.
				if (mGetOrderStatusResponse.getOrder() != null
						&& ORDER_STATUS_COMPLETE
								.equals(mGetOrderStatusResponse.getOrder()
										.getStatus())) {
					orderStatus[0] = ORDER_STATUS_SUCCESS;
				} else if (mGetOrderStatusResponse.getOrder() != null
						&& ORDER_STATUS_CANCLE
								.equals(mGetOrderStatusResponse.getOrder()
										.getStatus())) {
					orderStatus[0] = ORDER_STATUS_FAILED;
					if (mGetOrderStatusResponse.getOrder().getExtInfo() != null) {
						orderFailedCode[0] = mGetOrderStatusResponse.getOrder()
								.getExtInfo().getPayResultCode();
					}
					if (TextUtils.isEmpty(orderFailedCode[0])) {
						orderFailedCode[0] = SUBSCRIBE_DEFAULE_PAY_RESULT_CODE;
					}
				}
			}

			// The status is left at -1 so that pollOrderStatus keeps polling.
			void doFailed() {
				// 订购中
				Logger.d(TAG, "queryOrderStatusByTop ,doFailed start.");
			}
		});
		Map map = new HashMap();
		map.put(QUERY_STATUS_RESULT_KEY, orderStatus[0]);
		map.put(QUERY_STATUS_PAY_RESULT_CODE_KEY, orderFailedCode[0]);

		return map;
	}

	@Override
	public void subscribe(String productId, String contentId,
			String contentName,
			final NewSubscribeCallbackInterFace mCallback) {
		OrderProductRequest request = new OrderProductRequest();
		request.setContentId(contentId);
		request.setProductId(productId);
		request.setContentName(contentName);
		request.setMobileNumber(SessionService.getInstance().getUserIdValue());
		request.setAction("1");
		request.setOrderMode("700");
		request.setContinueType("1");

		// An SDK failure, a null response, a null result or a non-"0" code all report
		// subscribeFailed(-1, "") without polling.
		videoSDKService.send(request, new CallbackBridge() {
			@Override
			protected void postOnSuccess(ResultData data) {
				OrderProductResponse mResponse = (OrderProductResponse) data
						.getData();
				if (mResponse != null) {
					if (mResponse.getResult() != null) {
						if ("0".equals(mResponse.getResult().getCode())) {
							doSuccess(mResponse);
						} else {
							doFailed();
						}
					} else {
						doFailed();
					}
				} else {
					doFailed();
				}
			}

			@Override
			protected void postOnFailed(ResultData data) {
				doFailed();
			}

			// Polling runs on the thread that delivers this callback, so this does not return
			// until pollOrderStatus ends, which can take about 30 seconds.
			void doSuccess(OrderProductResponse mResponse) {
				Logger.d(TAG, "orderProduct ,doSuccess start.");

				// 继续订购-1需要请求查询接口

				Map resultMap = pollOrderStatus(
						mResponse.getSubscriptionId(),
						mResponse.getSubResultMode());

				String code = (String) resultMap
						.get(QUERY_STATUS_RESULT_KEY);
				String resultCode = (String) resultMap
						.get(QUERY_STATUS_PAY_RESULT_CODE_KEY);
				// Only status "1" reports success. A "0", whether from a cancelled order or from
				// exhausted polling, reports subscribeFailed with the pay code, e.g. "A881" after
				// six pending answers.
				if (code != null && ORDER_STATUS_SUCCESS.equals(code)) {
					mCallback.subscribeSuccess();
				} else {
					ORDER_STATUS_CONTINUE.equals((mResponse.getResult()
							.getCode()));
					mResponse.setPayResultCode(resultCode);
					mCallback.subscribeFailed(-1, resultCode);
				}
			}

			void doFailed() {
				Logger.d(TAG, "orderProduct ,doFailed start.");
				mCallback.subscribeFailed(-1, "");
			}
		});
	}

	/**
	 * 进行top订购查询
	 * 
	 * @param subscriptionId
	 *            订购标识
	 * @param subResultMode
	 *            带返回给前台的参数
	 * @return 订购结果map
	 */
	private Map pollOrderStatus(String subscriptionId,
			String subResultMode) {
		Map map = null;
		boolean isSuccess = false;
		// startTime is the method entry, so even the first query waits a full five seconds.
		long startTime = System.currentTimeMillis();
		int times = 1;
		while (times <= QUERY_ORDER_TIMES) {
			int waitTime = 5 * 1000;
			// Loops back without querying until five seconds have passed since the last query,
			// then resets the clock. times advances only after a real query, so at most six
			// queries are made.
			if ((System.currentTimeMillis() - startTime) < waitTime) {
				continue;
			} else {
				startTime = System.currentTimeMillis();

			}
			map = queryOrderStatusByTop(subscriptionId, subResultMode);
			Logger.d(TAG, "pollOrderStatus->times=" + times + "isSuccess="
					+ map.toString());

			String code = (String) map.get(QUERY_STATUS_RESULT_KEY);
			// "1" and "0" are settled answers that end polling; "-1" or null counts as pending.
			if ((code != null && ORDER_STATUS_SUCCESS.equals(code))
					|| (code != null && ORDER_STATUS_FAILED.equals(code))) {
				isSuccess = true;
				break;
			}
			times++;
		}

		// After six pending answers, the result becomes failed with "A881" rather than the last
		// queried map.
		if (!isSuccess) {// 超过6次也未找到
			map = new HashMap();
			map.put(QUERY_STATUS_RESULT_KEY,
					ORDER_STATUS_FAILED);
			map.put(QUERY_STATUS_PAY_RESULT_CODE_KEY,
					SUBSCRIBE_CONTINUE_PAY_RESULT_CODE);
		}

		return map;
	}
}
