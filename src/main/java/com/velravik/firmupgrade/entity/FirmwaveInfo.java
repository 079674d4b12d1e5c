/*
 * Describes one firmware build: its version string, its download location and checksum, where a
 * local copy lives, and whether the upgrade is forced. FirmwaveUpgrader sends romVersion to the
 * IoT service. For phone-to-device upgrades it hands romUrl and romSha256 to the download and
 * upgrade tasks.
 */
package com.velravik.firmupgrade.entity;

/**
 * One firmware version of a device part; fwType 1 is the device firmware, 0 the Wi-Fi module.
 */
public class FirmwaveInfo {
    /**
     * Passed as the version string in IoT upgrade orders, and used in the downloaded file's name.
     */
    public String romVersion;
    public String romChangeLog;
    public int fwType;
    public String romUrl;
    /**
     * Read through getRomSh256. Together with romVersion it makes the local file name of a
     * phone-side download, and the same value goes to both phone-side tasks.
     */
    public String romSha256;
    public String filePath;
    public boolean forceUpdate;

    public String getRomVersion() {
        return romVersion;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public String getRomChangeLog() {
        return romChangeLog;
    }

    public void setRomChangeLog(String romChangeLog) {
        this.romChangeLog = romChangeLog;
    }

    public int getFwType() {
        return fwType;
    }

    public void setFwType(int fwType) {
        this.fwType = fwType;
    }

    public String getRomUrl() {
        return romUrl;
    }

    public void setRomUrl(String romUrl) {
        this.romUrl = romUrl;
    }

    public String getRomSh256() {
        return romSha256;
    }

    public void setRomSha256(String romSha256) {
        this.romSha256 = romSha256;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    @Override
    public String toString() {
        return "FirmwaveInfo{" +
                "romVersion='" + romVersion + '\'' +
                ", fwType=" + fwType +
                ", romUrl='" + romUrl + '\'' +
                ", filePath='" + filePath + '\'' +
                ", forceUpdate=" + forceUpdate +
                '}';
    }
}
