/*
 * Holds a time slot's start and end as strings plus a week array with a separate count. checkNull
 * marks the slot incomplete if any of the three references is missing.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.util.CheckNullAble;

import java.util.Arrays;

/**
 * One time slot of a motion detection plan.
 */
public class SingleTimePlan implements CheckNullAble {
    String start_time;
    String end_time;
    /**
     * Kept apart from week, and nothing here checks it against week.length.
     */
    int week_count;
    int[] week;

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

    public int getWeek_count() {
        return week_count;
    }

    public void setWeek_count(int week_count) {
        this.week_count = week_count;
    }

    public int[] getWeek() {
        return week;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array change this slot.
     */
    public void setWeek(int[] week) {
        this.week = week;
    }

    @Override
    public boolean checkNull() {
        // week_count is not checked, and the time strings are not parsed, so a slot can pass with
        // any text in them.
        return start_time == null || end_time == null || week == null;
    }

    @Override
    public String toString() {
        return "SingleTimePlan{" +
                "start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", week_count=" + week_count +
                ", week=" + Arrays.toString(week) +
                '}';
    }
}
