/*
 * Saves a user and a four-channel device nvr1 in the caches. It writes an empty screenshot file
 * under cacheTem, named for nvr1 and channel 0, and sends it to CaptureReceiver as an
 * Action_Screent_Shot broadcast. It then waits until the device has a thumbnail list and checks
 * that the list holds one path to a file that exists.
 */
package video.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static video.CameraSession.waitFor;

import android.content.Intent;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** A cached screenshot ("cacheTem/deviceId$$channel$$…") is moved to the device's store and becomes its thumbnail. */
@RunWith(RobolectricTestRunner.class)
public class CaptureReceiverTest {

    @After
    public void uninstall() {
        // Releases both caches and the SDK, so the saved user and nvr1 do not leak into other
        // tests.
        DeviceCache.getInstance().release();
        UserCache.getCache().release();
        Velravik.get().destroy();
    }

    @Test
    public void nvrChannelZeroScreenshotBecomesItsThumb() throws Exception {
        UserCache.getCache().saveUser("t", "me@example.org", "p", "u", true, false, null, null, null);
        UserDeviceListResponse.DeviceInfo info = new UserDeviceListResponse.DeviceInfo();
        info.device_id = "nvr1";
        info.owner_name = "me@example.org";
        info.class_code = "60001";
        info.device_feature = "4142,4112";
        info.channel_num = 4;
        DeviceCache.getInstance().updateDevice(info);
        Device nvr = DeviceCache.getInstance().getDevice("nvr1");
        // The name puts the device id and the channel between $$ separators, here nvr1 and 0.
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cacheTem/nvr1$$0$$1.jpg");
        // mkdirs returns false when the folder already exists, so this assertion also needs a
        // fresh cache directory.
        assertTrue(shot.getParentFile().mkdirs() && shot.createNewFile());

        new CaptureReceiver(null).onReceive(RuntimeEnvironment.getApplication(),
                new Intent("Action_Screent_Shot").putExtra("Extra_File_Path", shot.getPath()));

        // Polls because the thumbnail list may be set only after onReceive has returned.
        assertTrue(waitFor(() -> nvr.getThumbUrls() != null));
        assertEquals(1, nvr.getThumbUrls().size());
        assertTrue(new File(nvr.getThumbUrls().get(0)).exists());
    }
}
