package bridetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import album.MediaTestBase;
import base.module.BaseApplication;
import cloudstandin.CloudStandIn;

import com.huawei.ipc_honor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

import video.bean.CloudRecordInfo;
import video.model.DeviceListModel;

public class CloudSdRecordActivityTest extends MediaTestBase {

    private static Object field(Object o, String name) throws Exception {
        return field(CloudSDRecordFragment.class, o, name);
    }

    private static Object field(Class<?> c, Object o, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The SD card tab lists the camera's recordings of today and starts the latest one once the user agrees to play on this network. */
    @Test
    @SuppressWarnings("unchecked")
    public void sdTabListsTodaysRecordingsAndPlays() throws Exception {
        String user = signUp("sd");
        signIn(user);
        String id = "cam-sd-" + System.nanoTime();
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
        for (CloudRecordInfo r : (List<CloudRecordInfo>) field(sd, "mRecordInfos")) {
            assertTrue(r.getStartTime() >= dayStart && r.getStartTime() < dayStart + 86400000L);
        }
        // first play on this network: the user agrees on the network notice
        assertEquals(View.VISIBLE, sd.getView().findViewById(R.id.watch_end_prompt_open).getVisibility());
        sd.getView().findViewById(R.id.cloud_watch).performClick();
        // the camera plays the chosen recording: the player reports playing once its first frame is decoded
        assertEquals(View.GONE, sd.getView().findViewById(R.id.watch_end_prompt_open).getVisibility());
        assertTrue(await(() -> (Boolean) field(sd, "mPlaying")));
    }
}
