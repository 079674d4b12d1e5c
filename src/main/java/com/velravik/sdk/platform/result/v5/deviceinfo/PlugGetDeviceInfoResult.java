/*
 * Handles the info response for a single plug device by writing it into the shared DeviceCache and
 * then reading the cached Device back. The cache must be updated before the lookup, because
 * mDevice comes from DeviceCache rather than directly from the response. Ownership and device
 * count are taken straight from the body.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.PlugGetDeviceInfoResponse;

import java.util.ArrayList;

public class PlugGetDeviceInfoResult extends PlatformApiResult<PlugGetDeviceInfoResponse> {
  private Device mDevice;
  private boolean isMyDevice;
  private int deviceNum;

  public PlugGetDeviceInfoResult(PlugGetDeviceInfoResponse deviceInfoResponse) {
    super(deviceInfoResponse);
    createBy(deviceInfoResponse);
  }

  @Override
  public void createBy(PlugGetDeviceInfoResponse deviceInfoResponse) {

    if (deviceInfoResponse.body != null) {

        // The single body is wrapped in a one-element list because removeDeletePlugDevice takes a
        // list.
        ArrayList<PlugGetDeviceInfoResponse.PlugDeviceInfo> deviceInfoList = new ArrayList<>();
        deviceInfoList.add(deviceInfoResponse.body);

        //传递过来的device_info 接据包中包含已删除的判断处理修改
         DeviceCache.getInstance().removeDeletePlugDevice(deviceInfoList);
        //更新框内全局缓存
        DeviceCache.getInstance().updateDevice(deviceInfoResponse.body);
        //获得framework内的缓存设备，此时一定有值
        mDevice = DeviceCache.getInstance().getDevice(deviceInfoResponse.body.device_id);
        // Only an owner value of exactly 1 counts as the user's own device; 0, 2 or any other
        // value gives false.
        isMyDevice = deviceInfoResponse.body.device_owner == 1 ? true : false;
        deviceNum=deviceInfoResponse.body.device_num;
    }
  }

  public Device getmDevice() {
    return mDevice;
  }

  public boolean isMyDevice() {
    return isMyDevice;

  }
  public int getDeviceNum(){
    return deviceNum;
  }
}
