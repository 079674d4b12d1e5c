/*
 * Runs a doorbell call from start to end. A CALL alarm is reported to CloudStandIn, its push goes
 * to HwPushReceiver, and the ringing CallLockScreenActivity appears. DeviceCache is emptied just
 * before Answer is tapped. The test then waits for the alarm's status to become ACCEPT and for the
 * lock screen to start CallVideoActivity.
 */
package video.lock_screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static video.CameraSession.waitFor;

import android.content.Intent;

import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.account.Screens;
import com.hw.velravik.camera.push.HwPushReceiver;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import cloudstandin.CloudStandIn;
import cloudstandin.CloudState;
import main.MainActivity;
import video.CallVideoActivity;
import video.CameraSession;

@RunWith(RobolectricTestRunner.class)
public class CallLockScreenEmptyCacheTest {
    private static final String CAM = "cam-doorbell-2";

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudStandIn.start();
    }

    /** The device cache is empty when Answer is tapped (the push restarted the process): the answer is still reported and the call's video opens. */
    @Test
    public void answeringWithEmptyDeviceCacheIsRecorded() throws Exception {
        CameraSession.signInWithCamera(CAM, "Back door");
        MainActivity main = CameraSession.openMain();
        // Waits until the camera reaches the cache, so the release below really empties a filled
        // cache.
        assertTrue(waitFor(() -> DeviceCache.getInstance().getDevice(CAM) != null));
        // Gets the cloud's state through start(); the test uses this handle to report the alarm
        // and to build its push.
        CloudState cloud = CloudStandIn.start().state();
        CloudState.Alarm call = cloud.reportAlarm(CAM, PushMsgType.CALL.getNum(), System.currentTimeMillis());

        new HwPushReceiver().onPushMsg(main, cloud.push(CAM, call), "push-token");
        CallLockScreenActivity ringing = Screens.next(main, CallLockScreenActivity.class);
        // Empties the cache after the ringing screen is up and before the tap, as if the process
        // had just restarted.
        DeviceCache.getInstance().release();
        Screens.tap(ringing, R.id.door_bell_see);

        assertTrue("the answer is reported", waitFor(() -> call.status == MsgStatus.ACCEPT.getStatus()));
        assertTrue("the call's video opens", waitFor(() -> {
            // peekNextStartedActivity returns the intent the ringing screen started without
            // consuming it, so each poll sees the same intent.
            Intent next = Shadows.shadowOf(ringing).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(CallVideoActivity.class.getName());
        }));
    }
}
