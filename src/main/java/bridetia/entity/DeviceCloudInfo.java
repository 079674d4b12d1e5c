/*
 * Mutable holder for one device's id, the device itself, its UserCloudInfo, a CloudDetailState and
 * an isUsed flag. DeviceCloudCache keys entries on deviceId and overwrites the other fields when
 * it updates an entry.
 */
package bridetia.entity;

import bridetia.constant.CloudDetailState;

import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.entity.device.Device;

public class DeviceCloudInfo {
    /**
     * Key used by DeviceCloudCache; the cache's update path never changes it on an entry it
     * already holds.
     */
    private String deviceId;
    private Device device;

    private UserCloudInfo mUserCloudInfo;

    private CloudDetailState cloudState;

    public CloudDetailState getCloudState() {
        return cloudState;
    }

    public void setCloudState(CloudDetailState cloudState) {
        this.cloudState = cloudState;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    /**
     * Set on its own through setUsed; nothing in this class keeps it in step with mUserCloudInfo,
     * so DeviceCloudCache derives it when it updates an entry.
     */
    private boolean isUsed;


    public UserCloudInfo getCloudInfo() {
        return mUserCloudInfo;
    }

    public void setCloudInfo(UserCloudInfo mUserCloudInfo) {
        this.mUserCloudInfo = mUserCloudInfo;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public String getDeviceId() {
        return deviceId;
    }


    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void update(DeviceCloudInfo deviceCloudInfo) {

    }
}
