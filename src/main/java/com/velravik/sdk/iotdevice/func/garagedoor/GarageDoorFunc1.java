/*
 * Offers the same two garage door commands as Observables, with one long-lived listener in place
 * of per-call handlers. Outgoing request ids encode the command in their last decimal digit:
 * requestId*10 for control and requestId*10+1 for state. onRecieve reads request_id from each
 * reply for this device, picks the command from that digit, recovers the caller's id, and forwards
 * the typed result to the single registered OnGarageDoorCallback. Replies reach this object only
 * between registerGarageDoorCallback and unregisterGarageDoorCallback.
 */
package com.velravik.sdk.iotdevice.func.garagedoor;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SendExtendDataRequest;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.garagedoor.request.GarageDoorRequest;
import com.velravik.sdk.iotdevice.func.garagedoor.result.ControlGarageDoorResult;
import com.velravik.sdk.iotdevice.func.garagedoor.result.GetGarageDoorStateResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.Json;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class GarageDoorFunc1 extends BaseFunc implements OnExtendDataCallback {

	/**
	 * This is the only receiver of parsed replies. While it is null, incoming replies are parsed
	 * for request_id and then dropped.
	 */
	private OnGarageDoorCallback onGarageDoorCallback;

	public GarageDoorFunc1(Device device) {
		super(ProductType.VISUAL_GARAGE_DOOR);
		try {
			install(device);
		} catch (NotSupportFuncException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRecieve(String deviceID, MsgType msgType, byte[] data) {
		// Only extend_data messages whose device id matches this function's device are handled;
		// anything else is ignored.
		if (deviceID.equals(mDevice.getDeviceId()) && msgType == MsgType
						.extend_data) {
			String s = new String(data);
			try {
				JSONObject jsonObject = new JSONObject(s);
				// The last digit selects the command. For example, 70 % 10 == 0 means a control
				// reply and 71 % 10 == 1 means a state reply. Any other last digit is ignored.
				int request_id = jsonObject.getInt("request_id");
				// 请求ID末位区分命令: 0 为控制, 1 为获取状态
				if (request_id % 10 == 0) {
					sendToMethod("controlGarageDoor", deviceID,
									request_id, msgType, s);
				} else if (request_id % 10 == 1) {
					sendToMethod("getGarageDoorState", deviceID,
									request_id, msgType, s);
				}
			} catch (JSONException e) {
				// A reply that is not JSON, or that has no request_id, has its stack trace printed
				// and is not forwarded.
				e.printStackTrace();
			}

		}
	}

	private void sendToMethod(String methodName, String deviceID, int
					request_id, MsgType msgType, String json) {
		if ("controlGarageDoor".equals(methodName)) {
			if (onGarageDoorCallback != null) {
				ControlGarageDoorResult controlGarageDoorResult = Json.get()
								.toObject(json,
												ControlGarageDoorResult.class);
				// This recovers the caller's id. A control reply with request_id 70 is delivered
				// with id 7.
				controlGarageDoorResult.setRequestId(request_id / 10);
				onGarageDoorCallback.onControlGarageDoor
								(controlGarageDoorResult);
			}
		} else if ("getGarageDoorState".equals(methodName)) {
			if (onGarageDoorCallback != null) {
				GetGarageDoorStateResult getGarageDoorStateResult = Json.get()
								.toObject(json,
												GetGarageDoorStateResult.class);
				// The 1 added for state is removed before dividing. A reply with request_id 71
				// becomes (71-1)/10 = 7.
				getGarageDoorStateResult.setRequestId((request_id - 1) / 10);
				onGarageDoorCallback.onGetGarageDoorState
								(getGarageDoorStateResult);
			}
		}
	}

	/**
	 * Stores the callback and subscribes this object to the device's extend data. A later call
	 * replaces the stored callback.
	 */
	public void registerGarageDoorCallback(OnGarageDoorCallback
                                                   garageDoorCallback) {
		this.onGarageDoorCallback = garageDoorCallback;
		Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().register
						(mDevice.getDeviceId(), this);
	}

	/**
	 * Clears the callback first, so a reply arriving during unregistering is dropped instead of
	 * delivered.
	 */
	public void unregisterGarageDoorCallback() {
		onGarageDoorCallback = null;
		Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher()
						.unregister
										(mDevice.getDeviceId(), this);
	}

	public Observable<BaseCmdResponse> controlGarageDoor(int requestId) {
		if (isInstalled()) {
			// The caller's id is multiplied by 10, so an id of 7 is sent as 70. The returned
			// Observable carries only the send response; the device's reply arrives through
			// onRecieve.
			GarageDoorRequest garageDoorRequest = new GarageDoorRequest
							("GarageDoorControl", requestId * 10, new
											GarageDoorRequest.Body(mDevice.getDeviceId()));
			String json = Json.get().toJson(garageDoorRequest);
			SendExtendDataRequest sendExtendDataRequest = new
							SendExtendDataRequest();
			sendExtendDataRequest.setCh_no(1);
			sendExtendDataRequest.setData(json.getBytes());
			return Velravik.get().getDeviceSdk().command().sendExtendData
							(mDevice.getCmdDeviceInfo(), sendExtendDataRequest);
		} else {
			// When not installed, the failure is delivered as an Observable error instead of being
			// thrown.
			return Observable.error(new NotInstalledDeviceException());
		}
	}

	public Observable<BaseCmdResponse> getGarageDoorState(int requestId) {
		if (isInstalled()) {
			// The trailing 1 marks a state request, so an id of 7 is sent as 71.
			GarageDoorRequest garageDoorRequest = new GarageDoorRequest
							("GetGarageDoorState", requestId * 10 + 1,
											new GarageDoorRequest.Body(mDevice.getDeviceId
															()));
			String json = Json.get().toJson(garageDoorRequest);
			SendExtendDataRequest sendExtendDataRequest = new
							SendExtendDataRequest();
			sendExtendDataRequest.setCh_no(1);
			sendExtendDataRequest.setData(json.getBytes());
			return Velravik.get().getDeviceSdk().command().sendExtendData
							(mDevice.getCmdDeviceInfo(), sendExtendDataRequest);
		} else {
			return Observable.error(new NotInstalledDeviceException());
		}
	}

	public interface OnGarageDoorCallback {
		void onControlGarageDoor(ControlGarageDoorResult
						controlGarageDoorResult);

		void onGetGarageDoorState(GetGarageDoorStateResult
						getGarageDoorStateResult);
	}
}
