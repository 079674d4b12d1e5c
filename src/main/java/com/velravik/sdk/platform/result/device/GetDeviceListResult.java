/*
 * Builds the user's device list by syncing DeviceCache with the response. The whole body is first
 * passed to removeDeleteDevice, then each entry updates the cache and the cached Device for its id
 * is collected in response order. getDeviceList returns that list, or whatever setDeviceList last
 * stored, and getDeviceIds maps it to ids.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;

import java.util.ArrayList;
import java.util.List;

/*
*@描述 获取设备列表——结果
*/

public class GetDeviceListResult extends PlatformApiResult<UserDeviceListResponse> {

    private List<Device> mDeviceList;// 设备列表
    private int total;// device总数

    public GetDeviceListResult(UserDeviceListResponse userDeviceListResponse) {
        super(userDeviceListResponse);
    }

    @Override
    public void createBy(UserDeviceListResponse userDeviceListResponse) {
        // body.size() is read directly, so the response and its body must be non-null; total is
        // the number of entries and sizes the list.
        total = userDeviceListResponse.body.size();
        mDeviceList = new ArrayList<>(total);
        List<String> deviceIdList = new ArrayList<>();
        DeviceCache.getInstance().removeDeleteDevice(userDeviceListResponse.body);
        for (UserDeviceListResponse.DeviceInfo info : userDeviceListResponse.body) {
            DeviceCache.getInstance().updateDevice(info);
            // The list holds the Device the cache returns for this id after updateDevice has run,
            // not an object built from info here.
            mDeviceList.add(DeviceCache.getInstance().getDevice(info.device_id));
            deviceIdList.add(info.device_id);
        }
    }
    public void setDeviceList(List<Device> deviceList) {
        mDeviceList = deviceList;
    }

    public List<Device> getDeviceList() {
        return mDeviceList;
    }

    /**
     * Builds a new list on each call from the current device list, in the same order; it is empty
     * when no list has been set.
     */
    public List<String> getDeviceIds() {

        List<String> deviceIds = new ArrayList<>();
        if (mDeviceList != null) {
            for (Device device : mDeviceList) {
                deviceIds.add(device.getDeviceId());
            }
        }

        return deviceIds;
    }
}
