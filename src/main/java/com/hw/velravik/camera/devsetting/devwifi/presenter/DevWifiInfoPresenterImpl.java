/*
 * Runs the device Wi-Fi screen. It asks DevWifiInfoModelImpl for SDK Observables, moves their
 * results onto the Android main thread and hands them to a DevWifiInfoView, with toasts for
 * several outcomes. The access-point scan is requested three times, and each answer is reduced to
 * one entry per ESSID and sorted before display. The model and the view are the only state; both
 * are fixed in the constructor and shared by all three calls.
 */
package com.hw.velravik.camera.devsetting.devwifi.presenter;

import base.module.BaseApplication;

import com.velravik.sdk.device.bean.ApWifiInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetWifiApResponse;
import com.velravik.sdk.device.service.response.GetWifiResponse;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.devwifi.model.DevWifiInfoModel;
import com.hw.velravik.camera.devsetting.devwifi.model.DevWifiInfoModelImpl;
import com.hw.velravik.camera.devsetting.devwifi.view.DevWifiInfoView;
import com.hw.velravik.camera.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DevWifiInfoPresenterImpl implements DevWifiInfoPre {

    /**
     * Created in the constructor rather than passed in, so this presenter always uses
     * DevWifiInfoModelImpl.
     */
    private DevWifiInfoModel devWifiInfoModel;
    private DevWifiInfoView devWifiInfoView;

    public DevWifiInfoPresenterImpl(DevWifiInfoView devWifiInfoView) {
        devWifiInfoModel = new DevWifiInfoModelImpl();
        this.devWifiInfoView = devWifiInfoView;
    }

    @Override
    public void getDevWifi(String devid) {
        devWifiInfoModel.getDevWifiinfo(devid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetWifiResponse>() {
                    @Override
                    public void call(GetWifiResponse response) {
                        // Loading is dismissed before the null check, so a null response still
                        // clears the indicator but calls nothing else on the view.
                        devWifiInfoView.dismissLoading();
                        if (response != null) {
                            devWifiInfoView.onGetDevWifi(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Also runs when the device id is not cached, because the model returns an
                        // error Observable in that case.
                        devWifiInfoView.onError();
                        devWifiInfoView.dismissLoading();
                        ToastUtil.showToast(BaseApplication.mContext, R.string.get_wifi_fail);
                    }
                });
    }


    /**
     * 去重  请求重复三次
     *
     * @param devid
     */
    @Override
    public void getDevWifiList(String devid) {
        devWifiInfoView.showloading();
        devWifiInfoModel
                .getDevWifiList(devid)
                .repeat(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetWifiApResponse>() {
                    @Override
                    public void call(GetWifiApResponse getWifiApResponse) {
                        ArrayList<ApWifiInfo> apWifiInfoList = new ArrayList<>();
                        // The reported count bounds the copy, so only the first getWifi_list_count
                        // array entries are taken.
                        for (int j = 0; j < getWifiApResponse.getWifi_list_count(); j++) {
                            apWifiInfoList.add(getWifiApResponse.getWifi_list()[j]);
                        }
                        // For each i, this scans from the end and removes later entries with the
                        // same ESSID, so the first occurrence wins. Going backward keeps the
                        // indices below j valid after a remove. Example: [A, B, A, C, B] becomes
                        // [A, B, C, B] at i=0, then [A, B, C] at i=1.
                        for (int i = 0; i < apWifiInfoList.size(); i++) {
                            for (int j = apWifiInfoList.size() - 1; j > i; j--) {
                                if (apWifiInfoList.get(i).getEssid().equals(apWifiInfoList.get(j).getEssid())) {
                                    apWifiInfoList.remove(j);
                                }
                            }
                        }
                        sortdevWifilist(apWifiInfoList);
                        // Both the success and error paths clear the indicator.
                        devWifiInfoView.dismissLoading();
                        devWifiInfoView.onGetDevWifiList(apWifiInfoList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        devWifiInfoView.onError();
                        devWifiInfoView.dismissLoading();
                    }
                });
    }


    @Override
    public void setDevWifi(String devid, ApWifiInfo wifiInfo) {
        devWifiInfoModel
                .setDevWifi(devid, wifiInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                        // Any emitted response is treated as success: the view is notified and a
                        // set_success toast is shown.
                        devWifiInfoView.onSetWifi();
                        ToastUtil.showToast(BaseApplication.mContext,R.string.set_success);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure only shows the set_fail toast; the view is not called.
                        ToastUtil.showToast(BaseApplication.mContext,R.string.set_fail);
                    }
                });
    }

    private void sortdevWifilist(List<ApWifiInfo> devWifiList) {
        // Sorts in place by ApWifiInfo's natural ordering, so ApWifiInfo must implement
        // Comparable.
        Collections.sort(devWifiList);
    }


}
