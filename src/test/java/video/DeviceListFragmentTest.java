package video;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.devsetting.DevSettingActivity;

import cloudstandin.CloudStandIn;
import main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static video.CameraSession.waitFor;

@RunWith(RobolectricTestRunner.class)
public class DeviceListFragmentTest {

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudStandIn.start();
    }

    /** An offline camera shows its offline card, and tapping it opens its settings instead of live video. */
    @Test
    public void offlineCameraOpensSettingsNotLiveVideo() throws Exception {
        // Online flag 0: the cloud lists this camera as offline.
        CameraSession.signInWithCamera("cam-off-1", "Attic", 0);
        MainActivity main = CameraSession.openMain();
        RecyclerView list = main.findViewById(R.id.devs_clv);
        // Waits until the list has bound the camera's card.
        assertTrue(waitFor(() -> list.findViewById(R.id.thumb) != null));
        assertEquals(View.VISIBLE, list.findViewById(R.id.off_layout).getVisibility());
        assertTrue("Check again", list.findViewById(R.id.video_card_offline_link).isShown());
        assertTrue("Why is it offline?", list.findViewById(R.id.video_card_offline_help).isShown());
        // isShown is false when the view or any of its parents is hidden.
        assertFalse("no play control", list.findViewById(R.id.card_play).isShown());

        list.findViewById(R.id.thumb).performClick();
        // The tap is recorded, not launched; the test checks the target screen and the device id
        // it carries.
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(DevSettingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("cam-off-1", open.getStringExtra(DevSettingActivity.KEY_DEVICE_ID));
    }
}
