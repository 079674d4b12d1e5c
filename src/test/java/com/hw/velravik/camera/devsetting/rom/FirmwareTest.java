package com.hw.velravik.camera.devsetting.rom;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hw.velravik.camera.R;
import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.sdk.platform.cache.DeviceCache;

import cloudstandin.CloudStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import video.CameraSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static video.CameraSession.waitFor;

@RunWith(RobolectricTestRunner.class)
public class FirmwareTest {

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudStandIn.start();
    }

    /** The cloud offers a newer firmware: the screen shows it, and "update now" upgrades the camera to it. */
    @Test
    public void newerFirmwareIsShownAndUpgraded() throws Exception {
        String id = "cam-fw-1";
        CameraSession.signInWithCamera(id, "Porch");
        // The offer is made before the main screen loads. The check further down expects the
        // camera's own 1.0.0 next to this 2.0.0.
        CloudStandIn.start().state().offerRom(id, "2.0.0");
        CameraSession.openMain();
        assertTrue("device list loaded", waitFor(() -> DeviceCache.getInstance().getDevice(id) != null));

        // The screen is built straight from an intent carrying only the camera id. It opens after
        // the device cache holds the camera.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), FirmwareActivity.class).putExtra("device_id", id);
        FirmwareActivity fw = Robolectric.buildActivity(FirmwareActivity.class, it).setup().get();
        TextView version = fw.findViewById(R.id.tv_device_firmware);
        TextView update = fw.findViewById(R.id.tv_update);
        String now = fw.getString(R.string.firmware_update_now);
        // The update button reads "update now" only once the cloud's answer arrives, so its text
        // is polled rather than read at once.
        boolean offered = waitFor(() -> now.contentEquals(update.getText()));
        assertTrue("new version offered: " + update.getText(), offered);
        String shown = version.getText().toString();
        assertTrue(shown, shown.contains("1.0.0") && shown.contains("2.0.0"));

        update.performClick();
        // The progress view shows as soon as the click is handled, before any upload result.
        assertEquals(View.VISIBLE, fw.findViewById(R.id.progress).getVisibility());
        // the file goes to the camera, which installs it and tells the cloud; the screen's next check shows it
        TextView updating = fw.findViewById(R.id.tv_updating);
        String success = fw.getString(R.string.firmware_update_success);
        assertTrue("upgrade finished: " + updating.getText(), waitFor(() -> success.contentEquals(updating.getText())));
        // After the upgrade, the version row shows the new version followed by the no-update text.
        assertTrue(version.getText().toString(), version.getText().toString().contains("2.0.0 " + fw.getString(R.string.firmware_no_update)));
    }
}
