/*
 * Serializable holder for one device's firmware check outcome, with a group of device fields and a
 * group of wifi fields. The IoT check result fills both groups, while the IPC check result fills
 * only the device group and leaves the wifi fields null or zero.
 */
package com.velravik.sdk.romupgrade;

import java.io.Serializable;

public class RomCheckEntity implements Serializable {
    private static final long serialVersionUID = 0;
    public String deviceId;
    /**
     * Null when the server's status code matches no RomStatus constant, because
     * RomStatus.getStatus returns null in that case.
     */
    public RomStatus deviceRomStatus;
    public String deviceRomNewVer;
    public String deviceRomCurVer;
    public long deviceRomTime;
    public String deviceRomChangeLog;
    public String downUrl;
    public boolean forceUpdate;
    public String romMd5;

    public String wifiId;
    public RomStatus wifiRomStatus;
    public String wifiRomNewVer;
    public String wifiRomCurVer;
    public long wifiRomTime;
    public String wifiRomChangeLog;


    /**
     * forceUpdate and romMd5 are left out of this text.
     */
    @Override public String toString() {
        return "RomCheckEntity{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceRomStatus=" + deviceRomStatus +
                ", deviceRomNewVer='" + deviceRomNewVer + '\'' +
                ", deviceRomCurVer='" + deviceRomCurVer + '\'' +
                ", deviceRomTime=" + deviceRomTime +
                ", deviceRomChangeLog='" + deviceRomChangeLog + '\'' +
                ", downUrl=" + downUrl + '\'' +
                ", wifiId='" + wifiId + '\'' +
                ", wifiRomStatus=" + wifiRomStatus +
                ", wifiRomNewVer='" + wifiRomNewVer + '\'' +
                ", wifiRomCurVer='" + wifiRomCurVer + '\'' +
                ", wifiRomTime=" + wifiRomTime +
                ", wifiRomChangeLog='" + wifiRomChangeLog + '\'' +
                '}';
    }
}
