/*
 * Reads and writes a camera's image flip setting through the device SDK's command interface, and
 * reports the results to an IFlipView. Each call builds a channel-1 request and sends it with
 * device info prepared for the CMD connection. The command runs on a new thread, and its outcome
 * is delivered on the Android main thread, so view callbacks run on the UI thread. The view given
 * to the constructor is kept and receives the result of every call.
 */
package com.hw.velravik.camera.devsetting.screen.presenter;

import com.velravik.player.content.MediaController;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.SetFlipRequest;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.hw.velravik.camera.devsetting.screen.view.IFlipView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Func: 翻转设置P层
 */

public class FlipPresenter implements IFlipPresenter {

	IFlipView flipView;

	public FlipPresenter(IFlipView flipView) {
		this.flipView = flipView;
	}

	@Override
	public void getFlips(final Device device) {
		SdkManager.get()
				.command()
				.getFlip(
						MediaController.setupCmdDeviceInfo(device, ConnectWay.CMD),
						setupGetFlipRequest(device)).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetFlipResponse>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(GetFlipResponse getFlipResponse) {
				// The flip type is taken from the response and passed to the view unchanged.
				FlipType flip_type = getFlipResponse.getFlip_type();
				flipView.onGetFlip(flip_type);
			}
		});
	}

	private GetFlipRequest setupGetFlipRequest(Device device) {
		GetFlipRequest request = new GetFlipRequest();
		// Reads always target channel 1, whatever device is passed in.
		request.setCh_no(1);
		return request;
	}

	@Override
	public void setFlip(final Device device, final FlipType flipType) {
		SdkManager.get()
				.command()
				.setFlip(
						MediaController.setupCmdDeviceInfo(device, ConnectWay.CMD),
						setupSetFlipRequest(device, flipType)).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new MediaController.DefaultSubscriber<BaseCmdResponse>() {
			@Override
			public void onNext(BaseCmdResponse baseCmdResponse) {
				// The view is told about the flipType that was requested, not a value read back
				// from the device. A successful response is therefore taken to mean the change was
				// applied.
				flipView.onSetFlipSuccess(flipType);
			}

			@Override
			public void onError(Throwable e) {
				// Only the throwable's message text reaches the view. The exception itself is not
				// passed on.
				flipView.onError(e.getMessage());
			}
		});
	}

	private SetFlipRequest setupSetFlipRequest(Device device, FlipType flipType) {
		SetFlipRequest request = new SetFlipRequest();
		request.setCh_no(1);
		// The chosen flip type is copied into the request, which the success callback later echoes
		// back to the view.
		request.setFlip_type(flipType);
		return request;
	}
}
