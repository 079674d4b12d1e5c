/*
 * Decodes the network setup methods a device supports, given as a comma-separated list of codes 1
 * to 4, into constants. getNetworkConfigureMethod maps one code and returns null when it is
 * unknown. handleDeviceNetworkConfigure applies that lookup to each token and keeps the matches in
 * input order.
 */
package com.velravik.sdk.platform.constant.device;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public enum NetworkConfigureMethod {
    WIFI_AP(1),
    RJ45(2),
    DANA_AUDIO(3),
    DANA_AIRLINK(4);
    private int num;

    NetworkConfigureMethod(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public static NetworkConfigureMethod getNetworkConfigureMethod(int num) {
        if (NetworkConfigureMethod.WIFI_AP.num == num) {
            return WIFI_AP;
        } else if (NetworkConfigureMethod.RJ45.num == num) {
            return RJ45;
        } else if (NetworkConfigureMethod.DANA_AUDIO.num == num) {
            return DANA_AUDIO;
        } else if (NetworkConfigureMethod.DANA_AIRLINK.num == num) {
            return DANA_AIRLINK;
        } else {
            return null;
        }
    }

    /**
     * parseInt is not wrapped in a try here, so a token such as "a" or " 2" throws
     * NumberFormatException out of this method. Unknown numbers such as 7 are skipped. Duplicates
     * are kept, so "1,1" gives two WIFI_AP entries. Null or empty input returns an empty list.
     */
    public static List<NetworkConfigureMethod> handleDeviceNetworkConfigure(String networkinfo) {
        List<NetworkConfigureMethod> list = new ArrayList<NetworkConfigureMethod>();
        if (!TextUtils.isEmpty(networkinfo)) {
            String[] str = networkinfo.split(",");
            for (String s : str) {
                NetworkConfigureMethod networkConfigureMethod = NetworkConfigureMethod.getNetworkConfigureMethod(Integer.parseInt(s));
                if (networkConfigureMethod != null) {
                    list.add(networkConfigureMethod);
                }
            }
        }
        return list;
    }

}
