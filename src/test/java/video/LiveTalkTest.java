package video;

import android.Manifest;
import android.view.View;


import com.huawei.ipc_honor.R;

import camerastandin.CameraSite;
import cloudstandin.CloudStandIn;
import main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioRecord;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static video.CameraSession.waitFor;

@RunWith(RobolectricTestRunner.class)
public class LiveTalkTest {
    private static final String CAM = "cam-talk-1";

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudStandIn.start();
    }

    /** Live video -> talk: what the phone's microphone hears goes through audio processing to the camera's speaker. */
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
        LiveVideoActivity live = CameraSession.openLive(main);
        live.findViewById(R.id.cloud_watch).performClick(); // the user agrees to play on this network
        View talk = live.findViewById(R.id.talk);
        assertTrue(waitFor(talk::isEnabled));

        talk.performClick();
        // a packet is four 10 ms blocks of 16-bit little-endian samples, passed through unchanged
        ByteBuffer packet = ByteBuffer.allocate(640).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 4; i++) {
            packet.asShortBuffer().position(i * 80).put(voice);
        }
        assertTrue("the camera's speaker plays", waitFor(() -> CameraSite.speakerPlayed(CAM) != null));
        assertArrayEquals(packet.array(), CameraSite.speakerPlayed(CAM));
    }
}
