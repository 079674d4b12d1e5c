/*
 * Bean for a device command reply holding a count and an array of ApWifiInfo, with getters,
 * setters and a toString listing each element.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.ApWifiInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import java.util.Arrays;

public class GetWifiApResponse extends BaseCmdResponse {
    /**
     * Set on its own; nothing keeps it equal to wifi_list.length, so read the array length when
     * walking the list.
     */
    int wifi_list_count;
    ApWifiInfo[] wifi_list;

    public int getWifi_list_count() {
        return wifi_list_count;
    }

    public void setWifi_list_count(int wifi_list_count) {
        this.wifi_list_count = wifi_list_count;
    }

    public ApWifiInfo[] getWifi_list() {
        return wifi_list;
    }

    public void setWifi_list(ApWifiInfo[] wifi_list) {
        this.wifi_list = wifi_list;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for an unset list instead of throwing.
        return "GetWifiApResponse{" +
                "wifi_list_count=" + wifi_list_count +
                ", wifi_list=" + Arrays.toString(wifi_list) +
                '}';
    }
}
