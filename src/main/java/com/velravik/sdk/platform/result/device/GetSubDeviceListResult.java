/*
 * Builds the sub-device list by updating DeviceCache with each body entry and collecting the
 * cached Device for that id, in response order.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.device.SubDeviceListResponse;

import java.util.ArrayList;
import java.util.List;

/*
*@描述 获取子设备列表——结果
*/

public class GetSubDeviceListResult extends PlatformApiResult<SubDeviceListResponse> {

    private List<Device> mDeviceList;// 设备列表
    private int total;

    public GetSubDeviceListResult(SubDeviceListResponse subDeviceListResponse) {
        super(subDeviceListResponse);
    }

    @Override
    public void createBy(SubDeviceListResponse baseResponse) {
        // The response and its body must be non-null; unlike the device-list result, nothing is
        // passed to removeDeleteDevice before the updates.
        total = baseResponse.body.size();
        mDeviceList = new ArrayList<>(total);
        for (SubDeviceListResponse.SubDeviceInfo info : baseResponse.body) {
            DeviceCache.getInstance().updateDevice(info);
            mDeviceList.add(DeviceCache.getInstance().getDevice(info.device_id));
        }
    }

    public List<Device> getSubDeviceList() {
        return mDeviceList;
    }

}
