package com.hw.velravik.camera.devsetting;

import android.app.Activity;
import android.content.Intent;

import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.devsetting.sd_manage.StorageSetActivity;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.platform.cache.DeviceCache;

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

    /** Device settings -> storage -> format SD card: the app polls the camera until it is done and says so; the card is empty. */
    @Test
    public void formatEmptiesTheCard() throws Exception {
        CameraSession.signInWithCamera(CAM, "Attic");
        Activity main = CameraSession.openMain(); // its device list fills the device cache
        assertTrue(waitFor(() -> DeviceCache.getInstance().getDevice(CAM) != null));

        DevSettingActivity.startActivity(main, CAM);
        DevSettingActivity settings = Robolectric.buildActivity(DevSettingActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        settings.velravikSaveManagerRl.performClick();
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(StorageSetActivity.class.getName(), next.getComponent().getClassName());
        Activity storage = Robolectric.buildActivity(StorageSetActivity.class, next).setup().get();
        storage.findViewById(R.id.velravik_init_sd_rl).performClick(); // asks first
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();

        String done = storage.getString(R.string.format_sd_card_success);
        assertTrue("format reported done", waitFor(() -> done.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        GetBaseInfoResponse after = card();
        assertEquals("nothing used on the card", after.getSdc_size(), after.getSdc_free());
    }

    private static GetBaseInfoResponse card() {
        GetBaseInfoRequest req = new GetBaseInfoRequest();
        req.setCh_no(1);
        return Velravik.get().getDeviceSdk().command()
                .getBaseInfo(DeviceCache.getInstance().getDevice(CAM).getCmdDeviceInfo(), req).toBlocking().first();
    }
}
