/*
 * Drives the live video screen against the test cloud to check that snapshots and recordings reach
 * the user's folders and then the album tab. It also drives the recorder directly with two
 * encoders whose units differ in prefix and marker bytes. The host has no H.264 encoder, so each
 * test first installs one through Robolectric's MediaCodec shadow. That encoder emits a
 * parameter-set unit on its first call and a key-frame unit followed by the raw picture on each
 * later call. After each test the device and user caches are released and the SDK destroyed, so
 * the next test signs in from scratch.
 */
package video;

import android.Manifest;
import android.content.Intent;
import android.view.View;


import com.garviza.foundation.file.FilePathUtil;
import com.huawei.ipc_honor.R;
import com.velravik.localfile.FileExplore;
import com.velravik.localfile.GalleryExplore;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.video.jni.Decoder;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import album.AlbumFragment;
import album.adapter.ViewPagerAdapter;
import album.widget.NoScrollViewPager;
import cloudstandin.CloudStandIn;
import main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static video.CameraSession.waitFor;

@RunWith(RobolectricTestRunner.class)
public class LiveSnapshotTest {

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

    /** Live video: tap snapshot (its preview opens the picture), then record start/stop; the album tab then lists the new picture and video. */
    @Test
    public void snapshotAndRecordingShowInAlbum() throws Exception {
        // Installed before anything signs in, so the encoder is registered by the time recording
        // starts.
        installAvcEncoder();
        CameraSession.signInWithCamera("cam-snap-1", "Hall");
        MainActivity main = CameraSession.openMain();
        LiveVideoActivity live = CameraSession.openLive(main);
        // Tapping cloud_watch agrees to play on the current network; the talk button turning
        // enabled is taken as the sign that video plays.
        live.findViewById(R.id.cloud_watch).performClick();
        assertTrue("video plays", waitFor(live.findViewById(R.id.talk)::isEnabled));
        // Storage permission is granted before the capture and record buttons are tapped.
        Shadows.shadowOf(live.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        File pictures = FilePathUtil.getSnapshotDir(RuntimeEnvironment.getApplication(), CameraSession.USER);
        File videos = FilePathUtil.getRecordingDir(RuntimeEnvironment.getApplication(), CameraSession.USER);
        live.findViewById(R.id.capture).performClick();
        // Waits for exactly one file in the snapshot folder: the picture just taken.
        assertTrue("snapshot saved", waitFor(() -> pictures.list().length == 1));
        live.findViewById(R.id.player_snap).performClick(); // the corner preview of the new picture opens it
        // Robolectric does not start the activity; it only records the intent, whose target must
        // be the gallery screen.
        Intent gallery = Shadows.shadowOf(live).getNextStartedActivity();
        assertEquals(GalleryExplore.class.getName(), gallery.getComponent().getClassName());
        View record = live.findViewById(R.id.record);
        // One 320x180 picture at 3/2 bytes a pixel is 86,400 bytes, so the wait below passes once
        // the single recording file exceeds four pictures, 345,600 bytes.
        record.performClick();
        // the recorder takes the decoded 320x180 pictures (and the camera's sound) until stopped
        assertTrue("recording holds pictures", waitFor(() -> videos.list().length == 1
                && videos.listFiles()[0].length() > 4 * 320 * 180 * 3 / 2));
        record.performClick();
        live.findViewById(R.id.back).performClick();

        NoScrollViewPager pager = main.findViewById(R.id.view_pager);
        // Index 2 is the album tab; false switches to it without the smooth scroll.
        pager.setCurrentItem(2, false);
        AlbumFragment album = (AlbumFragment) ((ViewPagerAdapter) pager.getAdapter()).getItem(2);
        // Passes once the album fragment is attached and one of its child fragments, each cast to
        // FileExplore, counts two files.
        assertTrue("album lists the picture and the video", waitFor(() -> album.isAdded()
                && album.getChildFragmentManager().getFragments().stream().anyMatch(f -> ((FileExplore) f).getFileSize() == 2)));
    }

    /** Encoders that start units with 00 00 01, or mark them 0x27 and 0x25: parameter sets come before each picture. */
    @Test
    public void recordingTakesOtherEncodersUnits() throws Exception {
        // In each pair the first unit is installed as the parameter set and the second as the key
        // frame; the prefixes differ in length (three bytes, then four).
        for (byte[][] units : new byte[][][]{{{0, 0, 1, 0x67}, {0, 0, 1, 0x65}}, {{0, 0, 0, 1, 0x27}, {0, 0, 0, 1, 0x25}}}) {
            installAvcEncoder(units[0], units[1]);
            File file = File.createTempFile("record", ".mp4");
            // The recorder is driven directly here, without the live screen.
            Decoder decoder = new Decoder(RuntimeEnvironment.getApplication(), Decoder.DECODE_TYPE_H264);
            assertEquals(1, decoder.startRecordv(file.getPath(), 25, 8000, 1, 16, 320, 180));
            decoder.writeVideoData(new byte[320 * 180 * 3 / 2]);
            // Only one 86,400-byte picture is written, yet the wait asks for more than 172,800
            // bytes. The result is kept and asserted only after recording stops and the decoder is
            // destroyed, so a timeout still releases both.
            boolean recorded = waitFor(() -> file.length() > 2 * 320 * 180 * 3 / 2);
            decoder.stopRecordv();
            decoder.destroy();
            assertTrue("recording holds pictures", recorded);
            // The chunk is "V", the unit's length as four little-endian bytes (4 for the first
            // pair, 5 for the second), then the unit; ISO-8859-1 maps each byte to one char, so
            // string and file offsets match.
            String chunk = "V" + new String(new byte[]{(byte) units[0].length, 0, 0, 0}, StandardCharsets.ISO_8859_1)
                    + new String(units[0], StandardCharsets.ISO_8859_1);
            String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            // Different first and last positions mean the chunk occurs at least twice in the file.
            assertTrue("parameter sets repeated", content.indexOf(chunk) != content.lastIndexOf(chunk));
        }
    }

    private static void installAvcEncoder() {
        installAvcEncoder(new byte[]{0, 0, 0, 1, 0x67}, new byte[]{0, 0, 0, 1, 0x65});
    }

    /** The phone's H.264 encoder, which the host lacks: a parameter-set unit first, then each picture as a key frame. */
    private static void installAvcEncoder(byte[] parameterSets, byte[] keyFrame) {
        // Input and output buffers of 1 << 18 = 262,144 bytes each, enough for a unit plus one
        // 86,400-byte picture.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1 << 18, 1 << 18,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    // Per codec instance: false until the first call has produced the
                    // parameter-set unit.
                    boolean configured;

                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        out.put(configured ? keyFrame : parameterSets);
                        if (configured) {
                            // The first call drops its input; later calls pass the picture bytes
                            // through unchanged after the key-frame unit.
                            out.put(in);
                        }
                        configured = true;
                    }
                }));
    }
}
