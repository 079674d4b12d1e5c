/*
 * Reads and sets a device's LED status through the device SDK and reports the results to a
 * Ledview. Each method looks up the device's command info in DeviceCache by id, builds a request
 * for channel 1 and sends it through the SDK command service. Each method then delivers its
 * callbacks on the Android main thread before touching the view. The only state is the view passed
 * to the constructor, which all three calls share. No call order is required between them.
 */
package com.hw.velravik.camera.devsetting.configure.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.request.GetFuncListRequest;
import com.velravik.sdk.device.service.request.GetLedStatusRequest;
import com.velravik.sdk.device.service.request.SetLedStatusRequest;
import com.velravik.sdk.device.service.response.GetFuncListResponse;
import com.velravik.sdk.device.service.response.GetLedStatusResponse;
import com.velravik.sdk.device.service.response.SetLedStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.utils.LogUtil;
import com.hw.velravik.camera.devsetting.configure.view.Ledview;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LedPresenterImpl implements LedPresenter {

    /**
     * View that receives every result; it is set once in the constructor.
     */
    private Ledview ledview;
    public LedPresenterImpl(final Ledview onLedview) {
       this.ledview = onLedview;
    }

    @Override
    public void getLedStatus(String devid) {
        // Precondition: devid must already be in DeviceCache. The lookup result is used without a
        // check, so an unknown id fails here on the caller's thread rather than reaching the
        // Throwable callback.
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(devid).getCmdDeviceInfo();
        GetLedStatusRequest request = new GetLedStatusRequest();
        // The channel number is fixed at 1 for all three requests in this class.
        request.setCh_no(1);
        // observeOn moves delivery to the main thread so the view can update the UI. No
        // subscribeOn is set, so the SDK's Observable decides where the request itself runs.
        Velravik.get().getDeviceSdk().command().getLedStatus(cmdDeviceInfo, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetLedStatusResponse>() {
                    @Override
                    public void call(GetLedStatusResponse getLedStatusResponse) {
                        if (getLedStatusResponse != null) {
                            // The view is called only for a non-null response. On a null response
                            // or on an error it gets no callback at all.
                            ledview.onGetLedStatus(getLedStatusResponse.getStatus());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void setLedStatus(String devid, final int status) {
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(devid).getCmdDeviceInfo();
        SetLedStatusRequest request = new SetLedStatusRequest();
        request.setCh_no(1);
        request.setStatus(status);
        Velravik.get().getDeviceSdk().command().setLedStatus(cmdDeviceInfo, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetLedStatusResponse>() {
                    @Override
                    public void call(SetLedStatusResponse setLedStatusResponse) {
                        if (setLedStatusResponse != null) {
                            // Reports the status that was requested, taken from the final
                            // parameter, not a value read back from the device.
                            ledview.onSetLedStatus(status);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On the set path, a failure reaches the view, with the throwable's
                        // toString as the message.
                        ledview.onError(throwable.toString());
                    }
                });
    }

    @Override
    public void getFuncList(String devid) {
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(devid).getCmdDeviceInfo();
        GetFuncListRequest request = new GetFuncListRequest();
        request.setCh_no(1);
        Velravik.get().getDeviceSdk().command().getFuncList(cmdDeviceInfo, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetFuncListResponse>() {
                    @Override
                    public void call(GetFuncListResponse getFuncListResponse) {
                        getFuncListResponse.getMethods();
                        // The method list is only logged at error level; nothing is passed to the
                        // view.
                        LogUtil.e("getFuncList","getFuncListResponse.getMethods() : " + getFuncListResponse.getMethods());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
