/*
 * Reports one device's status: whether it has been added and by which owner, and whether it is
 * online. Its three parts are typed values, AddedState and OnlineType, plus the owner's name and
 * alias. The class only holds data, with no checks.
 */
package com.velravik.sdk.platform.entity.deviceinfo;

import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;

/**
 * Whether a device is added (by whom) and online (v3).
 */
public class DeviceAddedOnlineInfoV3 {
    private String deviceId;
    private AddedState addedState;
    /**
     * The owner's account name. It sits next to ownerAlias, which is the display name, and either
     * may be null when no owner is known.
     */
    private String ownerName;
    private String ownerAlias;
    private OnlineType onlineType;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public AddedState getAddedState() {
        return addedState;
    }

    public void setAddedState(AddedState addedState) {
        this.addedState = addedState;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerAlias() {
        return ownerAlias;
    }

    public void setOwnerAlias(String ownerAlias) {
        this.ownerAlias = ownerAlias;
    }

    public OnlineType getOnlineType() {
        return onlineType;
    }

    public void setOnlineType(OnlineType onlineType) {
        this.onlineType = onlineType;
    }
}
