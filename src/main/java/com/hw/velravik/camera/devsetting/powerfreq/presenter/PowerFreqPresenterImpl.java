/*
 * Drives the power-frequency screen. It reads through PowerFreqModel, writes directly through the
 * device SDK, and reports each result to PowerFreqView on the Android main thread. A call that
 * reaches the SDK shows loading first and hides it in whichever of onNext or onError runs.
 */
package com.hw.velravik.camera.devsetting.powerfreq.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.PowerFrequency;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetPowerFreqRequest;
import com.velravik.sdk.device.service.response.GetPowerFreqResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.hw.velravik.camera.devsetting.powerfreq.PowerFreqView;
import com.hw.velravik.camera.devsetting.powerfreq.model.PowerFreqModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PowerFreqPresenterImpl implements PowerFreqPresenter {
	PowerFreqModel model;
	PowerFreqView view;

	public PowerFreqPresenterImpl(PowerFreqModel model, PowerFreqView view) {
		this.model = model;
		this.view = view;
	}

	@Override
	public void loadData(String deviceId) {
		view.showLoading();
		// observeOn moves delivery to the main thread, so the view callbacks can update widgets.
		model.getPowerFreq(deviceId).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<GetPowerFreqResponse>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						// This also handles the model's error Observable: an uncached id passes
						// "Device not found: <id>" to showError.
						if (view != null) {
							view.hideLoading();
							view.showError(e.getMessage());
						}
					}

					@Override
					public void onNext(GetPowerFreqResponse getPowerFreqResponse) {
						if (view != null) {
							view.hideLoading();
							view.onGetPowerFreq(getPowerFreqResponse.getFreq());
						}
					}
				});
		startTime(deviceId);
	}

	public void startTime(String deviceId){

	}

	@Override
	public void setPowerFreq(String deviceId, PowerFrequency freq) {

		// An uncached device ends the call silently, with no loading, error or callback.
		Device device = model.getDevice(deviceId);
		if (device == null) {
			return;
		}

		SetPowerFreqRequest request = new SetPowerFreqRequest();
		// Channel 1, the same channel the query in PowerFreqModelImpl uses.
		request.setCh_no(1);
		request.setFreq(freq);

		view.showLoading();

		Velravik.get().getDeviceSdk().command().setPowerFreq(device.getCmdDeviceInfo(), request)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<BaseCmdResponse>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						if (view != null) {
							view.hideLoading();
							view.showError(e.getMessage());
						}
					}

					@Override
					public void onNext(BaseCmdResponse baseResponse) {
						// Any emitted response counts as success. Its contents are not inspected.
						if (view != null) {
							view.hideLoading();
							view.onSetPowerfreqSucc();
						}
					}
				});
		startTime(deviceId);
	}

}
