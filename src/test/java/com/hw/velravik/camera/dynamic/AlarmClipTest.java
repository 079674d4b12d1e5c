/*
 * Checks that a motion alarm, tapped on the messages tab, opens WarnRecordActivity and that its
 * clip plays. The cloud is given a running plan and one alarm before the main screen opens. The
 * test switches to the messages tab, waits for the row, taps it and agrees to play on this
 * network. It then reaches the player through two private fields read by the field helper and
 * waits for it to play.
 */
package com.hw.velravik.camera.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static video.CameraSession.waitFor;

import androidx.recyclerview.widget.RecyclerView;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.Screens;
import com.velravik.player.SPlayer;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.video.sdk.player.VelravikPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import album.widget.NoScrollViewPager;
import bridetia.WarnRecordActivity;
import cloudstandin.CloudStandIn;
import main.MainActivity;
import video.CameraSession;
import video.VideoBaseFragment;
import video.wedgit.PlayerBox;

@RunWith(RobolectricTestRunner.class)
public class AlarmClipTest {
    /**
     * Set once in startCloud and used by the test to seed the cloud's state.
     */
    static CloudStandIn cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = CloudStandIn.start();
    }

    /**
     * getDeclaredField looks only at fields declared by c itself, not its superclasses, so each
     * call names the class that declares mPlayer.
     */
    private static Object field(Class<?> c, Object o, String name) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** An alarm with a clip, tapped on the messages tab, opens its screen and the clip plays there. */
    @Test
    public void tappedAlarmPlaysItsClip() throws Exception {
        String id = "cam-clip-1";
        CameraSession.signInWithCamera(id, "Porch");
        long now = System.currentTimeMillis();
        // 30L * 86400000L is 2,592,000,000 ms, thirty days ahead; the L keeps the product a long,
        // since it is larger than the int maximum of 2,147,483,647.
        cloud.state().buyCloudPlan(id, now + 30L * 86400000L); // the camera uploads clips while a plan runs
        // 60_000 ms puts the alarm one minute in the past.
        cloud.state().reportAlarm(id, PushMsgType.MOTION.getNum(), now - 60_000);

        MainActivity main = CameraSession.openMain();
        ((NoScrollViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1, false); // the messages tab's click
        RecyclerView list = main.findViewById(R.id.rv_dynamic);
        // A count of 2 means the one alarm plus one more item; the second condition waits until
        // position 0 has a bound view holder that can be tapped.
        assertTrue("alarm listed", waitFor(() -> list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(0) != null));
        Screens.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item_body));

        WarnRecordActivity screen = Screens.next(main, WarnRecordActivity.class);
        VideoBaseFragment clip = (VideoBaseFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_wrapper);
        // the clip's files are found; the user agrees to play on this network
        assertTrue(waitFor(() -> clip.getView().findViewById(R.id.watch_end_prompt_open).isShown()));
        Screens.tap(clip.getView().findViewById(R.id.cloud_watch));
        // The fragment's mPlayer holds a PlayerBox, and that box's own mPlayer holds the SPlayer;
        // getPlayer(0) is cast to VelravikPlayer.
        Object box = field(VideoBaseFragment.class, clip, "mPlayer");
        VelravikPlayer player = (VelravikPlayer) ((SPlayer) field(PlayerBox.class, box, "mPlayer")).getPlayer(0);
        // Checks that the player is bound to this camera before waiting for playback.
        assertEquals(id, player.getDeviceId());
        assertTrue("the clip plays", waitFor(player::isPlaying));
    }
}
