/*
 * Converts each body entry of the added-online response into a DeviceAddedOnlineInfoV3, copying
 * the device id and owner names and turning the raw is_added and online values into AddedState and
 * OnlineType through their lookup methods. The list is rebuilt on each createBy and returned by
 * getDeviceAddedOnlineInfoList.
 */
package com.velravik.sdk.platform.result.deviceinfo.v3;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV3;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceAddedOnlineResponseV3;

import java.util.ArrayList;
import java.util.List;

public class DeviceAddedOnlineResultV3 extends PlatformApiResult<DeviceAddedOnlineResponseV3> {

    private List<DeviceAddedOnlineInfoV3> infos;

    public DeviceAddedOnlineResultV3(DeviceAddedOnlineResponseV3 deviceAddedOnlineResponseV3) {
        super(deviceAddedOnlineResponseV3);
    }

    @Override
    public void createBy(DeviceAddedOnlineResponseV3 deviceAddedOnlineResponseV3) {
        // A null body leaves an empty list, while the response itself must be non-null; before
        // createBy runs, the getter returns null.
        infos = new ArrayList<>();
        List<DeviceAddedOnlineResponseV3.Body> body = deviceAddedOnlineResponseV3.body;
        if (body != null) {
            for (DeviceAddedOnlineResponseV3.Body bodyInfo : body) {
                DeviceAddedOnlineInfoV3 info = new DeviceAddedOnlineInfoV3();
                info.setDeviceId(bodyInfo.device_id);
                info.setAddedState(AddedState.getAddedState(bodyInfo.is_added));
                info.setOwnerName(bodyInfo.owner_name);
                // The owner alias is taken from owner_like_name.
                info.setOwnerAlias(bodyInfo.owner_like_name);
                info.setOnlineType(OnlineType.getOnlineType(bodyInfo.online));
                infos.add(info);
            }
        }
    }

    public List<DeviceAddedOnlineInfoV3> getDeviceAddedOnlineInfoList() {
        return infos;
    }
}
