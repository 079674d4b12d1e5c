package com.hw.velravik.camera.dynamic;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.Screens;
import com.hw.velravik.camera.thumbnail.BitmapLoader;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import album.widget.NoScrollViewPager;
import cloudstandin.CloudStandIn;
import cloudstandin.CloudState;
import main.MainActivity;
import video.CameraSession;

@RunWith(RobolectricTestRunner.class)
public class AlarmMessageTest {
    static CloudStandIn cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = CloudStandIn.start();
    }

    /** Alarms a camera reported show on the messages tab with the camera's snapshot. */
    @Test
    public void reportedAlarmShows() throws Exception {
        CameraSession.signInWithCamera("cam-alarm-1", "Porch");
        long now = System.currentTimeMillis();
        // Motion is one minute old and sound two, so motion is the newest and is listed first.
        CloudState.Alarm motion = cloud.state().reportAlarm("cam-alarm-1", PushMsgType.MOTION.getNum(), now - 60_000);
        cloud.state().reportAlarm("cam-alarm-1", PushMsgType.SOUND.getNum(), now - 120_000);

        MainActivity main = CameraSession.openMain();
        ((NoScrollViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1, false); // the messages tab's click
        RecyclerView list = main.findViewById(R.id.rv_dynamic);
        String title = main.getString(R.string.warn_message_motion);
        // both alarms and the list's footer; the newest shows first, with the camera's name
        assertTrue("alarms listed", CameraSession.waitFor(() -> list.getAdapter().getItemCount() == 3
                && Screens.texts(list).contains(title) && Screens.texts(list).contains("Porch")));
        assertTrue("the filter bar", main.findViewById(R.id.tv_select_device).isShown());
        // the newest alarm's snapshot comes from the cloud through its signed address
        assertTrue("snapshot loaded", CameraSession.waitFor(() ->
                BitmapLoader.getInstance(main).getBitmapFromMemoryCache(motion.pushId) != null));
    }
}
