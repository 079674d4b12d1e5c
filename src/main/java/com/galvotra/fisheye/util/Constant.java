package com.galvotra.fisheye.util;

public class Constant {
    /**
     * Luma above this counts as part of the fisheye picture; the corners outside the lens circle
     * are (nearly) black.
     */
    private static final int LUMA_THRESHOLD = 24;

    /**
     * Measures the radius in pixels of the bright lens circle in a YUV420 frame, from the extent
     * of non-black luma along the centre row and the centre column; the larger half-extent wins.
     */
    public static int measureRadius(byte[] y, byte[] u, byte[] v, int width, int height) {
        if (y == null || width <= 0 || height <= 0 || y.length < width * height) {
            // Falls back to half the shorter side when the frame cannot be scanned.
            return Math.min(width, height) / 2;
        }
        int row = height / 2;
        int left = 0;
        int right = width - 1;
        while (left < right && (y[row * width + left] & 0xff) < LUMA_THRESHOLD) {
            left++;
        }
        while (right > left && (y[row * width + right] & 0xff) < LUMA_THRESHOLD) {
            right--;
        }
        int col = width / 2;
        int top = 0;
        int bottom = height - 1;
        while (top < bottom && (y[top * width + col] & 0xff) < LUMA_THRESHOLD) {
            top++;
        }
        while (bottom > top && (y[bottom * width + col] & 0xff) < LUMA_THRESHOLD) {
            bottom--;
        }
        // Uses half the larger extent. For example, a bright span of 1000 across and 980 down
        // gives 500.
        int radius = Math.max(right - left + 1, bottom - top + 1) / 2;
        // An all-dark line yields the same fallback.
        return radius > 0 ? radius : Math.min(width, height) / 2;
    }
}
