/*
 * Serializable value for one guard schedule: a plan number, start and end time strings, an on/off
 * flag and the days it applies to. Days are stored as int day values and exposed as Weekday lists.
 * setWeek also rewrites week_count to the list size, which keeps the count and the array in step
 * when days are set through it. Both copy and equals depend on that pairing.
 */
package com.hw.velravik.camera.devsetting.safeguard.model;

import com.velravik.sdk.device.constant.Weekday;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GuardPlan implements Serializable {

  int plan_num;
  int week_count;
  String start_time;
  /**
   * Holds Weekday day values, converted by getWeek and setWeek. It stays null until setWeek
   * receives a non-null list.
   */
  int[] week;
  String end_time;
  boolean status_open;

  public int getPlan_num() {
    return plan_num;
  }

  public void setPlan_num(int plan_num) {
    this.plan_num = plan_num;
  }

  public int getWeek_count() {
    return week_count;
  }

  public void setWeek_count(int week_count) {
    this.week_count = week_count;
  }

  public String getStart_time() {
    return start_time;
  }

  public void setStart_time(String start_time) {
    this.start_time = start_time;
  }

  /**
   * Builds a fresh list on each call, so editing the result does not change this plan. A null
   * array gives an empty list.
   */
  public List<Weekday> getWeek() {
    List<Weekday> list = new ArrayList<>();
    if (week != null) {
      for (int i = 0; i < week.length; i++) {
        list.add(Weekday.getWeekday(week[i]));
      }
    }
    return list;
  }

  public void setWeek(List<Weekday> week) {
    // A null list leaves both week and week_count untouched.
    if (week != null) {
      this.week_count = week.size();
      this.week = new int[week_count];
      for (int i = 0; i < week_count; i++) {
        this.week[i] = week.get(i).getDayValue();
      }
    }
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

  public GuardPlan copy() {
    GuardPlan guardPlan = new GuardPlan();
    guardPlan.setPlan_num(getPlan_num());
    // Going through setWeek rebuilds the array, so the copy's week_count is the number of days
    // rather than the source's stored count.
    guardPlan.setWeek(getWeek());
    guardPlan.setStatus_open(isStatus_open());
    guardPlan.setStart_time(getStart_time());
    guardPlan.setEnd_time(getEnd_time());
    return guardPlan;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    GuardPlan guardPlan = (GuardPlan) o;

    if (plan_num != guardPlan.plan_num) return false;
    // week_count takes part in equality as well as the day array, so two plans with the same days
    // but different counts are unequal.
    if (week_count != guardPlan.week_count) return false;
    if (status_open != guardPlan.status_open) return false;
    if (!Arrays.equals(week, guardPlan.week)) return false;
    if (start_time != null ? !start_time.equals(guardPlan.start_time)
        : guardPlan.start_time != null) {
      return false;
    }
    return end_time != null ? end_time.equals(guardPlan.end_time) : guardPlan.end_time == null;
  }
}
