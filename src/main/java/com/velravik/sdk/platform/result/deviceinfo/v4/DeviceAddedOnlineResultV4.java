/*
 * Turns a DeviceAddedOnlineResponseV4 into a list of DeviceAddedOnlineInfoV4, one per body entry.
 * It copies the id and owner names and maps the raw added and online values to AddedState and
 * OnlineType constants.
 */
package com.velravik.sdk.platform.result.deviceinfo.v4;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceAddedOnlineResponseV4;

import java.util.ArrayList;
import java.util.List;

/**
 * Added and online state per device, in body order.
 */
public class DeviceAddedOnlineResultV4 extends PlatformApiResult<DeviceAddedOnlineResponseV4> {
    private List<DeviceAddedOnlineInfoV4> infos;

    public DeviceAddedOnlineResultV4(DeviceAddedOnlineResponseV4 response) {
        super(response);
    }

    @Override
    public void createBy(DeviceAddedOnlineResponseV4 response) {
        // A new list is made on every call before the body check, so a null body leaves an empty
        // list rather than null, and a repeat call starts over.
        infos = new ArrayList<>();
        if (response.body != null) {
            for (DeviceAddedOnlineResponseV4.Body body : response.body) {
                DeviceAddedOnlineInfoV4 info = new DeviceAddedOnlineInfoV4();
                info.setDeviceId(body.device_id);
                // is_added and online pass through lookup methods; the constant returned for a
                // code, known or unknown, is decided by AddedState and OnlineType.
                info.setAddedState(AddedState.getAddedState(body.is_added));
                info.setOwnerName(body.owner_name);
                info.setOwnerAlias(body.owner_like_name);
                info.setOnlineType(OnlineType.getOnlineType(body.online));
                infos.add(info);
            }
        }
    }

    /**
     * Null only if createBy has not yet run; otherwise the list built there, possibly empty.
     */
    public List<DeviceAddedOnlineInfoV4> getDeviceAddedOnlineInfoList() {
        return infos;
    }
}
