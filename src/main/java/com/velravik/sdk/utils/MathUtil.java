/*
 * Tests whether a value occurs in an array, either by linear scan or, for arrays the caller
 * declares sorted, by binary search. It also checks membership in a half-open interval.
 */
package com.velravik.sdk.utils;

public class MathUtil {

    public static boolean in(final double x, final double[] tArray) {
        for (int i = 0; i < tArray.length; i++) {
            if (x == tArray[i]) {
                return true;
            }
        }
        return false;
    }

    public static boolean in(final int x, final int[] tArray) {
        for (int i = 0; i < tArray.length; i++) {
            if (x == tArray[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Equality here means compareTo returns 0, not equals. x must be non-null, while null elements
     * are passed to compareTo.
     */
    public static boolean in(final Comparable x, final Comparable[] tArray) {
        for (int i = 0; i < tArray.length; i++) {
            final Comparable t = tArray[i];
            if (x.compareTo(t) == 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * With order true, the array must be sorted in ascending order; otherwise matches can be
     * missed.
     */
    public static boolean in(final double x, final double[] tArray, final boolean order) {
        if (!order) {
            return in(x, tArray);
        }
        return bSearch(x, tArray) != -1;
    }

    public static boolean in(final int x, final int[] tArray, final boolean order) {
        if (!order) {
            return in(x, tArray);
        }
        return bSearch(x, tArray) != -1;

    }


    private static int bSearch(double x, double[] tArray) {
        int i = 0, j = tArray.length - 1;
        while (i <= j) {
            // Takes the upper middle. For {1,3,5,7} and x 4: mid 2 (5 > 4) sets j to 1, then mid 1
            // (3 < 4) sets i to 2, the range empties and -1 is returned.
            int mid = (i + j + 1) / 2;
            if (tArray[mid] == x) {
                return mid;
            } else if (tArray[mid] < x) {
                i = mid + 1;
            } else {
                j = mid - 1;
            }
        }
        return -1;
    }

    private static int bSearch(int x, int[] tArray) {
        int i = 0, j = tArray.length - 1;
        while (i <= j) {
            int mid = (i + j + 1) / 2;
            if (tArray[mid] == x) {
                return mid;
            } else if (tArray[mid] < x) {
                i = mid + 1;
            } else if (tArray[mid] > x) {
                j = mid - 1;
            }
        }
        return -1;
    }


    /**
     * 判断x属于区间[leftBound, rightBound)
     *
     * @param leftBound  左边界
     * @param rightBound 右边界
     */
    public static boolean inRange(double x, double leftBound, double rightBound) {
        // Half-open interval: with bounds 0 and 1, x 0 is inside and x 1 is not.
        return x >= leftBound ? x < rightBound : false;
    }

}
