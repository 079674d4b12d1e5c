/*
 * Holds one promotion row: a device id, an activity id and a date int kept in the happen_day
 * column, set through the three-argument constructor or field by field.
 */
package com.velravik.sdk.cloud.v5.promotions;

public class Promotion {

    public String deviceId;   //设备的device id;
    public int activityId;   //活动ID
    public int yyyyMMddHH;   //日期，存于 happen_day 列

    public Promotion() {
    }

    public Promotion(String deviceId, int activityId, int happenDay) {
        this.deviceId = deviceId;
        this.activityId = activityId;
        this.yyyyMMddHH = happenDay;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Promotion promotion = (Promotion) o;

        // Only activityId and deviceId decide equality, matching hashCode, so two rows that differ
        // only in date compare equal; a null deviceId throws here.
        if (activityId != promotion.activityId) return false;
        if (!deviceId.equals(promotion.deviceId)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = deviceId.hashCode();
        result = 31 * result + activityId;
        return result;
    }
}
