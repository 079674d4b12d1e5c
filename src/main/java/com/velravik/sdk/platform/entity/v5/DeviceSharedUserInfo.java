/*
 * Describes one user that the owner shares devices with: the account, an alias, an avatar URL, and
 * the ids of the shared devices. The id list keeps the reference it is given.
 */
package com.velravik.sdk.platform.entity.v5;

import java.util.List;

/**
 * A user the owner shares devices with, and the ids of those devices.
 */
public class DeviceSharedUserInfo {
    private String userAccount;
    private String userAlias;
    private String headIconUrl;
    /**
     * Holds device ids only. Fetch any device details separately by id.
     */
    private List<String> deviceIdList;

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserAlias() {
        return userAlias;
    }

    public void setUserAlias(String userAlias) {
        this.userAlias = userAlias;
    }

    public String getHeadIconUrl() {
        return headIconUrl;
    }

    public void setHeadIconUrl(String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    public List<String> getDeviceIdList() {
        return deviceIdList;
    }

    public void setDeviceIdList(List<String> deviceIdList) {
        this.deviceIdList = deviceIdList;
    }
}
