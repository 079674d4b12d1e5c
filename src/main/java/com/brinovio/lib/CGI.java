/*
 * Builds a JSON command and sends it as extend data on channel 1 to an IPC reached over the
 * command connection, using the SDK's command service. The outcome reaches the caller only through
 * OnSetInfoCallback, which may be null.
 */
package com.brinovio.lib;

import android.content.Context;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SendExtendDataRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import rx.Subscriber;

/**
 * Settings written to the camera; they travel as JSON on the device's extend-data channel.
 */
public class CGI {

    /**
     * Gets false when building or sending the command fails, and true for each response the device
     * emits.
     */
    public interface OnSetInfoCallback {
        void OnResult(boolean isSucceed);
    }

    /**
     * Stores a calibration template on the camera with id cid.
     */
    public static void setDevTemplate(Context context, String cid, String template, final OnSetInfoCallback callback) {
        JSONObject json = new JSONObject();
        // If building the JSON fails, the callback gets false right away and nothing is sent.
        try {
            json.put("cmd", "SetDevTemplate");
            json.put("template", template);
        } catch (JSONException e) {
            if (callback != null) {
                callback.OnResult(false);
            }
            return;
        }
        CmdDeviceInfo deviceInfo = new CmdDeviceInfo();
        deviceInfo.setDevice_id(cid);
        deviceInfo.setDevice_type(DeviceType.IPC);
        deviceInfo.setLive_type(LiveType.NORMAL);
        deviceInfo.setConnectWay(ConnectWay.CMD);
        SendExtendDataRequest request = new SendExtendDataRequest();
        request.setCh_no(1);
        // The device receives the JSON text, with fields cmd and template, encoded as UTF-8 bytes.
        request.setData(json.toString().getBytes(StandardCharsets.UTF_8));
        // Success is reported from onNext, and onCompleted does nothing, so a stream that
        // completes without any response never calls the callback.
        SdkManager.get().command().sendExtendData(deviceInfo, request).subscribe(new Subscriber<BaseCmdResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.OnResult(false);
                }
            }

            @Override
            public void onNext(BaseCmdResponse response) {
                if (callback != null) {
                    callback.OnResult(true);
                }
            }
        });
    }
}
