/*
 * Checks the cloud recording tab end to end under Robolectric. A camera is signed in and given a
 * plan and one 8-second recording today in CloudStandIn's state, and only then are the device list
 * loaded and CloudSdRecordActivity opened for it. The test polls the fragment's private record
 * list, read by reflection, and checks the record's start and length. It then agrees to the
 * network prompt and follows the private player fields down to the player to see it playing.
 */
package bridetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static video.CameraSession.waitFor;

import android.content.Intent;

import base.module.BaseApplication;
import cloudstandin.CloudStandIn;
import cloudstandin.CloudState;

import com.huawei.ipc_honor.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import com.velravik.player.SPlayer;
import com.velravik.video.sdk.player.VelravikPlayer;

import video.CameraSession;
import video.VideoBaseFragment;
import video.bean.CloudRecordInfo;
import video.model.DeviceListModel;
import video.wedgit.PlayerBox;

@RunWith(RobolectricTestRunner.class)
public class CloudRecordTest {

    @BeforeClass
    public static void startCloud() throws Exception {
        // Runs once before any test in the class, so the cloud answers the app's calls; the test
        // later reaches the same state through CloudStandIn.start().state().
        CloudStandIn.start();
    }

    /**
     * getDeclaredField only sees fields declared on c itself, not inherited ones, so callers pass
     * the declaring class (mPlayer is read through VideoBaseFragment, not the fragment's own
     * class); reflection failures become an AssertionError so the test fails instead of throwing a
     * checked exception.
     */
    private static Object field(Class<?> c, Object o, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<CloudRecordInfo> records(CloudSDRecordFragment f) {
        return (List<CloudRecordInfo>) field(CloudSDRecordFragment.class, f, "mRecordInfos");
    }

    /** A camera with a running plan: the cloud tab lists the recording it uploaded today and plays it. */
    @Test
    public void cloudTabListsUploadedRecordingAndPlaysIt() throws Exception {
        // The nanoTime suffix gives each run a fresh camera id, so it does not meet a camera put
        // in the shared cloud state earlier.
        String id = "cam-cloud-" + System.nanoTime();
        CameraSession.signInWithCamera(id, "Porch");
        CloudState s = CloudStandIn.start().state();
        // The plan ends 30 days from now; the L keeps the product in long arithmetic, since 30 ×
        // 86400000 = 2,592,000,000 is above the int maximum of 2,147,483,647.
        s.buyCloudPlan(id, System.currentTimeMillis() + 30L * 86400000L);
        // an 8 s recording today, uploaded by the camera
        Calendar today = Calendar.getInstance();
        // Sets the calendar to today's midnight; the millisecond field is not cleared, but the
        // division by 1000 on the next line drops it.
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // Start is the later of midnight and one minute ago, cut to whole seconds: at 14:00:00.500
        // it is 13:59:00.000, and at 00:00:30 one minute ago falls on yesterday, so midnight is
        // taken and the recording stays inside today.
        long start = Math.max(today.getTimeInMillis() / 1000, System.currentTimeMillis() / 1000 - 60) * 1000;
        s.addRecording(id, start, 8000, 0);
        // Blocks for the first device list result, so the list holds the camera before the screen
        // that looks it up by device_id is built.
        new DeviceListModel().getDeviceList().toBlocking().first();

        CloudSdRecordActivity screen = Robolectric.buildActivity(CloudSdRecordActivity.class,
                new Intent(BaseApplication.get(), CloudSdRecordActivity.class).putExtra("device_id", id)).setup().get();
        // No tab is tapped: right after setup the fragment in fragment_wrapper is the cloud one.
        CloudSDRecordFragment cloud = (CloudSDRecordFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_wrapper);
        // waitFor polls until the list holds exactly the one recording added above.
        assertTrue("the recording shows", waitFor(() -> records(cloud).size() == 1));
        CloudRecordInfo r = records(cloud).get(0);
        // Compared to the millisecond, which holds because start was cut to whole seconds before
        // it was stored.
        assertEquals(start, r.getStartTime());
        assertEquals(8000, r.getTimeLen());
        // the latest recording's file address is fetched to play it; the user agrees to play on this network
        assertTrue(waitFor(() -> !cloud.isShowLoading()));
        // The network prompt only counts once loading has ended; tapping cloud_watch below is the
        // user's consent.
        assertTrue(cloud.getView().findViewById(R.id.watch_end_prompt_open).isShown());
        cloud.getView().findViewById(R.id.cloud_watch).performClick();
        // the player is started on the recording: it downloads the file and its frames reach the player
        Object box = field(VideoBaseFragment.class, cloud, "mPlayer");
        // box is the PlayerBox held in VideoBaseFragment's mPlayer; its own mPlayer is an SPlayer,
        // and getPlayer(0) is its first player.
        VelravikPlayer player = (VelravikPlayer) ((SPlayer) field(PlayerBox.class, box, "mPlayer")).getPlayer(0);
        assertEquals(id, player.getDeviceId());
        assertTrue("the recording plays", waitFor(player::isPlaying));
    }
}
