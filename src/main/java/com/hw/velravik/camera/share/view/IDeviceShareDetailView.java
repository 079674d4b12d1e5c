/*
 * Callbacks for a device shared-user lookup: success hands over a map from string keys to
 * SharedUserInfo lists, and failure hands over a message.
 */
package com.hw.velravik.camera.share.view;

import com.velravik.sdk.platform.entity.deviceinfo.SharedUserInfo;

import java.util.List;
import java.util.Map;

public interface IDeviceShareDetailView {

    void onGetDeviceSharedUserInfosSuccess(Map<String, List<SharedUserInfo>> devSharedUserInfo);

    void onGetDeviceShareUserInfosFailed(String msg);
}
