/*
 * Holds one device's battery readings as plain fields with getters and setters, plus a
 * BatteryStatus enum that turns integer status codes into constants. The fields are
 * package-private, so code in the same package can read and write them without going through the
 * accessors.
 */
package com.velravik.sdk.platform.entity.v5;

public class BatteryInfo {

    String deviceId;
    int batterySize;
    int batteryFree;
    int workPower;
    int standbyPower;
    BatteryStatus batteryStatus;
    long updateTime;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getBatterySize() {
        return batterySize;
    }

    public void setBatterySize(int batterySize) {
        this.batterySize = batterySize;
    }

    public int getBatteryFree() {
        return batteryFree;
    }

    public void setBatteryFree(int batteryFree) {
        this.batteryFree = batteryFree;
    }

    public BatteryStatus getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(BatteryStatus batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public int getWorkPower() {
        return workPower;
    }

    public void setWorkPower(int workPower) {
        this.workPower = workPower;
    }

    public int getStandbyPower() {
        return standbyPower;
    }

    public void setStandbyPower(int standbyPower) {
        this.standbyPower = standbyPower;
    }

    public void setUpdateTime(long updateTime){
        this.updateTime  = updateTime;
    }

    public long getUpdateTime(){
        return updateTime;
    }

    /**
     * type is private and has no getter, so outside the enum a code can only be turned into a
     * constant, not read back from one.
     */
    public enum BatteryStatus {
        BATTERY_NULL(0), BATTERY_USING(1), BATTERY_NOT_IN_USE(2), BATTERY_DAMAGED(3), BATTERY_OTHER(4);

        private int type;

        BatteryStatus(int type) {
            this.type = type;
        }

        /**
         * Maps codes 0 to 3 to their constants. Every other value, such as 4, 7 or -1, yields
         * BATTERY_OTHER, so this never returns null.
         */
        public static BatteryStatus getBatteryStatus(int type) {
            if (type == 0) {
                return BATTERY_NULL;
            } else if (type == 1) {
                return BATTERY_USING;
            } else if (type == 2) {
                return BATTERY_NOT_IN_USE;
            } else if (type == 3) {
                return BATTERY_DAMAGED;
            } else {
                return BATTERY_OTHER;
            }
        }

    }
}
