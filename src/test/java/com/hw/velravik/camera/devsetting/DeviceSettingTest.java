package com.hw.velravik.camera.devsetting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.huawei.ipc_honor.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;

import cloudstandin.CloudStandIn;
import cloudstandin.CloudState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import video.CameraSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static video.CameraSession.waitFor;

@RunWith(RobolectricTestRunner.class)
public class DeviceSettingTest {
    private static final String CAM = "cam-devset-1";

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudStandIn.start();
    }

    /** Device settings -> camera switch off (privacy): the camera sleeps, the cloud keeps it and the next opening shows it. */
    @Test
    public void switchingCameraOffPutsItToSleep() throws Exception {
        CameraSession.signInWithCamera(CAM, "Hall");
        Activity main = CameraSession.openMain(); // its device list fills the device cache
        assertTrue(waitFor(() -> DeviceCache.getInstance().getDevice(CAM) != null));

        DevSettingActivity settings = openSettings(main);
        assertTrue("app push read from the cloud: on", waitFor(() -> settings.devAppMsgPushStb.isChecked()));
        assertTrue(settings.devStatusStb.isChecked());
        settings.devStatusStb.performClick(); // asks first
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();

        CloudState cloud = CloudStandIn.start().state();
        assertTrue("cloud keeps the camera asleep", waitFor(() -> cloud.device(CAM).online == OnlineType.SLEEP.getNum()));
        assertTrue(waitFor(() -> !settings.devStatusStb.isChecked() && settings.screenRl.getVisibility() == View.GONE));

        DevSettingActivity again = openSettings(main);
        assertTrue("sleep read back on the next opening", waitFor(() -> again.screenRl.getVisibility() == View.GONE));
        assertFalse(again.devStatusStb.isChecked());
    }

    private static DevSettingActivity openSettings(Activity main) {
        DevSettingActivity.startActivity(main, CAM); // as the device list's settings entry does
        Intent it = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(DevSettingActivity.class.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(DevSettingActivity.class, it).setup().get();
    }
}
