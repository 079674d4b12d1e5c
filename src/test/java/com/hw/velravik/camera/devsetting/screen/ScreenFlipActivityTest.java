package com.hw.velravik.camera.devsetting.screen;

import android.app.Activity;
import android.content.Intent;

import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.devsetting.DevSettingActivity;
import com.velravik.sdk.platform.cache.DeviceCache;

import cloudstandin.CloudStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import video.CameraSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static video.CameraSession.waitFor;

@RunWith(RobolectricTestRunner.class)
public class ScreenFlipActivityTest {
    private static final String CAM = "cam-flip-1";

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudStandIn.start();
    }

    /** Device settings -> picture flip: turning it 180 degrees is kept by the camera and read back next time. */
    @Test
    public void flipSetIsReadBackFromCamera() throws Exception {
        CameraSession.signInWithCamera(CAM, "Porch");
        Activity main = CameraSession.openMain(); // its device list fills the device cache
        assertTrue(waitFor(() -> DeviceCache.getInstance().getDevice(CAM) != null));

        ScreenFlipActivity flip = openFlipFromSettings(main);
        // The upright image shows once the camera's current flip is read; the camera starts
        // unflipped.
        assertTrue("camera's flip shown: upright", waitFor(() -> flip.imgUpright.isShown()));
        // Tapping the rotate row asks for the 180 degree picture. The success toast only confirms
        // that the request went through.
        flip.findViewById(R.id.roate_Layout).performClick();
        assertTrue(waitFor(() -> flip.getString(R.string.set_success).equals(
                String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()))));

        // A new screen keeps no state from the first one, so a shown rotate image can only come
        // from what the camera returns.
        ScreenFlipActivity again = openFlipFromSettings(main);
        assertTrue("flip read back from the camera", waitFor(() -> again.imgRotate.isShown()));
        assertEquals(android.view.View.GONE, again.imgUpright.getVisibility());
    }

    /**
     * Each call starts a fresh settings screen from the main screen and opens the flip screen from
     * its row, as a user would.
     */
    private static ScreenFlipActivity openFlipFromSettings(Activity main) {
        DevSettingActivity.startActivity(main, CAM); // as the live screen's settings button does
        Intent it = Shadows.shadowOf(main).getNextStartedActivity();
        Activity settings = Robolectric.buildActivity(DevSettingActivity.class, it).setup().get();
        settings.findViewById(R.id.screen_rl).performClick();
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        // The target is checked before the activity is built, so a wrong row target fails here
        // with a clear message.
        assertEquals(ScreenFlipActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ScreenFlipActivity.class, next).setup().get();
    }
}
