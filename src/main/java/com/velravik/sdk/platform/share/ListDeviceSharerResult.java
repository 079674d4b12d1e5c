/*
 * Turns the sharer-list reply into DeviceSharedUserInfo objects that callers read through getters.
 * The constructor passes the reply to the base class, then calls createBy, which builds userInfos
 * from response.body in the reply's order, so the list is set by the time the constructor returns.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.PlatformApiResult;

import java.util.ArrayList;
import java.util.List;

public class ListDeviceSharerResult extends PlatformApiResult<ListDeviceSharerResponse> {
    private List<DeviceSharedUserInfo> userInfos;

    public ListDeviceSharerResult(ListDeviceSharerResponse response) {
        super(response);
        // createBy reads response.body directly, so a null response ends construction with a
        // NullPointerException.
        createBy(response);
    }

    /**
     * A null body gives an empty list.
     */
    @Override
    public void createBy(ListDeviceSharerResponse response) {
        // A new list on every call, so running createBy again replaces the entries instead of
        // appending to them.
        userInfos = new ArrayList<>();
        if (response.body == null) {
            return;
        }
        for (ListDeviceSharerResponse.Body body : response.body) {
            DeviceSharedUserInfo info = new DeviceSharedUserInfo();
            info.userId = body.user_id;
            info.userAccount = body.user_name;
            info.userAlias = body.like_name;
            info.headIconUrl = body.photo_path;
            // The reply's own list object is kept, not a copy, so changes made through
            // getDeviceIdList also reach the body entry.
            info.deviceIdList = body.shared_devices;
            userInfos.add(info);
        }
    }

    /**
     * Returns the internal list itself; a caller that changes it changes this result.
     */
    public List<DeviceSharedUserInfo> getUserInfos() {
        return userInfos;
    }

    /**
     * A user the owner shares with, and the ids of the devices shared.
     */
    public static class DeviceSharedUserInfo {
        private String userId;
        private String userAccount;
        private String userAlias;
        private String headIconUrl;
        private List<String> deviceIdList;

        public String getUserId() {
            return userId;
        }

        public String getUserAccount() {
            return userAccount;
        }

        public String getUserAlias() {
            return userAlias;
        }

        public String getHeadIconUrl() {
            return headIconUrl;
        }

        public List<String> getDeviceIdList() {
            return deviceIdList;
        }
    }
}
