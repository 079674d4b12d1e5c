/*
 * Permission-fetch callbacks for the sharedevice package: a nested DevSharePermission list on
 * success, and nothing on failure.
 */
package com.hw.velravik.camera.sharedevice.view;

import com.velravik.sdk.sharepermission.DevSharePermission;

import java.util.List;

public interface ShareDevicePermissionViewInterface {

    /**
     * 获取分享设备的权限成功
     */
    void onGetDevicesPermissionSuccess(List<List<DevSharePermission>> list);

    /**
     * 获取分享设备的权限失败
     */
    void onGetDevicesPermissionFailed();

}
