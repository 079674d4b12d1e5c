/*
 * Runs the push-plan screens end to end against the cloud. After sign-in and once the device cache
 * holds the camera, the plan list is opened from device settings. A plan is built on
 * TimePlanActivity, taking its times from the time picker dialog and its days from a list dialog,
 * and the result is handed back to the list. The test checks the plan the cloud holds, the row the
 * list shows, and the settings row's On and Off text as the plan's toggle is switched; finally it
 * deletes the plan through a confirm dialog. The helpers open screens from recorded intents, tap
 * bound views and let the looper run, and find views by type or shown text by walking the view
 * tree.
 */
package com.hw.velravik.camera.devsetting.msgpushplan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galvotra.toggle.SmoothToggleButton;
import com.google.gson.JsonObject;
import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.devsetting.DevSettingActivity;
import com.velravik.sdk.platform.cache.DeviceCache;

import cloudstandin.CloudStandIn;
import cloudstandin.CloudState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import video.CameraSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static video.CameraSession.waitFor;

@RunWith(RobolectricTestRunner.class)
public class MsgPushPlanTest {
    /**
     * Camera id used for the sign-in, the cache wait, every settings screen and the cloud's plan
     * map.
     */
    private static final String CAM = "cam-pushplan-1";

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudStandIn.start();
    }

    /**
     * Settings -> push plan: a plan added (22:30 to next day 06:15, Mon Wed Fri) is kept by the cloud,
     * listed and shown on the settings row; switched off, the row reads off; then it is deleted.
     */
    @Test
    public void planAddedSwitchedAndDeleted() throws Exception {
        CameraSession.signInWithCamera(CAM, "Den");
        Activity main = CameraSession.openMain(); // its device list fills the device cache
        assertTrue(waitFor(() -> DeviceCache.getInstance().getDevice(CAM) != null));
        MsgPushPlanActivity list = openPlans(openSettings(main));

        // text searches the whole window, so the Add entry is found by what it shows rather than
        // by an id.
        text(list.getWindow().getDecorView(), "Add").performClick();
        // The edit screen is started for a result; the recorded request is kept so the result can
        // be handed back to the list below.
        IntentForResult asked = Shadows.shadowOf(list).getNextStartedActivityForResult();
        TimePlanActivity edit = Robolectric.buildActivity(TimePlanActivity.class, asked.intent).setup().get();
        tap(edit.findViewById(R.id.velravik_setting_sd_plan_start_time_rl));
        // Sets the picker dialog that the tap just above opened.
        pickTime(22, 30);
        tap(edit.findViewById(R.id.velravik_setting_sd_plan_end_time_rl));
        // The end time is earlier than the start, so the plan runs past midnight; the row later
        // reads "Next day 06:15".
        pickTime(6, 15);
        tap(edit.findViewById(R.id.velravik_setting_sd_plan_repeat_rl));
        Dialog repeat = ShadowDialog.getLatestDialog();
        ListView days = repeat.findViewById(R.id.repeat_plan_select_lv);
        // The seven rows match the weekday array in order. Clicking positions 1, 3, 5 and 6 clears
        // them from the all-selected start, leaving 0, 2 and 4, which the cloud later holds as
        // [1,0,1,0,1,0,0].
        for (int day : new int[]{1, 3, 5, 6}) { // all days are picked at first: leave Mon, Wed, Fri
            // Each click passes a freshly built row view, with the position and the id both set to
            // the day's index.
            days.performItemClick(days.getAdapter().getView(day, null, days), day, day);
        }
        repeat.findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        text(edit.getWindow().getDecorView(), "Done").performClick();
        // Robolectric does not deliver a result by itself, so receiveResult hands the edit
        // screen's result intent to the list as the answer to the recorded request.
        Shadows.shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, Shadows.shadowOf(edit).getResultIntent());

        // The waits below poll this same map for the plan's count, its switch and its removal.
        Map<Integer, JsonObject> held = CloudStandIn.start().state().device(CAM).pushPlans;
        assertTrue("cloud holds the plan", waitFor(() -> held.size() == 1));
        // The single plan is stored under key 1.
        JsonObject plan = held.get(1);
        // Joining the four fields into one string checks them all in one assert: both times with
        // seconds, the weekday array as JSON, and the switch, which is true for a new plan.
        assertEquals("22:30:00 06:15:00 [1,0,1,0,1,0,0] true", plan.get("start_time").getAsString() + " "
                + plan.get("end_time").getAsString() + " " + plan.get("weekday") + " " + plan.get("item_switch"));
        // planLv gains its row only once the list has reloaded after the result.
        assertTrue("listed", waitFor(() -> list.planLv.getChildCount() == 1));

        // A new settings screen is opened so the row reads the plan's state afresh.
        DevSettingActivity settings = openSettings(main);
        assertTrue("settings row: on", waitFor(() -> "On".equals(planValue(settings))));
        MsgPushPlanActivity again = openPlans(settings);
        assertTrue(waitFor(() -> again.planLv.getChildCount() == 1));
        View row = again.planLv.getChildAt(0);
        assertEquals("22:30 - Next day 06:15", ((TextView) row.findViewById(R.id.sd_manage_tv_time)).getText().toString());
        // The toggle is found by type: the first SmoothToggleButton under the row.
        views(row, SmoothToggleButton.class).get(0).performClick();
        // held.get(1) is read again on every poll, so the wait sees the switch change.
        assertTrue("switched off in the cloud", waitFor(() -> !held.get(1).get("item_switch").getAsBoolean()));
        // Another fresh settings screen, so the row reflects the switched-off plan.
        DevSettingActivity off = openSettings(main);
        assertTrue("settings row: off", waitFor(() -> "Off".equals(planValue(off))));

        again.planLv.getChildAt(0).findViewById(R.id.delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue("Delete this plan?", confirm.findViewById(R.id.velravik_info_dialog_message).isShown());
        // The confirm dialog's layout carries the same password field id as the Wi-Fi join dialog;
        // here that field must stay hidden.
        assertFalse("no password field", confirm.findViewById(R.id.et_wifi_psd).isShown());
        confirm.findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        // Both conditions are waited on together: the cloud map empties and the list drops its
        // row.
        assertTrue("deleted in the cloud and the list", waitFor(() -> held.isEmpty() && again.planLv.getChildCount() == 0));
    }

    private static DevSettingActivity openSettings(Activity main) {
        DevSettingActivity.startActivity(main, CAM); // as the device list's settings entry does
        return Robolectric.buildActivity(DevSettingActivity.class, started(main, DevSettingActivity.class)).setup().get();
    }

    /** Taps the plan row: the one the settings screen's binding gives onClickPlan. */
    private static MsgPushPlanActivity openPlans(DevSettingActivity settings) throws InterruptedException {
        View row = settings.findViewById(R.id.velravik_setting_safeguard_plan_rl);
        // The row is waited on until shown before it is clicked.
        assertTrue(waitFor(row::isShown));
        row.performClick();
        return Robolectric.buildActivity(MsgPushPlanActivity.class, started(settings, MsgPushPlanActivity.class)).setup().get();
    }

    /** The intent that started cls; others started meanwhile (the main screen's HUAWEI ID sign-in) are passed over. */
    private static Intent started(Activity from, Class<?> cls) {
        // Consumes the recorded intents in order until one names cls; any taken before it are gone
        // from the queue. If none match, the test fails with the class name.
        for (Intent it; (it = Shadows.shadowOf(from).getNextStartedActivity()) != null; ) {
            if (cls.getName().equals(it.getComponent().getClassName())) {
                return it;
            }
        }
        throw new AssertionError(cls.getName() + " not started");
    }

    /** A tap on a bound view; ButterKnife takes the next one only once the main looper has run. */
    private static void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String planValue(DevSettingActivity settings) {
        // The settings row's text, compared with "On" or "Off" by the waits.
        return ((TextView) settings.findViewById(R.id.tv_plan_value)).getText().toString();
    }

    /** Sets the time picker that is showing and presses its OK. */
    private static void pickTime(int hour, int minute) {
        // The latest dialog is the time picker that the previous tap opened.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // views returns pickers in tree order, so index 0 is set as the hour and index 1 as the
        // minute.
        List<NumberPicker> hm = views(picker, NumberPicker.class);
        hm.get(0).setValue(hour);
        hm.get(1).setValue(minute);
        text(picker, "OK").performClick();
    }

    /**
     * Returns the first TextView, in depth-first order, whose text equals the given string;
     * contentEquals also matches styled text. Fails the test when no view matches.
     */
    private static View text(View root, String text) {
        for (TextView v : views(root, TextView.class)) {
            if (text.contentEquals(v.getText())) {
                return v;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /**
     * Collects depth-first, with the root itself first and each parent before its children.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        // The instanceof check comes before the cast in the loop condition, so a leaf view adds
        // nothing further.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
