package video;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.ipc_honor.R;
import com.velravik.video.thumb.task.obtianDeviceThumb.PreObtainDeviceThumbTaskManager;

import cloudstandin.CloudStandIn;
import main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static video.CameraSession.waitFor;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoActivityTest {

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudStandIn.start();
    }

    /** Main screen's device list -> tap the camera -> live video plays and its controls come alive. */
    @Test
    public void openingCameraFromListPlaysLiveVideo() throws Exception {
        CameraSession.signInWithCamera("cam-live-1", "Hall");
        MainActivity main = CameraSession.openMain();
        main.OnMaskVisibleChanged(false); // the generated layout's mask (a plain View) would cover the pager
        RecyclerView list = main.findViewById(R.id.devs_clv);
        assertTrue("device list shows the camera", waitFor(() -> list.findViewById(R.id.thumb) != null));
        // the list first takes a thumbnail from the camera (a short stream of its own); tap once it is done
        assertTrue("thumbnail taken", waitFor(() -> PreObtainDeviceThumbTaskManager.getInstance().mRunningTaskList.isEmpty()));
        list.findViewById(R.id.thumb).performClick();

        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull("tapping an online camera opens live video", open);
        assertEquals(LiveVideoActivity.class.getName(), open.getComponent().getClassName());
        LiveVideoActivity live = Robolectric.buildActivity(LiveVideoActivity.class, open).setup().get();
        assertTrue("the network notice asks first", live.findViewById(R.id.watch_end_prompt_open).isShown());
        live.findViewById(R.id.cloud_watch).performClick(); // the user agrees to play on this network
        View talk = live.findViewById(R.id.talk);
        // enabled once the first camera frame is decoded and rendered (the player reports RUNNING)
        assertTrue("video plays: talk control enabled", waitFor(talk::isEnabled));
    }
}
