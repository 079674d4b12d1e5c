/*
 * Robolectric tests of the picture-flip screen, reached through device settings as a user would
 * reach it. Each test signs in with a camera, opens the main screen and waits for the camera to
 * reach DeviceCache. openFlipFromSettings then walks from main to DevSettingActivity to
 * ScreenFlipActivity by taking each recorded intent. The first test sets the flip, waits for the
 * success toast and opens a fresh flip screen to see the value read back from the camera. The
 * second test swaps SdkManager's private command object for a proxy whose setFlip fails, checks
 * the fail toast and the restored checkmark, and puts the real object back in a finally block.
 */
package com.hw.velravik.camera.devsetting.screen;

import android.app.Activity;
import android.content.Intent;

import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.devsetting.DevSettingActivity;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.Command;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import cloudstandin.CloudStandIn;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;

import video.CameraSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static video.CameraSession.waitFor;

@RunWith(RobolectricTestRunner.class)
public class ScreenFlipActivityTest {
    /**
     * Camera id for the first test; the second test uses its own id, so its camera starts upright
     * too.
     */
    private static final String CAM = "cam-flip-1";

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudStandIn.start();
    }

    /** Each test starts the app anew: the SDK is installed again. */
    @After
    public void uninstall() {
        DeviceCache.getInstance().release();
        UserCache.getCache().release();
        Velravik.get().destroy();
    }

    /** Device settings -> picture flip: turning it 180 degrees is kept by the camera and read back next time. */
    @Test
    public void flipSetIsReadBackFromCamera() throws Exception {
        CameraSession.signInWithCamera(CAM, "Porch");
        Activity main = CameraSession.openMain(); // its device list fills the device cache
        assertTrue(waitFor(() -> DeviceCache.getInstance().getDevice(CAM) != null));

        ScreenFlipActivity flip = openFlipFromSettings(main, CAM);
        // imgUpright being shown means the screen has loaded the camera's current flip, which
        // starts upright.
        assertTrue("camera's flip shown: upright", waitFor(() -> flip.imgUpright.isShown()));
        // Tapping this row asks the camera to turn the picture 180 degrees.
        flip.findViewById(R.id.roate_Layout).performClick();
        // String.valueOf turns a missing toast (null) into "null", so equals never throws while
        // waitFor polls before the toast appears.
        assertTrue(waitFor(() -> flip.getString(R.string.set_success).equals(
                String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()))));

        // A new activity instance holds nothing from the first one, so a rotated checkmark here
        // can only come from reading the camera.
        ScreenFlipActivity again = openFlipFromSettings(main, CAM);
        assertTrue("flip read back from the camera", waitFor(() -> again.imgRotate.isShown()));
        // The upright mark must be GONE, not just hidden by its parent.
        assertEquals(android.view.View.GONE, again.imgUpright.getVisibility());
    }

    /** The camera does not take the flip (it went offline): the checkmark goes back to its flip and the user is told. */
    @Test
    public void flipTheCameraDoesNotTakeIsUndone() throws Exception {
        String cam = "cam-flip-2";
        CameraSession.signInWithCamera(cam, "Porch");
        Activity main = CameraSession.openMain();
        assertTrue(waitFor(() -> DeviceCache.getInstance().getDevice(cam) != null));
        ScreenFlipActivity flip = openFlipFromSettings(main, cam);
        assertTrue("camera's flip shown: upright", waitFor(() -> flip.imgUpright.isShown()));

        // SdkManager keeps its Command in the private field "command", so reflection is the way to
        // replace it for this test.
        Field field = SdkManager.class.getDeclaredField("command");
        field.setAccessible(true);
        // The real Command is kept both to delegate the other calls to and to be put back
        // afterwards.
        Command real = SdkManager.get().command();
        // The dynamic proxy fails only setFlip, with an Observable error carrying an IOException,
        // and forwards every other Command method to the real object.
        field.set(SdkManager.get(), Proxy.newProxyInstance(Command.class.getClassLoader(), new Class<?>[]{Command.class},
                (proxy, method, args) -> method.getName().equals("setFlip")
                        ? Observable.error(new IOException("device offline")) : method.invoke(real, args)));
        try {
            // The tap triggers the failing setFlip, so the screen must report failure and go back
            // to the camera's flip.
            flip.findViewById(R.id.roate_Layout).performClick();
            assertTrue(waitFor(() -> flip.getString(R.string.set_fail).equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
            assertTrue(flip.imgUpright.isShown());
            assertEquals(android.view.View.GONE, flip.imgRotate.getVisibility());
        } finally {
            // Restores the real Command even when an assertion above fails, so the SdkManager
            // returned by get() is left as it was found.
            field.set(SdkManager.get(), real);
        }
    }

    /**
     * Walks main to settings to flip the way the app does: Robolectric only records each started
     * intent, and the helper builds the next activity from it.
     */
    private static ScreenFlipActivity openFlipFromSettings(Activity main, String cam) {
        // Under Robolectric this records the intent on main instead of starting anything, and
        // getNextStartedActivity on the next line takes it.
        DevSettingActivity.startActivity(main, cam); // as the live screen's settings button does
        Intent it = Shadows.shadowOf(main).getNextStartedActivity();
        Activity settings = Robolectric.buildActivity(DevSettingActivity.class, it).setup().get();
        // screen_rl is the settings row that leads to the flip screen.
        settings.findViewById(R.id.screen_rl).performClick();
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        // Checks that the settings row really targets ScreenFlipActivity before building it.
        assertEquals(ScreenFlipActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ScreenFlipActivity.class, next).setup().get();
    }
}
