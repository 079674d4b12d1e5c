/*
 * Holds what is stored for one device and one firmware part between checks and upgrades.
 * FirmwaveHelper returns it from the DAO, and FirmwaveUpgrader reads needUpgrade together with
 * newestFirmwaveInfo to decide what to order.
 */
package com.velravik.firmupgrade.entity;

/**
 * Firmware state of one device part: the running version, the newest one and whether to upgrade.
 * upgradeType: 1 IoT (server), 2 video upgraded by the device itself, 3 video upgraded from the
 * phone.
 */
public class DevFirmwaveInfo {
    private String deviceId;
    /**
     * Uses the same codes that FirmwaveUpgrader.upgrade switches on; any other value there starts
     * nothing.
     */
    private int upgradeType;
    /**
     * FirmwaveUpgrader orders a part only when this is true and newestFirmwaveInfo is not null.
     */
    private boolean needUpgrade;
    public FirmwaveInfo currentFirmwaveInfo;
    public FirmwaveInfo newestFirmwaveInfo;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    public FirmwaveInfo getCurrentFirmwaveInfo() {
        return currentFirmwaveInfo;
    }

    public void setCurrentFirmwaveInfo(FirmwaveInfo currentFirmwaveInfo) {
        this.currentFirmwaveInfo = currentFirmwaveInfo;
    }

    public FirmwaveInfo getNewestFirmwaveInfo() {
        return newestFirmwaveInfo;
    }

    public void setNewestFirmwaveInfo(FirmwaveInfo newestFirmwaveInfo) {
        this.newestFirmwaveInfo = newestFirmwaveInfo;
    }

    @Override
    public String toString() {
        // Nested versions print through FirmwaveInfo.toString, which leaves out the change log and
        // the hash.
        return "DevFirmwaveInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", upgradeType=" + upgradeType +
                ", needUpgrade=" + needUpgrade +
                ", currentFirmwaveInfo=" + currentFirmwaveInfo +
                ", newestFirmwaveInfo=" + newestFirmwaveInfo +
                '}';
    }
}
