/*
 * Decides whether a device's guard schedule is in effect right now. checkIsInPlanTime fetches the
 * device's SafeGuardDetail from SafeGuardCache and passes its plan list to checkTime only when the
 * status is OPEN. checkTime formats the current moment as a weekday name and an HH:mm:ss time,
 * then returns true at the first enabled plan whose days cover today and whose window contains the
 * current minute, as judged by withinTime. isAllDay separately tests whether the first plan is an
 * enabled, seven-day, whole-day plan with plan number 1.
 */
package com.hw.velravik.camera.devsetting.safeguard;

import android.text.TextUtils;
import android.util.Log;

import base.module.BaseApplication;

import com.velravik.sdk.device.constant.Weekday;
import com.hw.velravik.camera.devsetting.repeat.model.RepeatBean;
import com.hw.velravik.camera.devsetting.safeguard.cache.SafeGuardCache;
import com.hw.velravik.camera.devsetting.safeguard.model.GuardPlan;
import com.hw.velravik.camera.devsetting.safeguard.model.SafeGuardDetail;
import com.hw.velravik.camera.devsetting.safeguard.model.SafeGuardStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SafeGuardHelper {


    /**
     * 第一个布防计划是否为全天（一周7天，00:00至24:00）开启
     */
    public static boolean isAllDay(SafeGuardDetail safeGuardDetail) {
        
        // The null and empty checks must come first because the later clauses all call get(0);
        // both "00:00"–"24:00" and "00:00:00"–"24:00:00" count as a full day.
        return safeGuardDetail!=null&&safeGuardDetail.getGuardPlen()!=null&&safeGuardDetail.getGuardPlen().size()>0
                &&safeGuardDetail.getGuardPlen().get(0).getPlan_num()==1
                &&safeGuardDetail.getGuardPlen().get(0).isStatus_open()     // 该布防计划是开启状态
                &&safeGuardDetail.getGuardPlen().get(0).getWeek().size()==7    // 一周7天都选中了布防计划的天数（有其中一天未选中计划，都不是全天开启）
                &&((safeGuardDetail.getGuardPlen().get(0).getStart_time().equals("00:00")
                &&safeGuardDetail.getGuardPlen().get(0).getEnd_time().equals("24:00"))||(safeGuardDetail.getGuardPlen().get(0).getStart_time().equals("00:00:00")  // 表示开始时间选中了00:00:00
                &&safeGuardDetail.getGuardPlen().get(0).getEnd_time().equals("24:00:00")));    // 表示结束时间设置了24:00:00

    }
    
    
    /**
     * 检查是否在布防计划内
     */
    public static boolean checkIsInPlanTime(String deviceId) {
        SafeGuardDetail safeGuardDetail = SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId);
        if (safeGuardDetail != null && safeGuardDetail.getSafeGuardStatus() == SafeGuardStatus.OPEN) {
            // A missing detail or any status other than OPEN gives false without examining the
            // plans.
            return checkTime(safeGuardDetail.getGuardPlen());
        }
        return false;
    }

    public static boolean checkTime(List<GuardPlan> plans) {

        long time = System.currentTimeMillis();
        Date date = new Date(time);

        // "EEEE" yields the full day name in the default locale, so the substring test below
        // matches only if getPlanString uses the same form of the names.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE");
        String weekday = simpleDateFormat.format(date);
        Log.e("time", "weekday=" + weekday);

        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm:ss");
        // Seconds are formatted but withinTime reads only the hour and minute fields.
        String currentTime = simpleTimeFormat.format(date);
        Log.e("time", "currentTime=" + currentTime);

        // plans must be non-null; an empty list returns false.
        for (int i = 0; i < plans.size(); i++) {
            GuardPlan plan = plans.get(i);
            if (plan.isStatus_open() &&
                    (getPlanString(plan.getWeek()).contains(weekday) || plan.getWeek().size() == 7) &&
                    withinTime(plan.getStart_time(), plan.getEnd_time(), currentTime)) {
                return true;
            }
        }
        return false;
    }

    private static String getPlanString(List<Weekday> week) {
        return RepeatBean.getWeekString(BaseApplication.mContext, week);
    }

    /**
     * Converts each "H:M[:S]" string to minutes since midnight; a string without a colon, or a
     * field that is not digits only, leaves that part at 0.
     */
    private static boolean withinTime(String start, String end, String now) {
        int startHour = 0;
        int startMin = 0;
        String[] startStr = start.split(":");
        if (startStr != null && startStr.length > 1) {
            String hourStr = startStr[0];
            if (TextUtils.isDigitsOnly(hourStr)) {
                startHour = Integer.parseInt(hourStr);
            }
            String minuteStr = startStr[1];
            if (TextUtils.isDigitsOnly(minuteStr)) {
                startMin = Integer.parseInt(minuteStr);
            }
        }

        int endHour = 0;
        int endMin = 0;
        String[] endStr = end.split(":");
        if (endStr != null && endStr.length > 1) {
            String hourStr = endStr[0];
            if (TextUtils.isDigitsOnly(hourStr)) {
                endHour = Integer.parseInt(hourStr);
            }
            String minuteStr = endStr[1];
            if (TextUtils.isDigitsOnly(minuteStr)) {
                endMin = Integer.parseInt(minuteStr);
            }
        }

        int nowHour = 0;
        int nowMin = 0;
        String[] nowStr = now.split(":");
        if (nowStr != null && nowStr.length > 1) {
            String hourStr = nowStr[0];
            if (TextUtils.isDigitsOnly(hourStr)) {
                nowHour = Integer.parseInt(hourStr);
            }
            String minuteStr = nowStr[1];
            if (TextUtils.isDigitsOnly(minuteStr)) {
                nowMin = Integer.parseInt(minuteStr);
            }
        }

        // Example: start "08:30", end "24:00", now "23:59:10" gives 510, 1440 and 1439, so the
        // current time is inside the window.
        int startSum = startHour * 60 + startMin;
        int endSum = endHour * 60 + endMin;
        int nowSum = nowHour * 60 + nowMin;

        // Both ends are inclusive, and a window whose start sum exceeds its end sum, such as 22:00
        // to 06:00 (1320 and 360), matches no time.
        return startSum <= nowSum && nowSum <= endSum;
    }
}
