package bridetia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.devsetting.DevSettingActivity;
import com.hw.velravik.camera.devsetting.sd_manage.StorageSetActivity;
import com.velravik.sdk.platform.cache.DeviceCache;

import cloudstandin.CloudStandIn;
import main.MainActivity;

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
public class SdCardFormattedTest {

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudStandIn.start();
    }

    /** Device settings -> storage -> format; then the recordings screen's SD card tab lists none. */
    @Test
    public void formattedCardListsNoRecordings() throws Exception {
        String cam = "cam-sdplay-2";
        CameraSession.signInWithCamera(cam, "Shed");
        MainActivity main = CameraSession.openMain();
        assertTrue(waitFor(() -> DeviceCache.getInstance().getDevice(cam) != null)); // filled by the device list
        DevSettingActivity.startActivity(main, cam);
        DevSettingActivity settings = Robolectric.buildActivity(DevSettingActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.velravik_save_manager_rl).performClick();
        Activity storage = Robolectric.buildActivity(StorageSetActivity.class,
                Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        storage.findViewById(R.id.velravik_init_sd_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        String done = storage.getString(R.string.format_sd_card_success);
        assertTrue(waitFor(() -> done.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));

        main.OnMaskVisibleChanged(false); // the generated layout's mask (a plain View) would cover the pager
        RecyclerView list = main.findViewById(R.id.devs_clv);
        assertTrue(waitFor(() -> list.findViewById(R.id.item_bridetia) != null));
        list.findViewById(R.id.item_bridetia).performClick(); // the camera's recordings
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CloudSdRecordActivity.class.getName(), open.getComponent().getClassName());
        CloudSdRecordActivity screen = Robolectric.buildActivity(CloudSdRecordActivity.class, open).setup().get();
        screen.mTitleGroup.check(View.generateViewId()); // any id but the left radio's is the SD card tab
        View sd = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_wrapper).getView();
        TextView exception = sd.findViewById(R.id.exception_des);
        assertTrue("the tab tells the card has no recordings", waitFor(exception::isShown));
        assertEquals(main.getString(R.string.record_null), exception.getText().toString());
    }
}
