/*
 * Request for one record plan on a channel, kept in flat fields and converted to and from a
 * RecordPlan. setRecordPlan copies a plan in and turns its Weekday list into an int array plus a
 * count. getRecordPlan builds a fresh RecordPlan back out, decoding those ints into Weekday
 * values. The per-field getters and setters are private, so outside code goes through these two
 * methods and the channel-number accessors.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.device.service.BaseCmdRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SetRecordPlanRequest extends BaseCmdRequest {
    int ch_no;
    int record_no;
    int week_count;
    int[] week;
    String start_time;
    String end_time;
    boolean status_open;

    /**
     * Only the two time strings and the week array are checked. An empty week array or a record_no
     * of 0 still passes.
     */
    @Override
    public boolean checkNull() {
        return start_time == null || end_time == null || week == null;
    }

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    private int getRecord_no() {
        return record_no;
    }

    private void setRecord_no(int record_no) {
        this.record_no = record_no;
    }

    /**
     * Maps each stored int through Weekday.getWeekday and drops repeats, keeping first-seen order.
     * For example, week {1, 3, 1} yields the weekdays for 1 and 3, in that order. A null array
     * gives an empty list.
     */
    private List<Weekday> getWeek() {
        List<Weekday> weekdays = new ArrayList<Weekday>();
        if (week != null) {
            for (int i = 0; i < week.length; i++) {
                Weekday day = Weekday.getWeekday(week[i]);
                if (!weekdays.contains(day)) {
                    weekdays.add(day);
                }
            }
        }
        return weekdays;
    }

    /**
     * A null list leaves week and week_count as they were. Otherwise week_count becomes the list
     * size and each Weekday is stored as its getDayValue, so a three-day list yields a
     * three-element array. Duplicates are kept here, unlike in getWeek.
     */
    private void setWeek(List<Weekday> weekdays) {
        if (weekdays == null) {
            return;
        }
        week_count = weekdays.size();
        week = new int[week_count];
        for (int i = 0; i < week_count; i++) {
            week[i] = weekdays.get(i).getDayValue();
        }
    }

    private String getStart_time() {
        return start_time;
    }

    private void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    private String getEnd_time() {
        return end_time;
    }

    private void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    private boolean isStatus_open() {
        return status_open;
    }

    private void setStatus_open(boolean status_open) {
        this.status_open = status_open;
    }

    /**
     * plan must be non-null, since its getters are called directly. setWeek runs last and keeps
     * the previous days when the plan's week list is null.
     */
    public void setRecordPlan(RecordPlan plan) {
        setRecord_no(plan.getRecord_no());
        setStatus_open(plan.isStatus_open());
        setStart_time(plan.getStart_time());
        setEnd_time(plan.getEnd_time());
        setWeek(plan.getWeek());
    }

    /**
     * Returns a new RecordPlan on each call, built from the current fields, with the week list
     * rebuilt by getWeek.
     */
    public RecordPlan getRecordPlan() {
        RecordPlan plan = new RecordPlan();
        plan.setRecord_no(getRecord_no());
        plan.setWeek(getWeek());
        plan.setStart_time(getStart_time());
        plan.setEnd_time(getEnd_time());
        plan.setStatus_open(isStatus_open());
        return plan;
    }

    @Override
    public String toString() {
        return "SetRecordPlanRequest{" +
                "ch_no=" + ch_no +
                ", record_no=" + record_no +
                ", week_count=" + week_count +
                ", week=" + Arrays.toString(week) +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", status_open=" + status_open +
                '}';
    }
}
