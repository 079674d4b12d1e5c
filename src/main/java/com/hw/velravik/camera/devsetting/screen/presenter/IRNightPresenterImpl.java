/*
 * Reads and sets a device's infrared night mode. It looks up the device's command connection info
 * in DeviceCache by id, sends an ICR request for channel 1 through the device SDK, and hands
 * results to an IRNightView on the Android main thread. Modes travel as ints and are converted to
 * and from IRNightMode at this boundary. Success and failure both call the view, and a failure is
 * reduced to its message.
 */
package com.hw.velravik.camera.devsetting.screen.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetIcrRequest;
import com.velravik.sdk.device.service.request.SetIcrRequest;
import com.velravik.sdk.device.service.response.GetIcrResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.hw.velravik.camera.devsetting.screen.model.IRNightMode;
import com.hw.velravik.camera.devsetting.screen.view.IRNightView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class IRNightPresenterImpl implements IRNightPresenter {

	private IRNightView irNightView;

	public IRNightPresenterImpl(IRNightView irNightView) {
		this.irNightView = irNightView;
	}

	@Override
	public void getIRState(String deviceId) {
		// The cache lookup result is used without a check, so the id must name a device already
		// held in DeviceCache.
		CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(deviceId).getCmdDeviceInfo();
		GetIcrRequest request = new GetIcrRequest();
		request.setCh_no(1);
		Velravik.get().getDeviceSdk().command().getIcr(cmdDeviceInfo, request)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<GetIcrResponse>() {
					@Override
					public void call(GetIcrResponse getIcrResponse) {
						// The raw mode int from the response is converted back into an IRNightMode
						// before it reaches the view.
						irNightView.onGetIRState(IRNightMode.getIRNightMode(getIcrResponse.getMode()));
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						irNightView.onError(throwable.getMessage());
					}
				});
	}

	@Override
	public void setIRState(String deviceId, final IRNightMode status) {
		CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(deviceId).getCmdDeviceInfo();
		SetIcrRequest request = new SetIcrRequest();
		// This request type sets its channel through setChannelNo rather than setCh_no. Both the
		// get and set requests use channel 1.
		request.setChannelNo(1);
		request.setMode(status.intVal());
		Velravik.get().getDeviceSdk().command().setIcr(cmdDeviceInfo, request)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<BaseCmdResponse>() {
					@Override
					public void call(BaseCmdResponse baseCmdResponse) {
						// The view receives the status that was requested, not a mode read back
						// from the device.
						irNightView.onSetTRState(status);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						irNightView.onError(throwable.getMessage());
					}
				});
	}
}
