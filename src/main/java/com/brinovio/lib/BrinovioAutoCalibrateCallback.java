/*
 * Listener for auto calibration outcomes, template saving and app key expiry.
 */
package com.brinovio.lib;

public interface BrinovioAutoCalibrateCallback {
    void onAutoCalibrateSuccess(String template);

    void onAutoCalibrateFailed();

    void onAutoCalibrateSaveTemplate(boolean isSucceed);

    void onAppKeyExpire();
}
