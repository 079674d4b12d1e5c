package com.hw.velravik.camera.share.model;

import java.io.Serializable;
import java.util.List;

/**
 * A user the account shares devices with: ids, names, head icon and the shared device ids.
 */
public class FriendInfo implements Serializable {
    private String userId;
    private String account;
    private String alias;
    private String headIconUrl;
    /**
     * Java serialization of this object needs the list instance to be serializable as well, e.g.
     * an ArrayList.
     */
    private List<String> deviceIds;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getHeadIconUrl() {
        return headIconUrl;
    }

    public void setHeadIconUrl(String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    public List<String> getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(List<String> deviceIds) {
        this.deviceIds = deviceIds;
    }
}
