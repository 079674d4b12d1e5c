/*
 * Extends the V3 status record with an ExistedState. A lookup can therefore tell apart a device id
 * that does not exist at all from one that exists but is not added. The class has no other
 * behaviour: plain getters and setters, with no rule enforced between the three states.
 */
package com.velravik.sdk.platform.entity.deviceinfo;

import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.velravik.sdk.platform.constant.deviceinfo.ExistedState;

/**
 * Whether a device id exists, is added (by whom) and online.
 */
public class DeviceAddedOnlineInfoV4 {
    private String deviceId;
    /**
     * Read this before addedState, onlineType or the owner fields. Those fields only mean
     * something for an id that exists, but nothing here enforces that.
     */
    private ExistedState existedState;
    private AddedState addedState;
    private String ownerName;
    private String ownerAlias;
    private OnlineType onlineType;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public ExistedState getExistedState() {
        return existedState;
    }

    public void setExistedState(ExistedState existedState) {
        this.existedState = existedState;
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
