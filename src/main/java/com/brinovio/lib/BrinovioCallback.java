/*
 * One shared instance forwards results to the listener set last. With no listener set, results are
 * dropped.
 */
package com.brinovio.lib;

/**
 * Receives the results of the render SDK's auto calibration and hands them to the listener set
 * by BrinovioAutoCalibrate.
 */
public class BrinovioCallback {
    private static final BrinovioCallback INSTANCE = new BrinovioCallback();
    private volatile BrinovioAutoCalibrateCallback mAutoCalibrateCallback;

    public static BrinovioCallback getInstance() {
        return INSTANCE;
    }

    public void setAutoCalibrateCallback(BrinovioAutoCalibrateCallback callback) {
        mAutoCalibrateCallback = callback;
    }

    public void onAutoCalibrateSuccess(String template) {
        // The field is read once into a local so the null check and the call use the same listener
        // even if another thread replaces it in between.
        BrinovioAutoCalibrateCallback callback = mAutoCalibrateCallback;
        if (callback != null) {
            callback.onAutoCalibrateSuccess(template);
        }
    }

    public void onAutoCalibrateFailed() {
        BrinovioAutoCalibrateCallback callback = mAutoCalibrateCallback;
        if (callback != null) {
            callback.onAutoCalibrateFailed();
        }
    }
}
