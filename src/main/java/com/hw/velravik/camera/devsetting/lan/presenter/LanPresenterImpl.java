/*
 * Connects LanModel, the device SDK and LanView on the LAN settings screen. loadNetInfo shows
 * loading, fetches network info on a new thread and pushes each field into the view on the main
 * thread. setNetwork reads the edited fields back from the view, builds a channel-1
 * SetNetInfoRequest and reports success or failure. Every result callback hides the loading
 * indicator before reporting.
 */
package com.hw.velravik.camera.devsetting.lan.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetNetInfoRequest;
import com.velravik.sdk.device.service.response.GetNetInfoResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.hw.velravik.camera.devsetting.lan.LanView;
import com.hw.velravik.camera.devsetting.lan.model.LanModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LanPresenterImpl implements LanPresenter {

    LanModel model;
    LanView view;

    public LanPresenterImpl(LanModel model, LanView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void loadNetInfo(String mDeviceId) {
        // Loading is shown before subscribing and hidden in whichever of onNext or onError runs.
        view.showLoading();
        model.getNetInfo(mDeviceId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetNetInfoResponse>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                // The null check skips all view updates if the view field is null when the result
                // arrives.
                if (view != null) {
                    view.hideLoading();
                    view.showError(e.getMessage());
                }
            }

            @Override
            public void onNext(GetNetInfoResponse response) {
                if (view != null) {
                    view.hideLoading();
                    view.onGetDnsType(response.getDns_type());
                    view.onGetPrefferdDns(response.getDns_name1());
                    view.onGetAlternativeDns(response.getDns_name2());
                    view.onGetIpType(response.getIp_type());
                    view.onGetIpAddress(response.getIpaddr());
                    view.onGetSubnetMask(response.getNetmask());
                    // A port of 0 counts as unset and becomes 80, so a response with http_port 0
                    // shows 80 in the view. The response object itself is changed, not just the
                    // displayed value.
                    if (response.getHttp_port() == 0) {
                        response.setHttp_port(80);
                    }
                    view.onGetHttpPort(response.getHttp_port());
                    view.onGetGateway(response.getGateway());
                }
            }
        });
        startTime(mDeviceId);

    }

    public void startTime(String id) {
    }

    @Override
    public void setNetwork(String mDeivceId) {
        // An uncached device makes the method return silently, with no loading state or error
        // shown.
        Device mDevice = model.getCachedDevice(mDeivceId);
        if (mDevice == null) {
            return;
        }
        // All five address fields must be non-empty. If any one is blank, for example an empty
        // gateway, the method returns without showing loading or sending anything. DNS type, IP
        // type and HTTP port are not checked.
        if (view.getPrefferdDns().isEmpty()//首选DNS地址
                || view.getAlternativeDns().isEmpty()//备用地址
                || view.getGateway().isEmpty()//网关地址
                || view.getIp().isEmpty()//IP地址
                || view.getNetMask().isEmpty()) {//子网掩码地址，
            // 空判断
            return;
        }

        SetNetInfoRequest request = new SetNetInfoRequest();
        request.setCh_no(1);
        request.setDns_name1(view.getPrefferdDns());
        request.setDns_name2(view.getAlternativeDns());
        request.setDns_type(view.getDnsType());
        request.setGateway(view.getGateway());
        request.setIp_type(view.getIpType());
        request.setIpaddr(view.getIp());
        request.setNetmask(view.getNetMask());
        request.setHttp_port(view.getHttpPort());
        // Loading is shown only after validation passes, just before the command is sent.
        view.showLoading();
        // Results are observed on the main thread because both onNext and onError update the view.
        Velravik.get().getDeviceSdk().command().setNetInfo(mDevice.getCmdDeviceInfo
                (), request).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseCmdResponse>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.hideLoading();
                    view.onSetNetInfoFail(e.getMessage());
                }
            }

            @Override
            public void onNext(BaseCmdResponse baseCmdResponse) {
                if (view != null) {
                    view.hideLoading();
                    view.onSetNetInfoSucc();
                }
            }
        });
        startTime(mDeivceId);

    }

}
