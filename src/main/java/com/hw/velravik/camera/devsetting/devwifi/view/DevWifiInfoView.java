/*
 * Callbacks the presenter uses to hand device network results, loading state and failures back to
 * the screen.
 */
package com.hw.velravik.camera.devsetting.devwifi.view;

import com.velravik.sdk.device.bean.ApWifiInfo;
import com.velravik.sdk.device.service.response.GetWifiResponse;

import java.util.ArrayList;

public interface DevWifiInfoView {
    void onGetDevWifi(GetWifiResponse getWifiResponse);

    void onGetDevWifiList(ArrayList<ApWifiInfo> apWifiInfos);

    void onSetWifi();

    void showloading();

    void dismissLoading();

    void onError();
}
