package com.hw.velravik.camera.visitorrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static video.CameraSession.waitFor;

import androidx.recyclerview.widget.RecyclerView;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.Screens;
import com.hw.velravik.camera.devsetting.DevSettingActivity;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloudstandin.CloudStandIn;
import cloudstandin.CloudState;
import main.MainActivity;
import video.CameraSession;

@RunWith(RobolectricTestRunner.class)
public class VisitorRecordTest {
    /**
     * Both visits read the visitor records of this one camera.
     */
    private static final String CAM = "cam-visitor-1";

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudStandIn.start();
    }

    /**
     * Settings -> visitor records says that no one has watched yet; once others have, it lists who else
     * watched the camera (the owner's own watching is left out).
     */
    @Test
    public void visitorRecordsListOthersWhoWatched() throws Exception {
        CameraSession.signInWithCamera(CAM, "Hall");
        MainActivity main = CameraSession.openMain();
        // The settings screen needs the camera in DeviceCache, so the test waits for the device
        // list to load it.
        assertTrue(waitFor(() -> DeviceCache.getInstance().getDevice(CAM) != null));
        DevSettingActivity.startActivity(main, CAM); // as the device list's settings entry does
        DevSettingActivity settings = Screens.next(main, DevSettingActivity.class);
        Screens.tap(settings, R.id.velravik_setting_visitor_rl);
        VisitorRecordActivity none = Screens.next(settings, VisitorRecordActivity.class);
        // In the empty state the list is hidden and the no-records text is shown instead.
        assertTrue("no visitors: it says so", waitFor(() -> !none.findViewById(R.id.rlv_visitor_record_list).isShown()
                && Screens.texts(none).contains("No records yet")));

        CloudState cloud = CloudStandIn.start().state();
        // Watch times are in seconds, so the visitor is recorded as watching 3600 s, one hour,
        // before now.
        long now = System.currentTimeMillis() / 1000;
        cloud.watch(CAM, cloud.thirdAccount(1, "visitor-1", "Grandma").userName, now - 3600);
        // The owner's own watch is reported at the same moment; the single-row assertion below
        // shows it is not listed.
        Velravik.get().getDeviceInfoService().reportDeviceWatchInfo(1, CAM, now).toBlocking().first(); // the owner watches too
        Screens.tap(settings, R.id.velravik_setting_visitor_rl);
        VisitorRecordActivity records = Screens.next(settings, VisitorRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rlv_visitor_record_list);
        assertTrue("the other visitor is listed", waitFor(() -> Screens.texts(records).contains("Grandma")));
        // Exactly one row: the third account, not the owner.
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(records.findViewById(R.id.null_tip).isShown());
    }
}
