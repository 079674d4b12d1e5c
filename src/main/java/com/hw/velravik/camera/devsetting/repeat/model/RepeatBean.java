/*
 * Holds the weekdays a plan repeats on and turns them into display text. Static helpers classify a
 * weekday list by folding it into a seven-bit mask, Monday in bit 0x01 through Sunday in 0x40, and
 * comparing that mask with fixed patterns. getRepeatString picks a preset label from those checks
 * and otherwise lists the days. Factory methods build the preset lists, and equals compares lists
 * in order.
 */
package com.hw.velravik.camera.devsetting.repeat.model;

import android.content.Context;

import base.module.BaseApplication;

import com.velravik.sdk.device.constant.Weekday;
import com.hw.velravik.camera.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RepeatBean implements Serializable{

    /**
     * A null or empty list means a one-off plan; see isOnce.
     */
    List<Weekday> week;

    public RepeatBean(List<Weekday> week) {
        this.week = week;
    }

    public RepeatBean() {

    }

    /**
     * Uses the application-wide context held in BaseApplication, so callers need not supply a
     * Context.
     */
    public String getRepeatString(){
        return getRepeatString(BaseApplication.mContext,week);
    }

    public static boolean isOnce(List<Weekday> week){
        if(week == null || week.isEmpty()){
            return  true;
        }else {
            return false;
        }
    }

    /**
     * Needs all seven bits: 0x01|0x02|0x04|0x08|0x10|0x20|0x40 is 0x7f, whatever the list's order
     * or duplicates.
     */
    public static boolean isEveryday(List<Weekday> weekdays){
        int bits = bitsCalc(weekdays);

        if(bits == 0x7f){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Monday to Friday gives 0x1f (31); adding any weekend day changes the mask, so only an exact
     * match counts.
     */
    public static boolean isWorkday(List<Weekday> weekdays){
        int bits = bitsCalc(weekdays);

        if(bits == 0x1f){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Saturday 0x20 plus Sunday 0x40 gives 0x60.
     */
    public static boolean isWeekend(List<Weekday> weekdays){
        int bits = bitsCalc(weekdays);

        if(bits == 0x60){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Monday to Saturday gives 0x3f.
     */
    public static boolean isWorkdayAndSat(List<Weekday> weekdays){
        int bits = bitsCalc(weekdays);

        if(bits == 0x3f){
            return true;
        }else {
            return false;
        }
    }

    /**
     * True only for a non-empty list whose mask matches none of 0x7f, 0x60 and 0x1f.
     */
    public static boolean isCustom(List<Weekday> weekdays){
        if(!isOnce(weekdays) && !isEveryday(weekdays) && !isWeekend(weekdays) && !isWorkday(weekdays)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * The order of checks matters: empty first, then a single day shown by name, then presets by
     * mask, with Monday to Saturday shown as the workday label plus Saturday, and anything else
     * shown as a day list. For example, [Saturday, Saturday] has size 2 and mask 0x20, matches no
     * preset, and traverseWeekdays prints Saturday once.
     */
    public static String getRepeatString(Context context, List<Weekday> weekdays){
        if(isOnce(weekdays)){
            return context.getResources().getString(R.string.once);
        }else{
            if(weekdays.size() == 1){
                return getWeekName(context,weekdays.get(0));
            }else {
                if(isEveryday(weekdays)){
                    return context.getResources().getString(R.string.everyday);
                }else if(isWorkday(weekdays)){
                    return context.getResources().getString(R.string.workday);
                }else if(isWeekend(weekdays)){
                    return context.getResources().getString(R.string.weekend);
                }else if(isWorkdayAndSat(weekdays)){
                    return context.getResources().getString(R.string.workday) +","+
                            context.getResources().getString(R.string.saturday);
                }else {
                    return traverseWeekdays(context,weekdays);
                }
            }
        }
    }
    /**
     * Unlike getRepeatString, this has no once, workday or weekend labels; an empty list reaches
     * traverseWeekdays, which returns the once text.
     */
    public static String getWeekString(Context context ,List<Weekday> weekdays){
        if(weekdays.size() == 1){
            return getWeekName(context,weekdays.get(0));
        }else {
            if(isEveryday(weekdays)){
                return context.getResources().getString(R.string.everyday);
            }else {
                return traverseWeekdays(context,weekdays);
            }
        }
    }
    private static String traverseWeekdays(Context context ,List<Weekday> weekdays){
        if(weekdays == null || weekdays.isEmpty()){
            return context.getResources().getString(R.string.once);
        }
        StringBuilder stringBuilder = new StringBuilder();

        // Walks the seven weekdays by index rather than walking the list, so the output follows
        // Weekday.getWeekday order and each day appears once even if the list repeats it.
        for(int i=1;i<=7;i++){
            Weekday weekday = Weekday.getWeekday(i);
            if(weekdays.contains(weekday)){
                stringBuilder.append(getWeekName(context,weekday));
                stringBuilder.append(",");
            }
        }
        // Drops the trailing comma left by the loop.
        stringBuilder.deleteCharAt(stringBuilder.length()-1);
        return stringBuilder.toString();
    }

    public static String getWeekName(Context context , Weekday weekday){
        int weekdayId = 0;
        switch (weekday){
            case Monday:
                weekdayId = R.string.monday;
                break;
            case Tuesday:
                weekdayId = R.string.tuesday;
                break;
            case Wednesday:
                weekdayId = R.string.wednesday;
                break;
            case Thursday:
                weekdayId = R.string.thursday;
                break;
            case Friday:
                weekdayId = R.string.friday;
                break;
            case Saturday:
                weekdayId = R.string.saturday;
                break;
            case Sunday:
                weekdayId = R.string.sunday;
                break;
            default:
                break;
        }

        // Zero marks a weekday with no string mapped, which gives empty text instead of a resource
        // lookup.
        if(weekdayId == 0){
            return "";
        }
        return context.getResources().getString(weekdayId);
    }

    private static int bitsCalc(List<Weekday> weekdays){
        int bits = 0;
        if(weekdays == null || weekdays.isEmpty()){
            return bits;
        }

        // OR-ing means duplicates set the same bit and order has no effect; Monday, Wednesday and
        // Friday give 0x01|0x04|0x10 = 0x15.
        for(Weekday weekday :weekdays){

            if(weekday == Weekday.Monday){
                bits |= 0x01;
            }else if(weekday == Weekday.Tuesday){
                bits |= 0x02;
            }else if(weekday == Weekday.Wednesday){
                bits |= 0x04;
            }else if(weekday == Weekday.Thursday){
                bits |= 0x08;
            }else if(weekday == Weekday.Friday){
                bits |= 0x10;
            }else if(weekday == Weekday.Saturday){
                bits |= 0x20;
            }else if(weekday == Weekday.Sunday){
                bits |= 0x40;
            }
        }

        return bits;

    }


    public List<Weekday> getWeek() {
        return week;
    }

    public void setWeek(List<Weekday> week) {
        this.week = week;
    }

    /**
     * Lists the days in Monday-to-Sunday order; because equals is order-sensitive, a bean holding
     * the same days in another order is not equal to this one.
     */
    public static RepeatBean everyday(){
        List<Weekday> weekdayList = new ArrayList<>();
        weekdayList.add(Weekday.Monday);
        weekdayList.add(Weekday.Tuesday);
        weekdayList.add(Weekday.Wednesday);
        weekdayList.add(Weekday.Thursday);
        weekdayList.add(Weekday.Friday);
        weekdayList.add(Weekday.Saturday);
        weekdayList.add(Weekday.Sunday);
        RepeatBean repeat = new RepeatBean(weekdayList);
        return repeat;
    }

    public static RepeatBean workday(){
        List<Weekday> weekdayList = new ArrayList<>();
        weekdayList.add(Weekday.Monday);
        weekdayList.add(Weekday.Tuesday);
        weekdayList.add(Weekday.Wednesday);
        weekdayList.add(Weekday.Thursday);
        weekdayList.add(Weekday.Friday);
        RepeatBean repeat = new RepeatBean(weekdayList);
        return repeat;
    }

    public static RepeatBean weekend(){
        List<Weekday> weekdayList = new ArrayList<>();
        weekdayList.add(Weekday.Saturday);
        weekdayList.add(Weekday.Sunday);
        RepeatBean repeat = new RepeatBean(weekdayList);
        return repeat;
    }

    /**
     * Builds the same empty list as once(), so custom() and once() beans are equal and both
     * classify as once until days are added.
     */
    public static RepeatBean custom(){
        List<Weekday> weekdayList = new ArrayList<>();
        RepeatBean repeat = new RepeatBean(weekdayList);
        return repeat;
    }

    public static RepeatBean once(){
        List<Weekday> weekdayList = new ArrayList<>();
        RepeatBean repeat = new RepeatBean(weekdayList);
        return repeat;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RepeatBean repeatBean = (RepeatBean) o;

        // Compares element by element in list order, so [Monday, Tuesday] and [Tuesday, Monday]
        // differ even though their masks match.
        if(getWeek().size() != repeatBean.getWeek().size()){
            return false;
        }
        for(int i=0;i<getWeek().size();i++){
            // Reference comparison is enough for enum constants.
            if(getWeek().get(i) != repeatBean.getWeek().get(i)){
                return  false;
            }
        }

        return true;
    }
}
