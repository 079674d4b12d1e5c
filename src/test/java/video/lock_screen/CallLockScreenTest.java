package video.lock_screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static video.CameraSession.waitFor;

import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.account.Screens;
import com.hw.velravik.camera.push.HwPushReceiver;
import com.velravik.player.SPlayer;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.video.sdk.player.VelravikPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import cloudstandin.CloudStandIn;
import cloudstandin.CloudState;
import main.MainActivity;
import video.CallVideoActivity;
import video.CameraSession;
import video.VideoBaseFragment;
import video.wedgit.PlayerBox;

@RunWith(RobolectricTestRunner.class)
public class CallLockScreenTest {
    private static final String CAM = "cam-doorbell-1";

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudStandIn.start();
    }

    /**
     * Reads a private field declared on c itself. getDeclaredField does not search superclasses,
     * so c must be the class that declares the field, as VideoBaseFragment and PlayerBox do here.
     */
    private static Object field(Class<?> c, Object o, String name) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** A doorbell rings: its push opens the call screen, Answer opens the call's live video and the cloud keeps the answer. */
    @Test
    public void answeringCallOpensLiveVideoAndIsRecorded() throws Exception {
        CameraSession.signInWithCamera(CAM, "Front door");
        MainActivity main = CameraSession.openMain();
        // The main screen's load must put the camera into the SDK's device cache before the call
        // is raised for it.
        assertTrue(waitFor(() -> DeviceCache.getInstance().getDevice(CAM) != null));
        CloudState cloud = CloudStandIn.start().state();
        CloudState.Alarm call = cloud.reportAlarm(CAM, PushMsgType.CALL.getNum(), System.currentTimeMillis());

        new HwPushReceiver().onPushMsg(main, cloud.push(CAM, call), "push-token"); // as HMS delivers the platform's push
        CallLockScreenActivity ringing = Screens.next(main, CallLockScreenActivity.class);
        assertTrue(Screens.texts(ringing).contains("Front door"));
        Screens.tap(ringing, R.id.door_bell_see);

        CallVideoActivity video = Screens.next(ringing, CallVideoActivity.class);
        assertEquals(MsgStatus.ACCEPT.getStatus(), call.status);
        assertEquals(CameraSession.USER, call.answeredBy);
        Object fragment = video.getSupportFragmentManager().findFragmentById(R.id.fragment_wrapper);
        assertTrue("the network notice asks first", video.findViewById(R.id.watch_end_prompt_open).isShown());
        Screens.tap(video, R.id.cloud_watch); // the user agrees to play on this network
        // Two hops: the fragment's mPlayer is a PlayerBox, whose own mPlayer is an SPlayer. Its
        // player at index 0 must be a VelravikPlayer, or the cast throws.
        VelravikPlayer player = (VelravikPlayer) ((SPlayer) field(PlayerBox.class,
                field(VideoBaseFragment.class, fragment, "mPlayer"), "mPlayer")).getPlayer(0);
        assertEquals(CAM, player.getDeviceId());
        assertTrue("the doorbell's live video plays", waitFor(player::isPlaying));
    }
}
