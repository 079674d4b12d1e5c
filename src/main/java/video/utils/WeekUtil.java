/*
 * Converts weekday schedules between two encodings and renders them as localized labels. Day
 * numbers run 1 to 7, where getWeekDesc maps 1 to the Monday string and 7 to the Sunday string.
 * The flag form is a seven-slot array whose index 0 stands for Sunday; indexToNumber and
 * numberToIndex convert between the two forms. getWeekFormat tests the day-number form against its
 * predicates in a fixed order, then hands off to one of the string builders. Each builder looks up
 * names through getWeekDesc and joins them with "、". The predicates set one flag per value seen,
 * so array order and repeats do not change their result.
 */
package video.utils;

import android.content.Context;
import android.content.res.Resources;

import base.module.BaseApplication;

import com.huawei.ipc_honor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless; every method is static and reads only its arguments and application resources.
 */
public class WeekUtil {


    /**
     * Example results: {1,2,3,4,5} gives the workday label, {6,7} gives the weekend label, {2,4}
     * gives the Tuesday and Wednesday names joined by 、.
     */
    public static String getWeekFormat(Context context,int[] week){
        // This check must come first, because a full week also passes isWeekend and isWorkDay.
        if (isEveryDay(week)){
            return context.getString(R.string.everyday);
        }else if (isWeekend(week)){
            if (isOnlyWeekend(week)){
                return context.getString(R.string.weekend);
            }else{
                // For {1,3,6,7}, getWorkDayStr returns the Monday name, 、, the Wednesday name and
                // 、, and the weekend label is appended directly after it.
                return getWorkDayStr(context,week) + context.getString(R.string.weekend);
            }
        }else if (isWorkDay(week)){
            if (isOnlyWorkDay(week)) {
                return context.getString(R.string.workday);
            }else{
                // For {1,2,3,4,5,6}, the result is the workday label, 、, then the Saturday name.
                return context.getString(R.string.workday) + "、" + getWeekDayStr(context,week) ;
            }
        }else {
            // Lists every entry in array order, including repeats. An empty array gives an empty
            // string.
            return getDayStr(context,week);
        }
    }


    /**
     * Values outside 1-7 fall through the switch and are ignored, so {7,1,2,3,4,5,6,6,0} is still
     * true.
     */
    public static boolean isEveryDay(int[] week){
        boolean monday = false;
        boolean tuesDay = false;
        boolean wednesday = false;
        boolean thursday = false;
        boolean friday = false;
        boolean saturday = false;
        boolean sunday = false;
        for (int i = 0; i < week.length; i++) {
            int day = week[i];
            switch (day){
                case 1:
                    monday = true;
                    break;
                case 2:
                    tuesDay = true;
                    break;
                case 3:
                    wednesday = true;
                    break;
                case 4:
                    thursday = true;
                    break;
                case 5:
                    friday = true;
                    break;
                case 6:
                    saturday = true;
                    break;
                case 7:
                    sunday = true;
                    break;
            }
        }
        return monday && tuesDay && wednesday && thursday && friday && saturday && sunday;
    }

    /**
     * True when 6 and 7 both appear anywhere in the array; the other days do not matter.
     */
    public static boolean isWeekend(int[] week){
        boolean saturday = false;
        boolean sunday = false;
        for (int i = 0; i < week.length; i++) {
            int day = week[i];
            switch (day){
                case 6:
                    saturday = true;
                    break;
                case 7:
                    sunday = true;
                    break;
            }
        }
        return saturday && sunday ;
    }

    /**
     * Requires 6 and 7 and none of 1-5. Out-of-range values are ignored, so {6,7,0} is true.
     */
    public static boolean isOnlyWeekend(int[] week){
        boolean monday = false;
        boolean tuesDay = false;
        boolean wednesday = false;
        boolean thursday = false;
        boolean friday = false;
        boolean saturday = false;
        boolean sunday = false;
        for (int i = 0; i < week.length; i++) {
            int day = week[i];
            switch (day){
                case 1:
                    monday = true;
                    break;
                case 2:
                    tuesDay = true;
                    break;
                case 3:
                    wednesday = true;
                    break;
                case 4:
                    thursday = true;
                    break;
                case 5:
                    friday = true;
                    break;
                case 6:
                    saturday = true;
                    break;
                case 7:
                    sunday = true;
                    break;

            }
        }
        return !monday && !tuesDay && !wednesday && !thursday && !friday && saturday && sunday;
    }

    /**
     * True when 1 through 5 all appear, whether or not weekend days are also present.
     */
    public static boolean isWorkDay(int[] week){
        boolean monday = false;
        boolean tuesDay = false;
        boolean wednesday = false;
        boolean thursday = false;
        boolean friday = false;
        for (int i = 0; i < week.length; i++) {
            int day = week[i];
            switch (day){
                case 1:
                    monday = true;
                    break;
                case 2:
                    tuesDay = true;
                    break;
                case 3:
                    wednesday = true;
                    break;
                case 4:
                    thursday = true;
                    break;
                case 5:
                    friday = true;
                    break;
            }
        }
        return monday && tuesDay && wednesday && thursday && friday;
    }

    /**
     * True for exactly the workdays: all of 1-5 present and neither 6 nor 7.
     */
    public static boolean isOnlyWorkDay(int[] week){
        boolean monday = false;
        boolean tuesDay = false;
        boolean wednesday = false;
        boolean thursday = false;
        boolean friday = false;
        boolean saturday = false;
        boolean sunday = false;
        for (int i = 0; i < week.length; i++) {
            int day = week[i];
            switch (day){
                case 1:
                    monday = true;
                    break;
                case 2:
                    tuesDay = true;
                    break;
                case 3:
                    wednesday = true;
                    break;
                case 4:
                    thursday = true;
                    break;
                case 5:
                    friday = true;
                    break;
                case 6:
                    saturday = true;
                    break;
                case 7:
                    sunday = true;
                    break;

            }
        }
        return monday && tuesDay && wednesday && thursday && friday && !saturday && !sunday;
    }

    /**
     * Keeps values below 6 in array order. A separator follows each kept entry that is not the
     * array's last element, so a separator remains when weekend days come later in the array.
     */
    public static String getWorkDayStr(Context context,int[] week){
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < week.length; i++) {
            int day = week[i];
            // Zero and negative values also pass this test, and getWeekDesc then throws for them.
            if (day < 6) {
                sb.append(getWeekDesc(context, day));
                if (i < week.length - 1) {
                    sb.append("、");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Keeps values above 5 under the same separator rule; in {1,2,3,4,5,6} the 6 is last, so no
     * separator is added.
     */
    public static String getWeekDayStr(Context context,int[] week){
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < week.length; i++) {
            int day = week[i];
            if (day > 5) {
                sb.append(getWeekDesc(context, day));
                if (i < week.length - 1) {
                    sb.append("、");
                }
            }
        }
        return sb.toString();
    }

    public static String getDayStr(Context context,int[] week){
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < week.length; i++) {
            int day = week[i];
            sb.append(getWeekDesc(context,day));
            if (i < week.length - 1) {
                sb.append("、");
            }
        }
        return sb.toString();
    }


    /**
     * Unboxes each element. A null element throws NullPointerException, and an empty list gives an
     * empty array.
     */
    public static int[] listToArrays(List<Integer> list){

        int[] des = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            des[i] = list.get(i);
        }
        return des;
    }

    /**
     * Boxes each value into a new ArrayList, keeping the original order.
     */
    public static List<Integer> arraysToList(int[] week){
        List<Integer> list = new ArrayList<>();
        for (int i  = 0; i < week.length;i++){
            list.add(week[i]);
        }
        return list;
    }

    /**
     * 根据周几返回当前的字符串
     */
    public static String getWeekDesc(Context context, int week) {
        // Day names are read from BaseApplication.mContext's resources.
        Resources resources = BaseApplication.mContext.getResources();
        switch (week) {
            case 1:
                return resources.getString(R.string.calendar_monday);
            case 2:
                return resources.getString(R.string.calendar_tuesday);
            case 3:
                return resources.getString(R.string.calendar_wednesday);
            case 4:
                return resources.getString(R.string.calendar_thursday);
            case 5:
                return resources.getString(R.string.calendar_friday);
            case 6:
                return resources.getString(R.string.calendar_saturday);
            case 7:
                return resources.getString(R.string.calendar_sunday);
        }
        // Any value outside 1-7 ends here, so a builder that passes such a day throws
        // IllegalArgumentException.
        throw new IllegalArgumentException("week(1-7):" + week);
    }


    /**
     * Works on the flag form. It is true only when there are at least seven entries and none is
     * zero; any non-zero value counts as set.
     */
    public static boolean isAllDay(int[] week) {
        if (week.length < 7) {
            return false;
        }
        for (int i = 0; i < week.length; i++) {
            if (week[i] == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * index -> number
     */
    public static int[] indexToNumber(int[] week) {
        // Index 0 becomes 7 and indices 1-6 keep their number. Only a flag of exactly 1 counts,
        // and indices past 6 are skipped. For example, {1,1,0,0,0,0,1} gives {7,1,6}, with Sunday
        // first.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < week.length; i++) {
            int flag = week[i];
            switch (i) {
                case 0:
                    if (flag == 1) {
                        list.add(7);
                    }
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    if (flag == 1) {
                        list.add(i);
                    }
                    break;
            }
        }
        return listToArrays(list);
    }

    /**
     * number -> index
     */
    public static int[] numberToIndex(int[] week) {
        // Always returns seven slots. For {7,1,6}: 7%7=0, 1%7=1, 6%7=6, giving {1,1,0,0,0,0,1}.
        // Repeats set the same slot, 8 lands on slot 1, and -1 yields a negative index and throws
        // ArrayIndexOutOfBoundsException.
        int[] server = new int[7];
        for (int i = 0, len = week.length; i < len; i++) {
            int day = week[i];
            int index = day % 7; // 7 (Sunday) maps to index 0
            server[index] = 1;
        }
        return server;
    }

}
