/*
 * Resolves a sub-device response to Device objects by looking up each listed device id in the
 * shared DeviceCache; total records how many ids the body held.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.SubDeviceListResponse;

import java.util.ArrayList;
import java.util.List;

public class SubDeviceListResult extends PlatformApiResult<SubDeviceListResponse> {

  private List<Device> mDeviceList;

  private int total;

  public SubDeviceListResult(SubDeviceListResponse response) {
    super(response);
  }

  @Override
  public void createBy(SubDeviceListResponse response) {
    total = response.body.size();
    mDeviceList = new ArrayList<>(total);
    for (SubDeviceListResponse.SubDeviceInfo subDeviceInfo : response.body) {
      // Order and count follow the response body, but the Device content comes from the cache, not
      // from the response.
      mDeviceList.add(DeviceCache.getInstance().getDevice(subDeviceInfo.device_id));
    }
  }

  public List<Device> getSubDeviceList() {
    return mDeviceList;
  }
}
