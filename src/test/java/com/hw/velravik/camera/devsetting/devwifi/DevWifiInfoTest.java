/*
 * Drives the device-settings network screen under Robolectric against the cloud, which is started
 * once for the class. It signs in with a camera, opens the main screen so the device cache holds
 * the camera, and adds a second network to the camera's site. It then opens the Wi-Fi info screen,
 * waits for the current network in row 0 and the new one in row 1, and picks row 1. After typing a
 * password into the join dialog and confirming, it reopens the screen and waits for the picked
 * network to be in row 0. openWifiInfo reaches the screen the way a user would, and name reads a
 * row's network name.
 */
package com.hw.velravik.camera.devsetting.devwifi;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.devsetting.DevSettingActivity;
import com.hw.velravik.camera.devsetting.devwifi.view.DevWifiInfoActivity;
import com.velravik.sdk.platform.cache.DeviceCache;

import camerastandin.CameraSite;
import cloudstandin.CloudStandIn;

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
public class DevWifiInfoTest {
    /**
     * Camera id used for the sign-in, the cache lookup, the site's networks and the settings
     * intent.
     */
    private static final String CAM = "cam-wifi-1";

    @BeforeClass
    public static void startCloud() throws Exception {
        // Runs before any test, so the sign-in and the device list have a cloud to answer them.
        CloudStandIn.start();
    }

    /** Device settings -> network: the camera's scan lists a network within its reach; picking it moves the camera there. */
    @Test
    public void cameraMovesToAnotherNetwork() throws Exception {
        CameraSession.signInWithCamera(CAM, "Hall");
        Activity main = CameraSession.openMain(); // its device list fills the device cache
        // The settings screens are opened for CAM only after the cache holds it; assertTrue fails
        // the test if waitFor reports the camera never arrived.
        assertTrue(waitFor(() -> DeviceCache.getInstance().getDevice(CAM) != null));
        // Added after the device has loaded and before the Wi-Fi screen opens, so the scan that
        // screen shows can include it.
        CameraSite.addNetwork(CAM, "Upstairs", 6, 60); // WPA2 AES

        ListView list = openWifiInfo(main).findViewById(R.id.lv_devwifi);
        // row 0: the network it is on; then the others it sees
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2 && !name(list, 0).isEmpty()));
        assertEquals("Upstairs", name(list, 1));
        // The hidden retry button shows the scan did not end in failure.
        assertFalse("no Try again", list.getRootView().findViewById(R.id.bt_firmware_retry).isShown());
        // Position 1 and id 1 select the Upstairs row; no row view is passed.
        list.performItemClick(null, 1, 1);
        // getLatestDialog returns the dialog shown last, which is the join dialog opened by the
        // click.
        EditText password = ShadowDialog.getLatestDialog().findViewById(R.id.et_wifi_psd);
        assertTrue("the join dialog asks for the password", password.isShown());
        password.setText("up-pass-1");
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();

        // The screen is opened again through settings, so its list is built afresh after the join.
        ListView again = openWifiInfo(main).findViewById(R.id.lv_devwifi);
        assertTrue("the camera is on the network picked", waitFor(() -> "Upstairs".equals(name(again, 0))));
    }

    /**
     * Starts DevSettingActivity for CAM from main and builds it from the intent main recorded. It
     * then clicks the network row and checks that the started intent names DevWifiInfoActivity.
     * That screen is built with setup, so it is created, started and resumed before it is
     * returned.
     */
    private static Activity openWifiInfo(Activity main) {
        DevSettingActivity.startActivity(main, CAM);
        DevSettingActivity settings = Robolectric.buildActivity(DevSettingActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.velravik_setting_net_rl).performClick();
        Intent it = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(DevWifiInfoActivity.class.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(DevWifiInfoActivity.class, it).setup().get();
    }

    private static String name(ListView list, int row) {
        ListAdapter a = list.getAdapter();
        // The row view is inflated fresh from the adapter rather than taken from the ListView's
        // children, so it can be read even when the list has not laid its rows out.
        return ((TextView) a.getView(row, null, list).findViewById(R.id.wifi_name)).getText().toString();
    }
}
