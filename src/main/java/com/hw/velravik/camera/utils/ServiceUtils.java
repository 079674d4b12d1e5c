/*
 * Answers whether Google Play services is available, returning false unconditionally.
 */
package com.hw.velravik.camera.utils;

public class ServiceUtils {
    public static boolean isGooglePlayServicesAvailable() {
        return false;
    }
}
