/*
 * Lets a Wi-Fi settings presenter fill in the SSID and password fields or report an error for
 * either field.
 */
package com.hw.velravik.camera.adddevice.view;

import video.view.IBaseView;

public interface IWifiSettingView extends IBaseView {

    public void onShowSsid(String ssid);
    public void onShowPassword(String password);
    public void onSsidError(String msg);
    public void onPasswordError(String msg);
}
