/*
 * Opens the power-frequency screen with a device id the device cache does not hold and expects a
 * toast naming that id instead of a crash.
 */
package com.hw.velravik.camera.devsetting.powerfreq;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PowerFreqUnknownDeviceTest {

    /** Power frequency opened for a device that is not in the device cache: an error is shown, no crash. */
    @Test
    public void unknownDeviceShowsError() {
        // The screen reads the device id from this extra.
        Intent it = new Intent().putExtra("deviceId", "no-such-cam");
        Robolectric.buildActivity(PowerFrequencyActivity.class, it).setup();
        // Runs the work posted to the main looper so the toast exists before it is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("no-such-cam"));
    }
}
