/*
 * Signs in with one camera through CameraSession and CloudStandIn, then opens live video from the
 * main screen. It pauses the screen, removes the camera from DeviceCache and resumes it. It then
 * checks that the title view still shows the camera's name.
 */
package video;

import android.widget.TextView;

import com.huawei.ipc_honor.R;
import com.velravik.sdk.platform.cache.DeviceCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cloudstandin.CloudStandIn;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoResumeTest {

    @BeforeClass
    public static void startCloud() throws Exception {
        // Starts CloudStandIn once for the whole class, before any sign-in uses it.
        CloudStandIn.start();
    }

    /** The camera leaves the device cache (a share revoked) while its live video is paused: the screen resumes with its title. */
    @Test
    public void resumesAfterCameraLeftTheCache() throws Exception {
        CameraSession.signInWithCamera("cam-resume-1", "Porch");
        ActivityController<LiveVideoActivity> live = CameraSession.startLive(CameraSession.openMain());
        live.pause();
        // The removal happens between pause and resume, so on resume the screen has to show its
        // title without a cached device.
        DeviceCache.getInstance().removeDevice("cam-resume-1");
        live.resume();
        assertEquals("Porch", ((TextView) live.get().findViewById(R.id.title)).getText().toString());
    }
}
