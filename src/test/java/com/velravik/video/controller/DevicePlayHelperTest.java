/*
 * Plays the same device twice through the DevicePlayHelper singleton, first on channel 0 and then
 * on channel 1. It then checks that the SDK's video dispatcher holds exactly one callback for that
 * device id.
 */
package com.velravik.video.controller;

import static org.junit.Assert.assertEquals;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.SdkManager;
import com.velravik.video.constant.Category;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Playing a device again on other channels leaves only the new processor on the dispatcher. */
@RunWith(RobolectricTestRunner.class)
public class DevicePlayHelperTest {

    @After
    public void uninstall() {
        // Destroys the SDK after each test so that dispatcher registrations do not carry over into
        // the next test.
        Velravik.get().destroy();
    }

    @Test
    public void replayOnOtherChannelUnregistersOldProcessor() {
        DevicePlayHelper helper = DevicePlayHelper.getInstance();
        helper.playDevice(RuntimeEnvironment.getApplication(), Category.LIVE_VIDEO, "cam-7", new int[]{0}, false, false, null);
        // Replays cam-7 on channel 1; if the channel-0 processor were still registered, the count
        // would be 2.
        helper.playDevice(RuntimeEnvironment.getApplication(), Category.LIVE_VIDEO, "cam-7", new int[]{1}, false, false, null);
        try {
            assertEquals(1, SdkManager.get().cbDispatcher().videoDispatcher().getCallbacksCount("cam-7"));
        } finally {
            // Stops playback in finally, so the singleton helper does not keep playing cam-7 into
            // later tests.
            helper.stopPlayDevice(Category.LIVE_VIDEO, "cam-7");
        }
    }
}
