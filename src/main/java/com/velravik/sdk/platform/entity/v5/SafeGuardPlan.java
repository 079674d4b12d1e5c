/*
 * Stores one guard schedule: a plan number, an on/off flag kept as 1 or 0, per-weekday flags kept
 * as 1 or 0 in an int array, and start and keep times as strings. The full constructor runs the
 * setters in order. getPlanExistOfDays reads back only the first weekday_count entries of the
 * array.
 */
package com.velravik.sdk.platform.entity.v5;

import java.util.Arrays;

/**
 * 安全卫士计划
 */
public class SafeGuardPlan {

    private int plan_no;
    private int status;
    private int weekday_count;
    private int[] weekday;
    private String start_time;
    private String keep_time;
    private String time_zone = "";

    public SafeGuardPlan() {
    }

    /**
     * days must have exactly 7 entries. Otherwise setPlanExistOfDays throws
     * IllegalArgumentException, after setDays has already stored days.length.
     */
    public SafeGuardPlan(int planNo, boolean status, boolean[] days, String startTime, String keepTime) {
        this.setPlanNo(planNo);
        this.setOpenStatus(status);
        this.setDays(days.length);
        this.setPlanExistOfDays(days);
        this.setStartTime(startTime);
        this.setKeepTime(keepTime);
    }

    public int getPlanNo() {
        return plan_no;
    }

    public void setPlanNo(int planNo) {
        this.plan_no = planNo;
    }

    /**
     * Any nonzero stored status reads as open, not only 1.
     */
    public boolean getOpenStatus() {
        return status != 0;
    }

    public void setOpenStatus(boolean status) {
        this.status = status ? 1 : 0;
    }

    public int getDays() {
        return weekday_count;
    }

    public void setDays(int days) {
        this.weekday_count = days;
    }

    /**
     * With the default constructor and no setters, weekday_count is 0 and this returns an empty
     * array. weekday_count must not exceed the stored array length, which is 7 after
     * setPlanExistOfDays.
     */
    public boolean[] getPlanExistOfDays() {
        boolean[] ret = new boolean[weekday_count];
        for (int i = 0; i < weekday_count; i++) {
            ret[i] = weekday[i] == 0 ? false : true;
        }
        return ret;
    }

    public void setPlanExistOfDays(boolean[] days) {
        if (days.length != 7) throw new IllegalArgumentException("exists.length:" + days.length);
        // For example, {true,false,false,false,false,false,true} becomes [1,0,0,0,0,0,1].
        int[] ret = new int[7];
        for (int i = 0; i < 7; i++) {
            ret[i] = days[i] ? 1 : 0;
        }
        weekday = ret;
    }

    public String getStartTime() {
        return start_time;
    }

    public void setStartTime(String startTime) {
        this.start_time = startTime;
    }

    public String getKeepTime() {
        return keep_time;
    }

    public void setKeepTime(String keepTime) {
        this.keep_time = keepTime;
    }

    @Override
    public String toString() {
        return "SafeGuardPlan{" +
                "plan_no=" + plan_no +
                ", status=" + status +
                ", weekday_count=" + weekday_count +
                ", weekday=" + Arrays.toString(weekday) +
                ", start_time='" + start_time + '\'' +
                ", keep_time='" + keep_time + '\'' +
                '}';
    }
}
