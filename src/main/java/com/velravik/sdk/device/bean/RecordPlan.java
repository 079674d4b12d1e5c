/*
 * Stores one recording schedule: plan number, the days it covers, start and end time strings, and
 * an on/off flag. Days are kept as an int array of day values with a separate count. getWeek and
 * setWeek convert that array to and from Weekday lists. copy builds a new plan through those same
 * getters and setters. equals and hashCode compare every field, with the day array compared by
 * content.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.constant.Weekday;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @描述: 	 存储录像计划
 */

public class RecordPlan implements Serializable {

    int record_no; // 录像计划的编号
    /**
     * Kept equal to week.length by setWeek, and both take part in equals and hashCode.
     */
    int week_count; // week数组的数目
    int[] week; //  week数组,每天的一个值
    String start_time; // 开始时间
    String end_time; // 结束时间
    boolean status_open; // 是否打开

    public int getRecord_no() {
        return record_no;
    }

    public void setRecord_no(int record_no) {
        this.record_no = record_no;
    }

    public int getWeek_count() {
        return week_count;
    }

    /**
     * Builds a fresh list on each call by mapping each stored value through Weekday.getWeekday. If
     * no days were ever set, the list is empty.
     */
    public List<Weekday> getWeek() {
        List<Weekday> weekdays = new ArrayList<>();

        if(week != null) {
            for (int i = 0; i < week.length ; i++) {
                weekdays.add(Weekday.getWeekday(week[i]));
            }
        }

        return weekdays;
    }

    /**
     * A null list leaves the count and the array unchanged. Otherwise both are replaced, so an
     * empty list gives a count of 0 and an empty array.
     */
    public void setWeek(List<Weekday > week) {
        if(week != null) {
            this.week_count = week.size();

            this.week = new int[this.week_count ];

            for (int i = 0; i < this.week_count ; i++) {
                this.week[i] = week.get(i).getDayValue();
            }
        }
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

    public boolean isStatus_open() {
        return status_open;
    }

    public void setStatus_open(boolean status_open) {
        this.status_open = status_open;
    }

    @Override
    public String toString() {
        return "RecordPlan{" +
                "record_no=" + record_no +
                ", week_count=" + week_count +
                ", week=" + Arrays.toString(week) +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", status_open=" + status_open +
                '}';
    }


    /**
     * Passes the days through getWeek and setWeek, so the copy gets its own new day array instead
     * of sharing this one. A plan with no days set gets an empty array in the copy.
     */
    public RecordPlan copy() {
        RecordPlan plan = new RecordPlan();
        plan.setRecord_no(getRecord_no());
        plan.setWeek(getWeek());
        plan.setStatus_open(isStatus_open());
        plan.setStart_time(getStart_time());
        plan.setEnd_time(getEnd_time());

        return plan;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RecordPlan that = (RecordPlan) o;

        if (record_no != that.record_no) return false;
        if (week_count != that.week_count) return false;
        if (status_open != that.status_open) return false;
        // Compares the days by content and by order, so the same days listed in a different order
        // make two plans unequal.
        if (!Arrays.equals(week, that.week)) return false;
        if (start_time != null ? !start_time.equals(that.start_time) : that.start_time != null)
            return false;
        return end_time != null ? end_time.equals(that.end_time) : that.end_time == null;

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal plans hash alike.
        int result = record_no;
        result = 31 * result + week_count;
        result = 31 * result + Arrays.hashCode(week);
        result = 31 * result + (start_time != null ? start_time.hashCode() : 0);
        result = 31 * result + (end_time != null ? end_time.hashCode() : 0);
        result = 31 * result + (status_open ? 1 : 0);
        return result;
    }
}
