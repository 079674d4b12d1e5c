/*
 * Converts between a seven-slot per-day boolean array and day numbers counted from 1, so flags
 * {true, false, true, false, false, false, false} map to 1 and 3, and back. numberToBoolean
 * expects every number to be 1 to 7; any other value throws ArrayIndexOutOfBoundsException.
 */
package com.hw.velravik.camera.devsetting.msgpushplan.utils;

import java.util.ArrayList;
import java.util.List;

import video.utils.WeekUtil;

public class MsgPushPlanUtil {

    /**
     * 将boolean[] 转为 int[]
     */
    public static int[] booleanToNumber(boolean[] week) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < week.length; i++) {
            if (week[i]) {
                list.add(Integer.valueOf(i + 1));
            }
        }
        return WeekUtil.listToArrays(list);
    }

    /**
     * 将int[]转为boolean[]
     */
    public static boolean[] numberToBoolean(int[] week) {
        boolean[] result = new boolean[7];
        for (int days : week) {
            result[days - 1] = true;
        }
        return result;
    }
}
