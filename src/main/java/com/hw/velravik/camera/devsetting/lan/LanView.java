/*
 * Contract between the LAN settings screen and its presenter. The onGet* methods push each loaded
 * setting into the screen, and the getters hand the edited values back for saving. The remaining
 * methods report loading, load errors and the save result.
 */
package com.hw.velravik.camera.devsetting.lan;

import com.velravik.sdk.device.constant.DnsType;
import com.velravik.sdk.device.constant.IpType;

/**
 * 设备网络设置view
 */
public interface LanView {
    void showLoading();

    void hideLoading();

    void onGetIpType(IpType ipt);

    void onGetIpAddress(String ip);

    void onGetSubnetMask(String subnetMask);

    void onGetGateway(String gateway);

    void onGetDnsType(DnsType dns);

    void onGetPrefferdDns(String dns);

    void onGetAlternativeDns(String dns);

    void onGetHttpPort(int port);

    void showError(String error);

    IpType getIpType();

    String getIp();

    String getNetMask();

    String getGateway();

    DnsType getDnsType();

    String getPrefferdDns();

    String getAlternativeDns();

    int getHttpPort();

    void onSetNetInfoSucc();

    void onSetNetInfoFail(String error);


}
