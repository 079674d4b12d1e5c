package bridetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import album.MediaTestBase;
import base.module.BaseApplication;
import bridetia.wedgit.timeline.TimeLineView;
import camerastandin.CameraSite;
import cloudstandin.CloudStandIn;

import com.huawei.ipc_honor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import video.VideoBaseFragment;
import video.bean.CloudRecordInfo;
import video.model.DeviceListModel;

public class CloudSdRecordActivityTest extends MediaTestBase {

    /**
     * Shorthand for fields declared on CloudSDRecordFragment.
     */
    private static Object field(Object o, String name) throws Exception {
        return field(CloudSDRecordFragment.class, o, name);
    }

    private static Object field(Class<?> c, Object o, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The SD card tab lists the camera's recordings of today, starts the latest one once the user agrees to play on this network, and plays from a time picked on the time line. */
    @Test
    @SuppressWarnings("unchecked")
    public void sdTabListsTodaysRecordingsAndPlays() throws Exception {
        String user = signUp("sd");
        signIn(user);
        String id = "cam-sd-" + System.nanoTime();
        // online = 1 marks the camera online, so the SD tab lists its recordings.
        CloudStandIn.start().state().addDevice(user, id, "Garden", "").online = 1;
        new DeviceListModel().getDeviceList().toBlocking().first();

        CloudSdRecordActivity screen = Robolectric.buildActivity(CloudSdRecordActivity.class,
                new Intent(BaseApplication.get(), CloudSdRecordActivity.class).putExtra("device_id", id)).setup().get();
        View sdTab = screen.findViewById(R.id.radio_title_right);
        assertTrue(sdTab.isShown());
        sdTab.performClick();
        final Fragment sd = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_wrapper);
        assertTrue(await(() -> ((List<?>) field(sd, "mRecordInfos")).size() > 0));
        long dayStart = (Long) field(sd, "mDayStart");
        // Every listed recording starts within [dayStart, dayStart + 24 h).
        for (CloudRecordInfo r : (List<CloudRecordInfo>) field(sd, "mRecordInfos")) {
            assertTrue(r.getStartTime() >= dayStart && r.getStartTime() < dayStart + 86400000L);
        }
        // first play on this network: the user agrees on the network notice
        assertEquals(View.VISIBLE, sd.getView().findViewById(R.id.watch_end_prompt_open).getVisibility());
        sd.getView().findViewById(R.id.cloud_watch).performClick();
        // the camera plays the chosen recording: the player reports playing once its first frame is decoded
        assertEquals(View.GONE, sd.getView().findViewById(R.id.watch_end_prompt_open).getVisibility());
        assertTrue(await(() -> (Boolean) field(sd, "mPlaying")));
        // Exactly one play request has reached the camera so far.
        assertEquals(1, CameraSite.recordsPlayed(id).length);

        // while it plays, the user drags the time line back into the day's first recording and lets go
        List<CloudRecordInfo> records = (List<CloudRecordInfo>) field(sd, "mRecordInfos");
        // The midpoint of the day's first recording, in milliseconds.
        long picked = records.get(0).getStartTime() + records.get(0).getTimeLen() / 2;
        TimeLineView timeLine = (TimeLineView) field(sd, "mTimeLineView");
        View ruler = timeLine.getScrollView();
        // DOWN before the scroll and UP after it frame the scroll as a drag that ends when the
        // finger lifts.
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        timeLine.scrollToTime(picked);
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // the time line shows the picked time
        TextView time = (TextView) field(VideoBaseFragment.class, sd, "mCurrentTimeTv");
        assertTrue(time.isShown());
        String[] hms = time.getText().toString().split(":");
        // The shown H:M:S becomes seconds, e.g. "07:30:15" is 27015.
        long shown = Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]);
        // Advances the main looper clock by 300 ms so tasks posted with delays up to that run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // the camera is asked to play its card from the time shown, and the player plays it
        assertTrue(await(() -> CameraSite.recordsPlayed(id).length == 2));
        // The second request is in seconds: the day start in seconds plus the time shown.
        assertEquals(dayStart / 1000 + shown, CameraSite.recordsPlayed(id)[1]);
        assertTrue(await(() -> (Boolean) field(sd, "mPlaying")));
    }
}
