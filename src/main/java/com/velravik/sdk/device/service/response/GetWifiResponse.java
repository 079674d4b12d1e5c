/*
 * Response describing a Wi-Fi connection: ESSID, auth key, encryption type, signal quality, BSSID
 * and RSSI. Each value is exposed through a plain getter and setter with no validation or
 * conversion.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.constant.WifiEncodeType;
import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetWifiResponse extends BaseCmdResponse {
    String essid;
    String auth_key;
    WifiEncodeType enc_type;
    /**
     * No range is enforced on quality or rssi, and both stay 0 until set.
     */
    int quality;
    String bssid;
    int rssi;

    public String getEssid() {
        return essid;
    }

    public void setEssid(String essid) {
        this.essid = essid;
    }

    public String getAuth_key() {
        return auth_key;
    }

    public void setAuth_key(String auth_key) {
        this.auth_key = auth_key;
    }

    public WifiEncodeType getEnc_type() {
        return enc_type;
    }

    public void setEnc_type(WifiEncodeType enc_type) {
        this.enc_type = enc_type;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /**
     * auth_key is included exactly as stored, so the key text appears wherever this string is
     * logged. enc_type prints through its own toString.
     */
    @Override
    public String toString() {
        return "GetWifiResponse{" +
                "essid='" + essid + '\'' +
                ", auth_key='" + auth_key + '\'' +
                ", enc_type=" + enc_type +
                ", quality=" + quality +
                ", bssid='" + bssid + '\'' +
                ", rssi=" + rssi +
                '}';
    }
}
