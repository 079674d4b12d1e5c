/*
 * Represents days of the week with codes 1 to 7 plus None at 0, and classifies repeat lists by
 * packing them into a 7-bit mask. bitsCalc sets bit 0 for Monday up to bit 6 for Sunday, the
 * is-methods compare that mask with fixed patterns, and everyday, workday and weekend build lists
 * that those checks recognise.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 星期
 */
public enum Weekday {
    None(0),
    Monday(1),
    Tuesday(2),
    Wednesday(3),
    Thursday(4),
    Friday(5),
    Saturday(6),
    Sunday(7);

    private final int dayValue;

    Weekday(int dayValue) {
        this.dayValue = dayValue;
    }

    public int getDayValue() {
        return dayValue;
    }

    public static Weekday getWeekday(int value) {
        // Rejects None's code 0 and anything outside 1 to 7 before the reflective scan, so
        // getWeekday(0) returns null.
        if (value > 7 || value < 1) {
            return null;
        }
        for (Field field : Weekday.class.getFields()) {
            if (field.getDeclaringClass() == Weekday.class && field.isEnumConstant()) {
                try {
                    Weekday weekday = (Weekday) field.get(null);
                    if (weekday.getDayValue() == value) {
                        return weekday;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
        return null;
    }

    public static boolean isOnce(List<Weekday> weekdays) {
        return weekdays == null || weekdays.isEmpty();
    }

    public static boolean isEveryday(List<Weekday> weekdays) {
        // bitsCalc never sets bits above 0x40, so this holds only when all seven days appear;
        // order and duplicates do not matter.
        return (bitsCalc(weekdays) & 0x7f) == 0x7f;
    }

    public static boolean isWorkday(List<Weekday> weekdays) {
        // Monday to Friday are the low five bits (0x1f); only exactly those five days match.
        return bitsCalc(weekdays) == 0x1f;
    }

    public static boolean isWeekend(List<Weekday> weekdays) {
        // Saturday is 0x20 and Sunday 0x40, together 0x60; only exactly those two days match.
        return bitsCalc(weekdays) == 0x60;
    }

    /**
     * True only for a non-empty list whose mask matches none of the named patterns, for example
     * Monday plus Saturday gives 0x21. An empty list counts as once, so the empty list from
     * custom() is not reported as custom.
     */
    public static boolean isCustom(List<Weekday> repeat) {
        return !isOnce(repeat)
                && !isEveryday(repeat)
                && !isWeekend(repeat)
                && !isWorkday(repeat);
    }

    /**
     * ORs one bit per day, so duplicates change nothing and None or null entries add no bit; a
     * null or empty list gives 0. Example: Monday, Wednesday, Wednesday gives 0x01 | 0x04 = 0x05.
     */
    private static int bitsCalc(List<Weekday> weekdays) {
        int repeat = 0;
        if (weekdays == null || weekdays.isEmpty()) {
            return repeat;
        }
        for (Weekday weekday : weekdays) {
            if (weekday == Monday) {
                repeat |= 0x01;
            } else if (weekday == Tuesday) {
                repeat |= 0x02;
            } else if (weekday == Wednesday) {
                repeat |= 0x04;
            } else if (weekday == Thursday) {
                repeat |= 0x08;
            } else if (weekday == Friday) {
                repeat |= 0x10;
            } else if (weekday == Saturday) {
                repeat |= 0x20;
            } else if (weekday == Sunday) {
                repeat |= 0x40;
            }
        }
        return repeat;
    }

    public static List<Weekday> everyday() {
        List<Weekday> repeat = new ArrayList<>();
        repeat.add(Monday);
        repeat.add(Tuesday);
        repeat.add(Wednesday);
        repeat.add(Thursday);
        repeat.add(Friday);
        repeat.add(Saturday);
        repeat.add(Sunday);
        return repeat;
    }

    public static List<Weekday> workday() {
        List<Weekday> repeat = new ArrayList<>();
        repeat.add(Monday);
        repeat.add(Tuesday);
        repeat.add(Wednesday);
        repeat.add(Thursday);
        repeat.add(Friday);
        return repeat;
    }

    public static List<Weekday> weekend() {
        List<Weekday> repeat = new ArrayList<>();
        repeat.add(Saturday);
        repeat.add(Sunday);
        return repeat;
    }

    /**
     * Returns a new empty list, the same as once(), which the is-methods treat as once until days
     * are added.
     */
    public static List<Weekday> custom() {
        return new ArrayList<>();
    }

    public static List<Weekday> once() {
        return new ArrayList<>();
    }
}
