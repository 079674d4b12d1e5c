/*
 * Builds the SetSafeGuardPlan request, which carries a device id and one SafeGuardPlan in its
 * body. It also offers a static helper that works out a plan's end time from a start time plus a
 * duration. The helper stands apart from the request, so callers can compute end_time before they
 * fill in the plan.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetSafeGuardPlanRequest extends V5BaseRequest {

    /**
     * The body is created where it is declared, so the constructor only fills in its fields.
     */
    private Body body = new Body();

    public SetSafeGuardPlanRequest(int requestId, String deviceId, SafeGuardPlan safeGuardPlan) {
        super("SetSafeGuardPlan", requestId);
        body.device_id = deviceId;
        // The plan object is stored by reference, so edits made to it afterwards change what this
        // request carries.
        body.plan = safeGuardPlan;
    }


    class Body {

        public String device_id;
        public SafeGuardPlan plan;

    }

    /**
     * safeguard plan bean
     */
    public static class SafeGuardPlan {

        public int plan_id;
        public String start_time; //15:30
        public String end_time; //23:59
        public int weekday_count;
        public int[] weekday;
        public boolean item_switch;
        public String time_zone;
    }

    /**
     * Adds keepTime to startTime (both HH:mm or both HH:mm:ss), wrapping past a full day.
     */
    public static String getEndTime(String startTime, String keepTime) {
        // Both strings must use the same number of parts. Two parts means HH:mm, three means
        // HH:mm:ss, and any other mix reaches the final throw. A part that is not a number makes
        // parseInt throw NumberFormatException.
        String[] startParts = startTime.split(":");
        String[] keepParts = keepTime.split(":");

        if (startParts.length == 2 && keepParts.length == 2) {
            // Adds the two values as minutes. For example, 22:30 plus 03:15 gives 1350 + 195 =
            // 1545.
            int time = Integer.parseInt(startParts[0]) * 60 + Integer.parseInt(startParts[1]) + Integer.parseInt(keepParts[0]) * 60
                    + Integer.parseInt(keepParts[1]);
            int hour;
            int min;
            // A total of exactly 1440 is not wrapped, so 23:00 plus 01:00 returns "24:00".
            if (time <= 60 * 24) {
                hour = time / 60;
                min = time % 60;
                return String.format("%02d:%02d", hour, min);
            }
            // One day is taken off only once. 1545 becomes 105, which gives "01:45", while a total
            // above 2880 would still give an hour of 24 or more.
            time -= 60 * 24;
            hour = time / 60;
            min = time % 60;
            return String.format("%02d:%02d", hour, min);
        } else if (startParts.length == 3 && keepParts.length == 3) {
            // Adds the two values as seconds. For example, 23:30:00 plus 01:00:30 gives 84600 +
            // 3630 = 88230.
            int time = Integer.parseInt(startParts[0]) * 3600 + Integer.parseInt(startParts[1]) * 60 + Integer.parseInt(startParts[2])
                    + Integer.parseInt(keepParts[0]) * 3600 + Integer.parseInt(keepParts[1]) * 60 + Integer.parseInt(keepParts[2]);
            int hour, min, sec;
            if (time <= 3600 * 24 + 40) {
                hour = time / 3600;
                // Minutes are the total minutes minus whole hours. For 1830 seconds that is 30 - 0
                // = 30, and the seconds left are 1830 - 1800 = 30.
                min = time / 60 - hour * 60;
                sec = time - hour * 3600 - min * 60;
                return String.format("%02d:%02d:%02d", hour, min, sec);
            }
            // One day is taken off once, so 88230 becomes 1830, which gives "00:30:30".
            time -= 3600 * 24;
            hour = time / 3600;
            min = time / 60 - hour * 60;
            sec = time - hour * 3600 - min * 60;
            return String.format("%02d:%02d:%02d", hour, min, sec);
        } else {
            // The message holds both inputs, so the format mismatch can be seen in logs.
            throw new IllegalArgumentException("startTime:" + startTime + ", keepTime:" + keepTime);
        }
    }


}
