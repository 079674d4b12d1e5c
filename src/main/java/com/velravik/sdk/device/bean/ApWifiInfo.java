/*
 * Holds one access point from the camera's Wi-Fi scan: its name, encryption type, signal quality
 * and a password. Sorting a list of these puts stronger signals first.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.constant.WifiEncodeType;

/**
 * @描述: 	 设备列出的摄像头搜索到的wifi ap列表
 */

public class ApWifiInfo implements Comparable<ApWifiInfo> {

    String essid;
    WifiEncodeType enc_type;
    int quality;
    String pwd;

    public String getEssid() {
        return essid;
    }

    public void setEssid(String essid) {
        this.essid = essid;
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

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * The password is left out of this text.
     */
    @Override
    public String toString() {
        return "ApWifiInfo{" +
                "essid='" + essid + '\'' +
                ", enc_type=" + enc_type +
                ", quality=" + quality +
                '}';
    }

    /**
     * Orders by quality from high to low. With qualities 80 and 60, the 80 entry returns -1 and
     * sorts ahead of the 60 entry; equal qualities return 0.
     */
    @Override
    public int compareTo(ApWifiInfo wifiInfo) {

        if(this.getQuality() > wifiInfo.getQuality()) {
            return -1;
        }else if(this.getQuality() == wifiInfo.getQuality()){
            return 0;
        }
        return 1;
    }
}
