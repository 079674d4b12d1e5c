/*
 * Plain holder for one cruise plan. It stores a plan number, a week array with a separate count,
 * start and end times as strings, and an interval with a flag beside it. No setter validates or
 * links one field to another.
 */
package com.velravik.sdk.device.bean;

import java.util.Arrays;

public class CruisePlan {
    int plan_no;
    /**
     * Stored apart from week, and nothing here ties it to week.length, so callers must keep the
     * two consistent.
     */
    int week_count;
    int[] week;
    String start_time;
    String end_time;
    /**
     * Paired with cruise_interval, but the class does not check one against the other, and
     * cruise_interval stays 0 until it is set.
     */
    boolean has_cruise_interval;
    int cruise_interval;

    public int getPlan_no() {
        return plan_no;
    }

    public void setPlan_no(int plan_no) {
        this.plan_no = plan_no;
    }

    public int getWeek_count() {
        return week_count;
    }

    public void setWeek_count(int week_count) {
        this.week_count = week_count;
    }

    /**
     * Returns the stored array itself, so changes made by the caller change this plan.
     */
    public int[] getWeek() {
        return week;
    }

    /**
     * Keeps the caller's array reference, not a copy.
     */
    public void setWeek(int[] week) {
        this.week = week;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public boolean isHas_cruise_interval() {
        return has_cruise_interval;
    }

    public void setHas_cruise_interval(boolean has_cruise_interval) {
        this.has_cruise_interval = has_cruise_interval;
    }

    public int getCruise_interval() {
        return cruise_interval;
    }

    public void setCruise_interval(int cruise_interval) {
        this.cruise_interval = cruise_interval;
    }

    @Override
    public String toString() {
        // Arrays.toString prints null for an unset week array instead of throwing.
        return "CruisePlan{" +
                "plan_no=" + plan_no +
                ", week_count=" + week_count +
                ", week=" + Arrays.toString(week) +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", has_cruise_interval=" + has_cruise_interval +
                ", cruise_interval=" + cruise_interval +
                '}';
    }
}
