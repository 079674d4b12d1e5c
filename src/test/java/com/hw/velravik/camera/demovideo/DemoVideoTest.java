/*
 * Drives the demo video flow from the device list to the end of playback. A click on the demo row
 * must start DemoVideoActivity, and the test builds that activity from the captured intent. It
 * checks the loading dialog and the mask while the address is fetched, and compares the played URI
 * with what ClientService returns for the same request. A MediaPlayer is then fed the prepared and
 * completion callbacks of the VideoView, and the main looper is idled so they run in order.
 */
package com.hw.velravik.camera.demovideo;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.hw.velravik.camera.R;
import com.velravik.sdk.platform.service.v5.ClientService;

import cloudstandin.CloudStandIn;
import main.MainActivity;
import video.CameraSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static video.CameraSession.waitFor;

@RunWith(RobolectricTestRunner.class)
public class DemoVideoTest {

    @BeforeClass
    public static void startCloud() throws Exception {
        // Runs once for the class, before any sign-in below.
        CloudStandIn.start();
    }

    /** Device list -> tap the demo video row -> the platform's demo plays, the mask lifts once prepared, the screen closes at its end. */
    @Test
    public void demoVideoRowPlaysPlatformDemoAndClosesAtEnd() throws Exception {
        CameraSession.signInWithCamera("cam-demo-1", "Porch");
        MainActivity main = CameraSession.openMain();
        View row = main.findViewById(R.id.refer_video_rl);
        assertTrue("demo video row shown", waitFor(row::isShown));
        row.performClick();
        // getNextStartedActivity removes the intent from the recorded queue, so it is read once
        // here and reused to build the demo screen.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(DemoVideoActivity.class.getName(), open.getComponent().getClassName());

        // setup() runs the whole lifecycle up to visible, so the screen's opening work and the
        // loading dialog exist when get() returns.
        DemoVideoActivity demo = Robolectric.buildActivity(DemoVideoActivity.class, open).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue("loading shows while the address is fetched", loading.isShowing());
        View mask = demo.findViewById(R.id.rl_mask);
        ShadowVideoView video = shadowOf((VideoView) demo.findViewById(R.id.video_view));
        // The URI arrives after an asynchronous fetch, so it is polled instead of read right after
        // setup.
        assertTrue("an address reaches the player", waitFor(() -> video.getVideoURIString() != null));
        // Blocks on the first emission of the same request with the same arguments, so the
        // comparison uses the platform's answer rather than a fixed string.
        String platform = ClientService.getService().getDemoVideoAddress(1, 1).toBlocking().first().getVideo_address();
        assertEquals("the platform's address for the demo is played", platform, video.getVideoURIString());
        Uri uri = Uri.parse(video.getVideoURIString());
        // START only records that start() was called on the VideoView; the shadow has played
        // nothing yet.
        assertEquals("asked to play", ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals("mask stays until prepared", View.VISIBLE, mask.getVisibility());
        assertTrue("with its play sign", demo.findViewById(R.id.iv_btn).isShown());

        // ShadowVideoView opens no player: play VideoView's part with a MediaPlayer on that address (1 s, as the demo)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(demo, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer player = new MediaPlayer();
        // Forwards to the VideoView's own prepared listener first, which is what the mask and
        // loading checks observe, then starts playback so the 1000 ms clock begins.
        player.setOnPreparedListener(mp -> {
            video.getOnPreparedListener().onPrepared(mp);
            mp.start();
        });
        // Completion goes straight to the VideoView's listener, the one that must finish the
        // screen.
        player.setOnCompletionListener(video.getOnCompletionListener());
        player.setDataSource(demo, uri);
        player.prepareAsync();
        // Running queued main-looper work delivers onPrepared; without it the mask would still be
        // visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mask hides once prepared", View.GONE, mask.getVisibility());
        assertFalse(demo.findViewById(R.id.iv_btn).isShown());
        assertFalse("loading hides once prepared", loading.isShowing());
        assertFalse("still playing", demo.isFinishing());
        // Advancing the clock by the full 1000 ms lets the shadow player reach its end and call
        // the completion listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("the screen closes when the demo completes", demo.isFinishing());
    }
}
