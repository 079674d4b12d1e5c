package com.velravik.sdk.platform.result.v5.airlink;

import android.util.Base64;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.airlink.GetSerialWifiInfoResponse;

import java.io.Serializable;

/**
 * The wifi data the camera is sent by airlink, and the check code that later finds the camera.
 * Screens pass it on in intents, so it is Serializable.
 */
public class GetSerialWifiInfoResult extends PlatformApiResult<GetSerialWifiInfoResponse> implements Serializable {
    /**
     * Public field and getter give the same value; assigning the field changes what getCheckCode
     * returns.
     */
    public String checkCode;
    private byte[] serialWifiInfo;

    public GetSerialWifiInfoResult(GetSerialWifiInfoResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetSerialWifiInfoResponse response) {
        if (response.body != null) {
            checkCode = response.body.check_code;
            if (response.body.serial_wifi_info != null) {
                // Malformed base64 throws IllegalArgumentException here; a null field leaves the
                // array null.
                serialWifiInfo = Base64.decode(response.body.serial_wifi_info, Base64.DEFAULT);
            }
        }
    }

    public String getCheckCode() {
        return checkCode;
    }

    public byte[] getSerialWifiInfo() {
        return serialWifiInfo;
    }
}
