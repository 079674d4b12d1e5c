/*
 * Walks the camera settings screen row by row. After sign-in the test opens the device card's
 * quick settings popup and follows its More settings button to DevSettingActivity. It waits until
 * the picture flip row is shown and the firmware text is filled. A table then pairs each row id
 * with the label it must show and, where set, the activity its click must start. The firmware and
 * reset rows are tapped last, because they answer with a toast and a dialog instead of a screen.
 */
package com.hw.velravik.camera.devsetting;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.account.Screens;
import com.hw.velravik.camera.devsetting.devwifi.view.DevWifiInfoActivity;
import com.hw.velravik.camera.devsetting.product.SettingProductActivity;
import com.hw.velravik.camera.devsetting.rename.SettingRenameActivity;
import com.hw.velravik.camera.devsetting.safeguard.AlarmSetActivity;
import com.hw.velravik.camera.devsetting.msgpushplan.MsgPushPlanActivity;
import com.hw.velravik.camera.devsetting.screen.IRNightActivity;
import com.hw.velravik.camera.devsetting.screen.ScreenFlipActivity;
import com.hw.velravik.camera.devsetting.sd_manage.StorageSetActivity;
import com.hw.velravik.camera.devsetting.security.SettingSecurityActivity;
import com.hw.velravik.camera.share.SharedUserActivity;
import com.hw.velravik.camera.visitorrecord.VisitorRecordActivity;

import cloudstandin.CloudStandIn;
import main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import video.CameraSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DevSettingRowsTest {

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudStandIn.start();
    }

    /** The device list's settings menu leads to the camera's settings, where each row shows its label and a tap opens what it names. */
    @Test
    public void everyRowShowsItsLabelAndOpensItsScreen() throws Exception {
        CameraSession.signInWithCamera("cam-rows-1", "Porch");
        MainActivity main = CameraSession.openMain();
        RecyclerView list = main.findViewById(R.id.devs_clv);
        // The card's views exist only after the list binds the camera, so the settings button is
        // polled for rather than looked up once.
        assertTrue("the camera's card", CameraSession.waitFor(() -> list.findViewById(R.id.item_settings) != null));
        Screens.tap(list.findViewById(R.id.item_settings));
        // popup() is read twice in the condition; the null check stops isShowing from being called
        // before any popup exists.
        Screens.await("quick settings", () -> popup() != null && popup().isShowing());
        View more = popup().getContentView().findViewById(R.id.bottom_btn);
        // Index 0 is the first text Screens.texts gathers from the button.
        assertEquals("More settings", Screens.texts(more).get(0));
        Screens.tap(more);
        DevSettingActivity settings = Screens.next(main, DevSettingActivity.class);
        // Both conditions are polled together so every row check below runs on a screen that has
        // shown the camera's state.
        Screens.await("the camera's state", () -> settings.findViewById(R.id.screen_rl).isShown()
                && settings.firmwareTv.length() > 0);

        // Each entry is {row id, expected label, target activity or null}. Rows with null are only
        // checked for their label and never tapped, so each intent read in the loop comes from the
        // tap just before it.
        Object[][] rows = {
                {R.id.camera_status_rl, "Camera on", null},
                {R.id.velravik_setting_led_rl, "Status light", null},
                {R.id.receive_app_push_rl, "Alarm notifications in the app", null},
                {R.id.velravik_device_name_rl, "Camera name", SettingRenameActivity.class},
                {R.id.screen_rl, "Picture flip", ScreenFlipActivity.class},
                {R.id.ir_rl, "Night vision", IRNightActivity.class},
                {R.id.alarm_rl, "Alarm settings", AlarmSetActivity.class},
                {R.id.velravik_setting_safeguard_plan_rl, "Alarm schedule", MsgPushPlanActivity.class},
                {R.id.velravik_setting_share_rl, "Share camera", SharedUserActivity.class},
                {R.id.velravik_save_manager_rl, "Storage", StorageSetActivity.class},
                {R.id.velravik_setting_net_rl, "Wi-Fi network", DevWifiInfoActivity.class},
                {R.id.velravik_setting_iot_security_rl, "Detection", SettingSecurityActivity.class},
                {R.id.velravik_setting_iot_enterprise_rl, "Camera info", SettingProductActivity.class},
                {R.id.velravik_setting_visitor_rl, "Visitor records", VisitorRecordActivity.class},
                {R.id.velravik_setting_version_rl, "Firmware version", null},
                {R.id.velravik_setting_reset_rl, "Restore factory settings", null},
        };
        for (Object[] row : rows) {
            // The id is stored as Object, so it is cast back to Integer for the lookup.
            View v = settings.findViewById((Integer) row[0]);
            // contains needs the label to equal one whole entry of Screens.texts; a longer text
            // that merely includes it does not match.
            assertTrue(row[1] + " shown with its label", v.isShown() && Screens.texts(v).contains(row[1]));
            if (row[2] != null) {
                Screens.tap(v);
                // If a tap started no screen, opened is null and the next line throws.
                Intent opened = Shadows.shadowOf(settings).getNextStartedActivity();
                // The label doubles as the assertion message, so a failure names the row.
                assertEquals(row[1].toString(), ((Class<?>) row[2]).getName(), opened.getComponent().getClassName());
            }
        }
        // the firmware row: the stand-in offers no newer firmware, so the app says it is up to date
        Screens.tap(settings, R.id.velravik_setting_version_rl);
        // The expected toast text comes from the string resource rather than a literal.
        assertEquals(settings.getString(R.string.rom_ver_is_lastest), ShadowToast.getTextOfLatestToast());
        // the reset row asks first
        Screens.tap(settings, R.id.velravik_setting_reset_rl);
        // The tip is searched for among the texts of the latest dialog's whole decor view.
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(settings.getString(R.string.reset_video_carema_tip)));
    }

    /**
     * Returns the most recent PopupWindow recorded by the application's shadow, or null before any
     * popup has been shown.
     */
    private static PopupWindow popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
