/*
 * Converts an online-info response into DeviceOnlineInfo entries, one per body item carrying its
 * device id and online value, appended to the public deviceOnlineInfos list.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceOnlineInfo;
import com.velravik.sdk.platform.response.device.GetDeviceOnlineInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceOnlineInfoResult extends PlatformApiResult<GetDeviceOnlineInfoResponse> {


    /**
     * createBy appends to this list without clearing it, so repeated calls accumulate entries.
     */
    public List<DeviceOnlineInfo> deviceOnlineInfos = new ArrayList<>();

    public GetDeviceOnlineInfoResult(GetDeviceOnlineInfoResponse baseResponse) {
        super(baseResponse);
    }

    @Override
    public void createBy(GetDeviceOnlineInfoResponse getDeviceOnlineInfoResponse) {
        // A null response or an empty body adds nothing; a non-null response needs a non-null
        // body, since isEmpty is called on it.
        if (getDeviceOnlineInfoResponse == null) return;
        List<GetDeviceOnlineInfoResponse.GetDeviceOnlineInfo> body = getDeviceOnlineInfoResponse.body;
        if (body.isEmpty()) return;
        for (GetDeviceOnlineInfoResponse.GetDeviceOnlineInfo info : body) {
            DeviceOnlineInfo onlineInfo = new DeviceOnlineInfo();
            onlineInfo.setDeviceId(info.device_id);
            onlineInfo.setOnlineType(info.online);
            deviceOnlineInfos.add(onlineInfo);
        }
    }
}
