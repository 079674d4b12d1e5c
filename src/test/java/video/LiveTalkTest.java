package video;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.account.Screens;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;

import camerastandin.CameraSite;
import cloudstandin.CloudStandIn;
import main.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static video.CameraSession.waitFor;

@RunWith(RobolectricTestRunner.class)
public class LiveTalkTest {
    private static final String CAM = "cam-talk-1";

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

    /** The live video's landscape controls. */
    private static final int[] LANDSCAPE = {R.id.land_talk, R.id.land_audio, R.id.land_record, R.id.land_capture,
            R.id.land_quality, R.id.land_back, R.id.land_name, R.id.land_list, R.id.watcher_tv_land, R.id.traffic_tv_land};

    /**
     * Live video -> talk: what the phone's microphone hears goes through audio processing to the camera's speaker.
     * In portrait the screen shows its first-run guide one tip at a time, the network notice until agreed and no
     * landscape controls; full screen turns it to landscape: no title bar, the landscape controls.
     */
    @Test
    public void talkSendsTheMicrophoneToTheCamera() throws Exception {
        short[] voice = new short[80]; // 10 ms at 8 kHz: a 400 Hz tone
        for (int i = 0; i < voice.length; i++) {
            voice[i] = (short) (3000 * Math.sin(2 * Math.PI * 400 * i / 8000.0));
        }
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = voice[i % voice.length];
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CameraSession.signInWithCamera(CAM, "Door");
        MainActivity main = CameraSession.openMain();
        ActivityController<LiveVideoActivity> screen = CameraSession.startLive(main);
        LiveVideoActivity live = screen.get();
        View guide = live.findViewById(R.id.guide_portrait);
        assertTrue("the guide's first tip", waitFor(live.findViewById(R.id.guide_scale)::isShown));
        assertFalse(live.findViewById(R.id.guide_operate).isShown());
        Screens.tap(guide); // its next tip
        Screens.tap(guide);
        assertFalse("the guide closes", guide.isShown());
        assertTrue(live.findViewById(R.id.net_wifi_play_tip).isShown());
        live.findViewById(R.id.cloud_watch).performClick(); // the user agrees to play on this network
        View talk = live.findViewById(R.id.talk);
        assertTrue(waitFor(talk::isEnabled));
        for (int id : new int[]{R.id.net_wifi_play_tip, R.id.cloud_watch, R.id.re_watch}) {
            assertFalse("no network notice once agreed", live.findViewById(id).isShown());
        }
        for (int id : LANDSCAPE) {
            assertFalse(live.getResources().getResourceEntryName(id), live.findViewById(id).isShown());
        }
        LiveVideoFragment fragment = live.mLiveFragment;
        for (View tab : new View[]{fragment.btnCloud, fragment.btnGuard, fragment.btnPsp, fragment.btnDrap}) {
            assertFalse("no pan-tilt tabs", tab.isShown());
        }

        talk.performClick();
        // a packet is four 10 ms blocks of 16-bit little-endian samples, passed through unchanged
        ByteBuffer packet = ByteBuffer.allocate(640).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 4; i++) {
            packet.asShortBuffer().position(i * 80).put(voice);
        }
        assertTrue("the camera's speaker plays", waitFor(() -> CameraSite.speakerPlayed(CAM) != null));
        assertArrayEquals(packet.array(), CameraSite.speakerPlayed(CAM));

        fragment.mMaxInPlayer.performClick(); // full screen
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        assertFalse("no title bar", live.findViewById(R.id.title).isShown());
        assertFalse(talk.isShown());
        for (int id : new int[]{R.id.land_back, R.id.land_name, R.id.land_talk, R.id.land_capture, R.id.land_record}) {
            assertTrue(live.getResources().getResourceEntryName(id), live.findViewById(id).isShown());
        }
    }

    /**
     * Landscape live video: a tap on the video slides the menus out; turned to portrait and back before they
     * are out, the landscape menus show again at once.
     */
    @Test
    public void menusShowWhenTurnedBackWhileSlidingOut() throws Exception {
        CameraSession.signInWithCamera("cam-talk-2", "Yard");
        ActivityController<LiveVideoActivity> screen = CameraSession.startLive(CameraSession.openMain());
        LiveVideoActivity live = screen.get();
        View guide = live.findViewById(R.id.guide_portrait);
        assertTrue(waitFor(live.findViewById(R.id.guide_scale)::isShown));
        Screens.tap(guide);
        Screens.tap(guide);
        live.findViewById(R.id.cloud_watch).performClick();
        assertTrue(waitFor(live.findViewById(R.id.talk)::isEnabled));
        live.mLiveFragment.mMaxInPlayer.performClick();
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        Screens.tap(live.findViewById(R.id.guide_land));

        ShadowChoreographer.setPaused(true); // frames only as the clock moves (one each 15 ms), not all at once
        View window = live.getWindow().getDecorView();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, action, window.getWidth() / 2f, window.getHeight() / 2f, 0));
        }
        ShadowLooper.idleMainLooper(320, TimeUnit.MILLISECONDS); // a single tap after 300 ms, then the 300 ms slide starts
        assertTrue("the menus slide out", live.findViewById(R.id.layout_land_right_operate).getAnimation().hasStarted());
        RuntimeEnvironment.setQualifiers("+port");
        screen.configurationChange();
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        for (int id : new int[]{R.id.land_back, R.id.land_capture, R.id.land_talk, R.id.land_audio}) {
            assertTrue(live.getResources().getResourceEntryName(id), live.findViewById(id).isShown());
        }
    }
}
