package video;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.devsetting.DevSettingActivity;
import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;

import java.util.List;
import java.util.Map;

import cloudstandin.CloudStandIn;
import main.MainActivity;
import video.adapter.DeviceAdapter;
import video.presenter.FirmwareListPresenterImpl;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static video.CameraSession.waitFor;

@RunWith(RobolectricTestRunner.class)
public class DeviceListFragmentTest {

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudStandIn.start();
    }

    /** Each test starts the app anew: the SDK is installed again. */
    @After
    public void uninstall() {
        DeviceCache.getInstance().release();
        UserCache.getCache().release();
        Velravik.get().destroy();
    }

    /** An offline camera shows its offline card, and tapping it opens its settings instead of live video. */
    @Test
    public void offlineCameraOpensSettingsNotLiveVideo() throws Exception {
        CameraSession.signInWithCamera("cam-off-1", "Attic", 0);
        MainActivity main = CameraSession.openMain();
        RecyclerView list = main.findViewById(R.id.devs_clv);
        assertTrue(waitFor(() -> list.findViewById(R.id.thumb) != null));
        assertEquals(View.VISIBLE, list.findViewById(R.id.off_layout).getVisibility());
        assertTrue("Check again", list.findViewById(R.id.video_card_offline_link).isShown());
        assertTrue("Why is it offline?", list.findViewById(R.id.video_card_offline_help).isShown());
        assertFalse("no play control", list.findViewById(R.id.card_play).isShown());

        list.findViewById(R.id.thumb).performClick();
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(DevSettingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("cam-off-1", open.getStringExtra(DevSettingActivity.KEY_DEVICE_ID));
    }

    /** Play asked for a camera whose card is not laid out (as the scroll listener asks) leaves its play control for when it is scrolled to. */
    @Test
    public void playAskedForAnUnseenCardLeavesItsPlayControl() throws Exception {
        CameraSession.signInWithCamera("cam-unseen-1", "Hall");
        CameraSession.signInWithCamera("cam-unseen-2", "Garage");
        MainActivity main = CameraSession.openMain();
        RecyclerView list = main.findViewById(R.id.devs_clv);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() >= 2 && list.findViewById(R.id.thumb) != null));
        assertNull("the second card is below the first one", list.findViewHolderForAdapterPosition(1));

        ((DeviceAdapter) list.getAdapter()).onPlayVideo(list, 1, true);
        list.scrollToPosition(1);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(1) != null));
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("online cameras come first", View.GONE, card.findViewById(R.id.off_layout).getVisibility());
        assertTrue("play control", card.findViewById(R.id.card_play).isShown());
    }

    /** The firmware check of a camera fails (the cloud cannot be reached): the list still gets the upgrade state the phone keeps for it. */
    @Test
    public void storedUpgradeStateShownWhenTheCheckFails() throws Exception {
        CameraSession.signInWithCamera("cam-fw-down", "Loft");
        MainActivity main = CameraSession.openMain();
        assertTrue(waitFor(() -> DeviceCache.getInstance().getDevice("cam-fw-down") != null));
        Map<?, ?>[] shown = {null};
        FirmwareListPresenterImpl firmware = new FirmwareListPresenterImpl((states, forced) -> shown[0] = states);

        CloudStandIn.start().stop();
        try {
            Thread.sleep(500); // the list's own checks answered before the stop have stored their state
            FirmUpgradeDao.updateDevUpgradeStatus(main, "cam-fw-down", 2, System.currentTimeMillis()); // upgrading
            firmware.checkRomUpdateState(main, List.of("cam-fw-down"));
            assertTrue(waitFor(() -> shown[0] != null));
            assertEquals(2, shown[0].get("cam-fw-down"));
        } finally {
            CloudStandIn.start();
        }
    }
}
