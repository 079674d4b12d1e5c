/*
 * Sets the model and MAC the cloud holds for a camera, signs in and waits for the camera to reach
 * the device cache. It then opens device settings and the camera info screen through Screens and
 * waits until both text views show those values.
 */
package com.hw.velravik.camera.devsetting.product;

import static org.junit.Assert.assertTrue;
import static video.CameraSession.waitFor;

import android.widget.TextView;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.Screens;
import com.hw.velravik.camera.devsetting.DevSettingActivity;
import com.velravik.sdk.platform.cache.DeviceCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloudstandin.CloudStandIn;
import cloudstandin.CloudState;
import main.MainActivity;
import video.CameraSession;

@RunWith(RobolectricTestRunner.class)
public class SettingProductTest {
    /**
     * Camera id used for the sign-in, the cloud record and the settings intent.
     */
    private static final String CAM = "cam-product-1";

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudStandIn.start();
    }

    /** Settings -> camera info shows the model and the MAC address the cloud holds for the camera. */
    @Test
    public void productInfoShowsModelAndMac() throws Exception {
        CameraSession.signInWithCamera(CAM, "Hall");
        // The cloud record is changed before the main screen opens, so the values are in place
        // before the screens below request anything.
        CloudState.Device cam = CloudStandIn.start().state().device(CAM);
        cam.model = "IPC-T8";
        cam.mac = "02:5e:10:aa:07:31";
        MainActivity main = CameraSession.openMain();
        assertTrue(waitFor(() -> DeviceCache.getInstance().getDevice(CAM) != null));

        DevSettingActivity.startActivity(main, CAM); // as the device list's settings entry does
        // Screens.next builds the screen that main's recorded start intent asked for.
        DevSettingActivity settings = Screens.next(main, DevSettingActivity.class);
        Screens.tap(settings, R.id.velravik_setting_iot_enterprise_rl); // the camera info row
        SettingProductActivity info = Screens.next(settings, SettingProductActivity.class);
        TextView model = info.findViewById(R.id.velravik_setting_iot_product_product_type);
        TextView mac = info.findViewById(R.id.tv_ip_address); // the screen's IP row shows the base info's MAC
        // Both values are checked in one wait, because the screen fills them in after it is built.
        assertTrue("model and MAC shown", waitFor(() -> model.getText().toString().equals("IPC-T8")
                && mac.getText().toString().equals("02:5e:10:aa:07:31")));
    }
}
