/*
 * Opens the SD card tab of CloudSdRecordActivity for a camera added to CloudStandIn without being
 * marked online, and waits for the fragment's exception text to show the device-offline string.
 */
package bridetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import album.MediaTestBase;
import base.module.BaseApplication;
import cloudstandin.CloudStandIn;

import com.huawei.ipc_honor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import video.model.DeviceListModel;

/**
 * MediaTestBase supplies signUp, signIn and await.
 */
public class CloudSdRecordOfflineTest extends MediaTestBase {

    /** An offline camera's SD tab shows the offline notice instead of recordings. */
    @Test
    public void offlineCameraShowsOfflineNotice() throws Exception {
        String user = signUp("sdoff");
        signIn(user);
        String id = "cam-off-" + System.nanoTime();
        // Unlike the SD tab test, online is left as addDevice sets it, which the screen then
        // reports as offline.
        CloudStandIn.start().state().addDevice(user, id, "Shed", "");
        new DeviceListModel().getDeviceList().toBlocking().first();

        CloudSdRecordActivity screen = Robolectric.buildActivity(CloudSdRecordActivity.class,
                new Intent(BaseApplication.get(), CloudSdRecordActivity.class).putExtra("device_id", id)).setup().get();
        screen.findViewById(R.id.radio_title_right).performClick(); // the SD card tab
        Fragment sd = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_wrapper);
        TextView notice = sd.getView().findViewById(R.id.exception_des);
        // The notice appears after the device's state is read, so await polls for it instead of
        // checking at once.
        assertTrue(await(() -> notice.isShown()));
        assertEquals(screen.getString(R.string.dev_is_offline), notice.getText().toString());
    }
}
