package com.hw.velravik.camera.share.presenter;

import com.velravik.sdk.sharepermission.DevSharePermission;

import java.util.List;
import java.util.Map;

/**
 * 好友分享主p接口
 */

public interface IAddShareUserPre {

    /**
     * check whether user can receive a share and return his name and icon
     *
     */
    void checkUser(final List<String> devIds, final String userAccount);



    void shareDevice(String deviceId, String shareName);

    void shareDevices(Map<String, List<DevSharePermission>> listMap, String shareName);

    /**
     * share device with pwd
     *
     * @param deviceId device id
     * @param userAcc  user's account
     */
    void shareDeviceWith(final String deviceId, final String userAcc, String pwd);

    /**
     * get username from qrcode
     *
     * @param qrcodeContent
     */
    void getUserNameByQrcode(String qrcodeContent);

    void shareSingleDevice(String deviceId, List<DevSharePermission> deviceSharePermissions, String userAcc);
}
