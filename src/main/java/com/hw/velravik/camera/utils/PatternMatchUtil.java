/*
 * Static, null-safe format checks for account and password input; each returns false for null
 * input, and the email and number checks also return false for empty input.
 */
package com.hw.velravik.camera.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Account and password format checks.
 */
public class PatternMatchUtil {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * Matches ASCII digits only, with no sign, space or decimal point; "0123" passes and "-1"
     * fails.
     */
    private static final Pattern NUMBER = Pattern.compile("^[0-9]+$");

    public static boolean isEmailAddress(String str) {
        return !TextUtils.isEmpty(str) && EMAIL.matcher(str).matches();
    }

    public static boolean isNumber(String str) {
        return !TextUtils.isEmpty(str) && NUMBER.matcher(str).matches();
    }

    /** true when str is not shorter than min */
    public static boolean isLengthAtLeast(String str, int min) {
        // Null gives false; the bound is inclusive.
        return str != null && str.length() >= min;
    }

    /** true when str is not longer than max */
    public static boolean isLengthAtMost(String str, int max) {
        return str != null && str.length() <= max;
    }

    /**
     * Both ends are inclusive: "abcdef" passes for 6..20. When min is greater than max, no string
     * passes.
     */
    public static boolean isLengthInRange(String str, int min, int max) {
        return isLengthAtLeast(str, min) && isLengthAtMost(str, max);
    }
}
