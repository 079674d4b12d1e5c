/*
 * Wraps a garage door's two commands, control and read-state, as per-call handler requests.
 * garageDoorMethod builds a JSON request carrying the caller's request id and sends it to the
 * device as extend data on channel 1. It registers a one-shot listener for that device first. The
 * listener accepts only the reply whose request_id matches, parses it by command type in
 * handleReceive, hands it to the GarageDoorHandler, and then removes itself. A send failure
 * reaches the handler's onFailed instead, with the code parsed from the error message.
 */
package com.velravik.sdk.iotdevice.func.garagedoor;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SendExtendDataRequest;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.garagedoor.request.GarageDoorRequest;
import com.velravik.sdk.iotdevice.func.garagedoor.result.BaseGarageDoorResult;
import com.velravik.sdk.iotdevice.func.garagedoor.result.ControlGarageDoorResult;
import com.velravik.sdk.iotdevice.func.garagedoor.result.GetGarageDoorStateResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.Json;
import com.velravik.sdk.utils.LogUtil;

import rx.Subscriber;

/**
 * 车库门功能权限类
 *
 */
public class GarageDoorFunc extends BaseFunc {

	/**
	 * Binds this function to the given device. If install throws NotSupportFuncException, the
	 * stack trace is printed and construction still completes, so each later call depends on
	 * isInstalled().
	 */
	public GarageDoorFunc(Device device) {
		super(ProductType.VISUAL_GARAGE_DOOR);
		try {
			install(device);
		} catch (NotSupportFuncException e) {
			e.printStackTrace();
		}
	}

	// 控制车库门接口方法
	public void controlGarageDoor(int requestId,
                                  GarageDoorHandler garageDoorHandler) {
		garageDoorMethod(requestId, garageDoorHandler,
						"GarageDoorControl");
	}

	// 获取车库门状态接口方法
	public void getGarageDoorState(int requestId,
                                   GarageDoorHandler garageDoorHandler) {
		garageDoorMethod(requestId, garageDoorHandler,
						"GetGarageDoorState");
	}

	/**
	 * Shared by both public calls. A fresh callback is registered per call and removed after the
	 * reply carrying its request id or on send error, so each call gets at most one handler reply.
	 */
	private void garageDoorMethod(int requestId,
                                  GarageDoorHandler garageDoorHandler, String controlType) {
		// When the device is not installed, nothing is sent and the handler is never called back,
		// so callers get no success and no failure.
		if (!isInstalled()) {
			return;
		}
		final GarageDoorHandler garageDoorHandler1 = garageDoorHandler;
		final String controlType1 = controlType;
		final int requestId1 = requestId;

		// Any extend-data reply for this device triggers this callback; only the reply carrying
		// this call's request id is handled, so two calls in flight do not take each other's reply.
		final OnExtendDataCallback onExtendData = new OnExtendDataCallback() {
			@Override
			public void onRecieve(String deviceID, MsgType msgType, byte[] data) {
				BaseGarageDoorResult reply = Json.get().toObject(new String(data), BaseGarageDoorResult.class);
				if (reply == null || reply.getRequestId() != requestId1) {
					return;
				}
				handleReceive(deviceID, msgType, data, requestId1,
								garageDoorHandler1, controlType1);
				// 取消广播
				unregisterCallback(deviceID, this);
			}
		};
		// The listener is registered before the request is sent, so a reply that arrives while
		// sendExtendData is still running is not missed.
		registerCallback(mDevice.getDeviceId(), onExtendData);

		// 生成请求数据对象
		requestId = getModifiedRequestId(requestId, controlType1);
		// The id placed in the request is the caller's id unchanged, because getModifiedRequestId
		// returns its input; the listener's check on the reply compares against that same value.
		GarageDoorRequest garageDoorRequest = new GarageDoorRequest(
						controlType1, requestId, new
						GarageDoorRequest.Body(mDevice.getDeviceId()));
		String json = Json.get().toJson(garageDoorRequest);
		// 创建发送拓展数据接口类
		SendExtendDataRequest sendExtendDataRequest = new SendExtendDataRequest();
		sendExtendDataRequest.setCh_no(1);
		sendExtendDataRequest.setData(json.getBytes());

		Velravik.get().getDeviceSdk()
						.command()
						.sendExtendData(mDevice.getCmdDeviceInfo(),
										sendExtendDataRequest)
						.subscribe(new Subscriber<BaseCmdResponse>() {
							@Override
							public void onCompleted() {
							}

							@Override
							public void onError(Throwable e) {
								LogUtil.i("garageDoorMethod", e + "");
								if (garageDoorHandler1 != null) {
									// 取消广播监听
									String errorMsg = e.getMessage();
									int errorCode = -1; // 默认错误码为-1
									// Only an all-digit message becomes the code: a message "1003"
									// gives 1003, while a null, empty or text message such as
									// "timeout" leaves -1.
									if (!TextUtils.isEmpty(errorMsg) && TextUtils.isDigitsOnly(errorMsg)) {
										errorCode = Integer
														.parseInt(errorMsg);
									}
									garageDoorHandler1.onFailed(errorCode);
									unregisterCallback(
													mDevice.getDeviceId(),
													onExtendData);
								}
							}

							@Override
							public void onNext(BaseCmdResponse baseCmdResponse) {
								// The command response is only logged; the result the handler sees
								// comes through the extend-data listener, not through this
								// callback.
								LogUtil.i("garageDoorMethod",
												baseCmdResponse.getCode() + "");
							}
						});
	}

	/**
	 * 取消广播
	 *
	 * @param deviceId
	 * @param onExtendData
	 */
	private void unregisterCallback(String deviceId,
                                    OnExtendDataCallback onExtendData) {
		Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher()
						.unregister(deviceId, onExtendData);
	}

	/**
	 * 注册广播
	 *
	 * @param deviceId
	 * @param onExtendData
	 */
	private void registerCallback(String deviceId,
                                  OnExtendDataCallback onExtendData) {
		Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher()
						.register(deviceId, onExtendData);
	}

	// 请求ID原样发送
	private int getModifiedRequestId(int requestId, String controlType) {
		return requestId;
	}

	/**
	 * onFailed receives the send error code. onSuccess receives a ControlGarageDoorResult for
	 * control or a GetGarageDoorStateResult for state, typed as their shared base class.
	 */
	public interface GarageDoorHandler {
		void onFailed(int errCode);

		void onSuccess(BaseGarageDoorResult result);
	}

	/**
	 * 收到拓展数据
	 *
	 * @param deviceID
	 * @param msgType
	 * @param data
	 */
	private void handleReceive(String deviceID, MsgType msgType, byte[] data,
                               int requestId, GarageDoorHandler garageDoorHandler,
                               String controlType) {
		// The same reply bytes are parsed a second time, into the subclass that matches the
		// command. A controlType other than the two known names calls no handler, yet the listener
		// is still removed by its caller.
		String baseResult = new String(data);
		// 根据命令类型解析结果
		if ("GarageDoorControl".equals(controlType)) {
			ControlGarageDoorResult controlGarageDoorResult = Json.get()
							.toObject(baseResult,
											ControlGarageDoorResult.class);
			if (garageDoorHandler != null) {
				garageDoorHandler.onSuccess(controlGarageDoorResult);
			}
		} else if ("GetGarageDoorState".equals(controlType)) {
			GetGarageDoorStateResult getGarageDoorStateResult = Json.get()
							.toObject(baseResult,
											GetGarageDoorStateResult.class);
			if (garageDoorHandler != null) {
				garageDoorHandler.onSuccess(getGarageDoorStateResult);
			}
		}
	}
}
