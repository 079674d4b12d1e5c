/*
 * Formats the camera's SD card from the storage screen and checks the result in two places. The
 * test signs in, waits for the device list to cache the camera, opens DevSettingActivity from the
 * recorded intent and follows the storage row to StorageSetActivity. After the format dialog is
 * confirmed, success is detected through the latest toast. The device card's recordings entry then
 * opens CloudSdRecordActivity, whose SD card tab must show the empty recordings message.
 */
package com.hw.velravik.camera.devsetting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.devsetting.sd_manage.StorageSetActivity;
import com.velravik.sdk.platform.cache.DeviceCache;

import bridetia.CloudSdRecordActivity;
import cloudstandin.CloudStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import video.CameraSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static video.CameraSession.waitFor;

@RunWith(RobolectricTestRunner.class)
public class SdCardFormatTest {
    private static final String CAM = "cam-sdformat-1";

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudStandIn.start();
    }

    /** Device settings -> storage -> format SD card: the app polls the camera until it is done and says so; the recordings screen's SD card tab then lists none. */
    @Test
    public void formatEmptiesTheCard() throws Exception {
        CameraSession.signInWithCamera(CAM, "Attic");
        Activity main = CameraSession.openMain(); // its device list fills the device cache
        // The camera must be in the cache before settings are opened for it.
        assertTrue(waitFor(() -> DeviceCache.getInstance().getDevice(CAM) != null));

        DevSettingActivity.startActivity(main, CAM);
        DevSettingActivity settings = Robolectric.buildActivity(DevSettingActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        settings.velravikSaveManagerRl.performClick();
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        // Checked before building, so a different target fails here rather than later.
        assertEquals(StorageSetActivity.class.getName(), next.getComponent().getClassName());
        Activity storage = Robolectric.buildActivity(StorageSetActivity.class, next).setup().get();
        storage.findViewById(R.id.velravik_init_sd_rl).performClick(); // asks first
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();

        String done = storage.getString(R.string.format_sd_card_success);
        // String.valueOf turns a missing toast into the text null, so the poll keeps going instead
        // of throwing before any toast appears.
        assertTrue("format reported done", waitFor(() -> done.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));

        RecyclerView list = main.findViewById(R.id.devs_clv);
        // The recordings button lives on the main screen built earlier; the poll waits for the
        // list to bind it.
        assertTrue(waitFor(() -> list.findViewById(R.id.item_bridetia) != null));
        list.findViewById(R.id.item_bridetia).performClick(); // the camera's recordings
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CloudSdRecordActivity.class.getName(), open.getComponent().getClassName());
        CloudSdRecordActivity screen = Robolectric.buildActivity(CloudSdRecordActivity.class, open).setup().get();
        screen.findViewById(R.id.radio_title_right).performClick(); // the SD card tab
        // The fragment in fragment_wrapper is read right after the click, so the tab switch must
        // have placed it there by then.
        View sd = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_wrapper).getView();
        TextView exception = sd.findViewById(R.id.exception_des);
        // The message view is polled until shown, and its text is compared only after that.
        assertTrue("the tab tells the card has no recordings", waitFor(exception::isShown));
        assertEquals(main.getString(R.string.record_null), exception.getText().toString());
    }
}
