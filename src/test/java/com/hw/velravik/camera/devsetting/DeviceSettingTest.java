/*
 * Exercises the device settings screens against CloudStandIn and the camera commands of the
 * Velravik SDK. It covers the camera on/off switch, the guard plan editor and its plan numbering,
 * the week picker, the motion level dialog and the camera time zone. Each test clicks a view,
 * captures the started intent with nextIntent and builds the target with Robolectric, so every
 * screen is created by hand in the order the app would open it. Results go back through
 * returnResult once a child has finished, and state is checked on a second opening or read
 * straight from the camera. After each test the caches and the SDK are released so the next test
 * signs in afresh.
 */
package com.hw.velravik.camera.devsetting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.devsetting.presenter.DevStatusPresenterImpl;
import com.hw.velravik.camera.devsetting.repeat.selectweek.SelectWeekActivity;
import com.hw.velravik.camera.devsetting.safeguard.AlarmPlanActivity;
import com.hw.velravik.camera.devsetting.safeguard.SafeGuardPlanActivity;
import com.hw.velravik.camera.devsetting.safeguard.SoundLevelActivity;
import com.hw.velravik.camera.devsetting.safeguard.cache.SafeGuardCache;
import com.hw.velravik.camera.devsetting.security.SettingSecurityActivity;
import com.hw.velravik.camera.devsetting.time.TimeSettingActivity;
import com.hw.velravik.camera.devsetting.time.devicezone.DeviceTimeZoneActivity;
import com.hw.velravik.camera.devsetting.view.DevStatusView;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.request.GetSafeGuardPlanRequest;
import com.velravik.sdk.device.service.request.SetSafeGuardPlanRequest;
import com.velravik.sdk.device.service.response.GetSafeGuardPlanResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;

import cloudstandin.CloudStandIn;
import cloudstandin.CloudState;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

import video.CameraSession;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static video.CameraSession.waitFor;

@RunWith(RobolectricTestRunner.class)
public class DeviceSettingTest {
    /**
     * Only the sleep test uses this id; the other tests pass their own.
     */
    private static final String CAM = "cam-devset-1";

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

    /** Device settings -> camera switch off (privacy): the camera sleeps, the cloud keeps it and the next opening shows it. */
    @Test
    public void switchingCameraOffPutsItToSleep() throws Exception {
        Activity main = signedInMain(CAM);
        // startActivity only records the intent on main; the screen is built below so its
        // presenter can be swapped between create and start.
        DevSettingActivity.startActivity(main, CAM);
        // Only create() runs here; the later lifecycle steps wait until the presenter is replaced.
        ActivityController<DevSettingActivity> opening = Robolectric.buildActivity(DevSettingActivity.class, nextIntent(main, DevSettingActivity.class)).create();
        DevSettingActivity settings = opening.get();
        // the user switches once the status read on opening is shown: a later answer would undo the switch
        boolean[] statusRead = {false};
        // The replacement presenter is given a dynamic proxy as its view. Every view call is
        // passed on to the activity, and a call to onGetDevStatus also raises the flag, so the
        // test can wait for the status read before switching.
        settings.devStatusPresenter = new DevStatusPresenterImpl((DevStatusView) Proxy.newProxyInstance(DevStatusView.class.getClassLoader(),
                new Class<?>[]{DevStatusView.class}, (proxy, method, args) -> {
                    // |= keeps the flag true once set, whatever calls follow.
                    statusRead[0] |= method.getName().equals("onGetDevStatus");
                    // Invoking the method on settings requires DevSettingActivity to implement
                    // DevStatusView; the proxy returns the activity's own result unchanged.
                    return method.invoke(settings, args);
                }));
        // Completes the lifecycle that setup() would otherwise have run in one call.
        opening.start().postCreate(null).resume().visible();
        assertTrue("status read from the cloud", waitFor(() -> statusRead[0]));
        assertTrue("app push read from the cloud: on", waitFor(() -> settings.devAppMsgPushStb.isChecked()));
        assertTrue(settings.devStatusStb.isChecked());
        settings.devStatusStb.performClick(); // asks first
        // Confirming this dialog is the step after which the cloud must record the camera as
        // asleep.
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();

        // The cloud's state is reached through CloudStandIn.start(), the same call made in the
        // class setup.
        CloudState cloud = CloudStandIn.start().state();
        // Compares the device's online field with the numeric code the SDK gives SLEEP.
        assertTrue("cloud keeps the camera asleep", waitFor(() -> cloud.device(CAM).online == OnlineType.SLEEP.getNum()));
        // The switch must turn off and the picture flip row must be hidden, both polled.
        assertTrue(waitFor(() -> !settings.devStatusStb.isChecked() && settings.screenRl.getVisibility() == View.GONE));

        // A freshly built screen reads the state again, so the check does not rely on the first
        // screen's views.
        DevSettingActivity again = openSettings(main, CAM);
        assertTrue("sleep read back on the next opening", waitFor(() -> again.screenRl.getVisibility() == View.GONE));
        assertFalse(again.devStatusStb.isChecked());
    }

    /** Guard plan -> custom -> new plan repeating on Monday and Wednesday, saved: the camera holds those days. */
    @Test
    public void guardPlanDaysReachTheCamera() throws Exception {
        String cam = "cam-guard-days-1";
        DevSettingActivity settings = openSettings(signedInMain(cam), cam);
        // Waits until the settings screen has stored the camera's guard plan in SafeGuardCache
        // before the plan screen is opened.
        assertTrue("guard plan read from the camera", waitFor(() -> SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(cam) != null));
        SafeGuardPlanActivity.startActivity(settings, cam, 1); // no screen opens it: the plan row opens the push plans
        SafeGuardPlanActivity guard = next(settings, SafeGuardPlanActivity.class);
        guard.findViewById(R.id.img_custom_select).performClick();
        guard.findViewById(R.id.add_safeguard_time_sustom).performClick();
        // peek leaves the intent queued, so next() can still consume it; this copy is kept to
        // route the result back later.
        Intent toPlan = Shadows.shadowOf(guard).peekNextStartedActivity();
        AlarmPlanActivity plan = next(guard, AlarmPlanActivity.class);
        plan.findViewById(R.id.velravik_setting_sd_plan_repeat_rl).performClick();
        Intent toWeek = Shadows.shadowOf(plan).peekNextStartedActivity();
        SelectWeekActivity week = next(plan, SelectWeekActivity.class);
        ListView days = week.findViewById(R.id.repeat_plan_select_lv); // a new plan has all seven ticked
        // Rows are zero-based. With all seven ticked, tapping 1, 3, 4, 5 and 6 unticks them and
        // leaves rows 0 and 2, the Monday and Wednesday of the test name.
        for (int row : new int[]{1, 3, 4, 5, 6}) {
            tapRow(days, row);
        }
        tapToolbar(week, 3); // done
        // Results go back innermost first, week to plan and then plan to guard, the reverse of the
        // opening order.
        returnResult(week, plan, toWeek);
        tapToolbar(plan, 3); // done
        returnResult(plan, guard, toPlan);
        tapToolbar(guard, 3); // save
        assertTrue("saved", waitFor(guard::isFinishing));

        // Reads the plans from the camera through the SDK, blocking on the first reply, rather
        // than from the app's cache.
        GetSafeGuardPlanResponse onCamera = Velravik.get().getDeviceSdk().command().getSafeGuardPlan(
                DeviceCache.getInstance().getDevice(cam).getCmdDeviceInfo(), new GetSafeGuardPlanRequest(1)).toBlocking().first();
        // The new custom plan is expected last in the camera's list.
        GetSafeGuardPlanResponse.SafeGuardPlan custom = onCamera.getPlans()[onCamera.getPlans().length - 1];
        assertEquals(2, custom.getPlanNo());
        // Index 0 is Monday here, so true at 0 and 2 are the two days kept.
        assertArrayEquals(new boolean[]{true, false, true, false, false, false, false}, custom.getPlanExistOfDays());
    }

    /** Guard plan opened with no device id: the screen closes. */
    @Test
    public void guardPlanWithoutDeviceCloses() {
        // setup() runs the full lifecycle on an intent with no extras; by then the activity must
        // have called finish().
        assertTrue(Robolectric.buildActivity(SafeGuardPlanActivity.class, new Intent()).setup().get().isFinishing());
    }

    /** Guard plan all day, the camera also holding custom plan 2: a new sound level saves the all-day plan alone. */
    @Test
    public void guardPlanAllDayLevelSavesAllDayPlanOnly() throws Exception {
        String cam = "cam-guard-allday-1";
        // allDay true with custom 2 seeds the camera with plans 1 and 2.
        SafeGuardPlanActivity guard = openGuardPlan(cam, true, 2);
        guard.findViewById(R.id.safeguard_sound_rl).performClick();
        // The level picker is never built; its intent is answered directly with RESULT_OK and
        // High, as that screen would return.
        Shadows.shadowOf(guard).receiveResult(Shadows.shadowOf(guard).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(SoundLevelActivity.KEY_SOUND_LEVEL, AlarmLevel.High));
        tapToolbar(guard, 3); // save
        assertTrue("saved", waitFor(guard::isFinishing));
        // Only plan 1 remains after saving, although the camera held plan 2 before.
        assertArrayEquals(new int[]{1}, planNos(cam));
    }

    /** Guard plan custom with plans 2 and 3: plan 2 deleted, a new plan saved takes number 2, not 3 again. */
    @Test
    public void guardPlanNewPlanTakesFreeNumber() throws Exception {
        String cam = "cam-guard-num-1";
        // Seeds plan 1 with allDay false plus custom plans 2 and 3.
        SafeGuardPlanActivity guard = openGuardPlan(cam, false, 2, 3);
        // List row 0 is plan 2, the first custom plan; it is laid out first so its delete button
        // exists.
        laidOutRow(guard.findViewById(R.id.velravik_setting_sd_manage_list_lv), 0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        guard.findViewById(R.id.add_safeguard_time_sustom).performClick();
        Intent toPlan = Shadows.shadowOf(guard).peekNextStartedActivity();
        AlarmPlanActivity plan = next(guard, AlarmPlanActivity.class);
        tapToolbar(plan, 3); // done
        returnResult(plan, guard, toPlan);
        tapToolbar(guard, 3); // save
        assertTrue("saved", waitFor(guard::isFinishing));
        // 3 keeps its place and the appended plan takes the freed number 2; a plan numbered above
        // 3 would fail this.
        assertArrayEquals(new int[]{1, 3, 2}, planNos(cam));
    }

    /** Repeat days opened with no plan: a day ticked, then back and discard: the screen closes. */
    @Test
    public void weekPickerWithoutPlanDiscards() throws Exception {
        // An empty intent gives the picker no plan to edit.
        SelectWeekActivity week = Robolectric.buildActivity(SelectWeekActivity.class, new Intent()).setup().get();
        tapRow(week.findViewById(R.id.repeat_plan_select_lv), 1);
        tapToolbar(week, 0); // back asks to discard the change
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        // The screen finishes only after OK in the discard dialog.
        assertTrue(week.isFinishing());
    }

    /** Device settings -> security -> motion: the dialog checks the camera's level, and OK without a change keeps it. */
    @Test
    public void motionLevelCheckedIsTheCameras() throws Exception {
        String cam = "cam-level-1";
        Activity main = signedInMain(cam);
        // Resolved once from the resources, so every comparison uses the app's own text for
        // medium.
        String medium = main.getString(R.string.alarm_level_medium);
        SettingSecurityActivity security = openSecurity(main, cam);
        security.findViewById(R.id.velravik_setting_security_motion_rl).performClick();
        Dialog levels = ShadowDialog.getLatestDialog();
        levels.findViewById(R.id.velravik_setting_alarm_popup_level_medium).performClick();
        levels.findViewById(R.id.velravik_setting_alarm_popup_ok).performClick();
        TextView shown = security.findViewById(R.id.velravik_setting_security_motion_tv);
        // The text changes only after the camera answers, so it is polled.
        assertTrue("camera took medium", waitFor(() -> medium.contentEquals(shown.getText())));

        // A second opening reads the level from the camera again.
        SettingSecurityActivity again = openSecurity(main, cam);
        TextView level = again.findViewById(R.id.velravik_setting_security_motion_tv);
        assertTrue("the camera's level shown", waitFor(() -> medium.contentEquals(level.getText())));
        again.findViewById(R.id.velravik_setting_security_motion_rl).performClick();
        Dialog reopened = ShadowDialog.getLatestDialog();
        // The check marks are toggled through visibility: medium's is VISIBLE, high's INVISIBLE
        // rather than GONE.
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.velravik_setting_alarm_popup_level_medium_cb).getVisibility());
        assertEquals(View.INVISIBLE, reopened.findViewById(R.id.velravik_setting_alarm_popup_level_high_cb).getVisibility());
        level.setText(""); // filled again by the camera's answer to OK
        reopened.findViewById(R.id.velravik_setting_alarm_popup_ok).performClick();
        // Any text at all shows that an answer arrived; the next line checks that it is still
        // medium.
        assertTrue("OK without a change keeps medium", waitFor(() -> level.length() > 0));
        assertEquals(medium, level.getText().toString());
    }

    /** Time setting -> time zone: the zone picked is sent to the camera, read back, and checked when the list opens again. */
    @Test
    public void cameraTimeZoneIsChecked() throws Exception {
        String cam = "cam-zone-1";
        Activity main = signedInMain(cam);
        TimeSettingActivity.startActivity(main, cam); // no screen opens it: DevSettingActivity's time row does nothing
        TimeSettingActivity time = next(main, TimeSettingActivity.class);
        TextView zone = time.findViewById(R.id.velravik_setting_device_zone_tv);
        // Text starting with GMT shows that the camera's zone has been displayed.
        assertTrue("camera's zone shown", waitFor(() -> zone.getText().toString().startsWith("GMT")));
        time.findViewById(R.id.velravik_setting_time_zone_rl).performClick();
        Intent toZones = Shadows.shadowOf(time).peekNextStartedActivity();
        DeviceTimeZoneActivity zones = next(time, DeviceTimeZoneActivity.class);
        ListView list = zones.findViewById(R.id.velravik_setting_device_time_zone_lv);
        // The zone list fills asynchronously, and row() would throw on a null adapter.
        assertTrue(waitFor(() -> list.getAdapter() != null));
        // row() returns the first entry whose text contains the zone id.
        tapRow(list, row(list, "Asia/Tokyo"));
        tapToolbar(zones, 0); // back
        returnResult(zones, time, toZones);
        tapToolbar(time, 3); // done
        // The camera is expected to read back the +09:00 offset for the Tokyo zone picked.
        assertTrue("camera reads back Tokyo's zone", waitFor(() -> "GMT+09:00".contentEquals(zone.getText())));

        time.findViewById(R.id.velravik_setting_time_zone_rl).performClick();
        // This second list is built without keeping its intent, because no result is returned from
        // it.
        ListView again = next(time, DeviceTimeZoneActivity.class).findViewById(R.id.velravik_setting_device_time_zone_lv);
        assertTrue(waitFor(() -> again.getAdapter() != null));
        // Finds the first row whose text contains the offset; that row's check mark must be
        // visible.
        View tokyo = laidOutRow(again, row(again, "GMT+09:00"));
        assertEquals("the camera's zone is checked", View.VISIBLE, tokyo.findViewById(R.id.time_zone_list_iv).getVisibility());
    }

    /** The camera holds plan 1 (all day, open or not) and the custom plans given; the guard plan screen opens on them. */
    private static SafeGuardPlanActivity openGuardPlan(String cam, boolean allDay, int... custom) throws Exception {
        Activity main = signedInMain(cam);
        // Seven entries, one per weekday, all true.
        boolean[] everyDay = {true, true, true, true, true, true, true};
        // One slot more than the custom numbers, for plan 1 at index 0; with custom {2, 3} the
        // array holds 3 plans.
        GetSafeGuardPlanResponse.SafeGuardPlan[] plans = new GetSafeGuardPlanResponse.SafeGuardPlan[custom.length + 1];
        // Plan 1 takes allDay as its second argument; each custom plan below passes true there and
        // runs from 08:00:00 to 02:00:00.
        plans[0] = new GetSafeGuardPlanResponse.SafeGuardPlan(1, allDay, everyDay, "00:00:00", "24:00:00");
        for (int i = 0; i < custom.length; i++) {
            plans[i + 1] = new GetSafeGuardPlanResponse.SafeGuardPlan(custom[i], true, everyDay, "08:00:00", "02:00:00");
        }
        // Writes the plans straight to the camera and blocks on the first reply, so the screens
        // open on exactly this state.
        Velravik.get().getDeviceSdk().command().setSafeGuardPlan(DeviceCache.getInstance().getDevice(cam).getCmdDeviceInfo(),
                new SetSafeGuardPlanRequest(true, 1, new GetSafeGuardPlanResponse.SafeGuardItem(2, 1), plans)).toBlocking().first();
        DevSettingActivity settings = openSettings(main, cam);
        assertTrue("guard plan read from the camera", waitFor(() -> SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(cam) != null));
        SafeGuardPlanActivity.startActivity(settings, cam, 1); // no screen opens it: the plan row opens the push plans
        return next(settings, SafeGuardPlanActivity.class);
    }

    /**
     * Returns the plan numbers the camera now holds, in the camera's order; callers compare the
     * whole array, so order counts.
     */
    private static int[] planNos(String cam) {
        GetSafeGuardPlanResponse onCamera = Velravik.get().getDeviceSdk().command().getSafeGuardPlan(
                DeviceCache.getInstance().getDevice(cam).getCmdDeviceInfo(), new GetSafeGuardPlanRequest(1)).toBlocking().first();
        int[] nos = new int[onCamera.getPlans().length];
        for (int i = 0; i < nos.length; i++) {
            nos[i] = onCamera.getPlans()[i].getPlanNo();
        }
        return nos;
    }

    /**
     * Signs in with a camera named Hall and waits until the main screen's device list has put it
     * in DeviceCache, where the SDK calls in this class look it up.
     */
    private static Activity signedInMain(String cam) throws Exception {
        CameraSession.signInWithCamera(cam, "Hall");
        Activity main = CameraSession.openMain(); // its device list fills the device cache
        assertTrue(waitFor(() -> DeviceCache.getInstance().getDevice(cam) != null));
        return main;
    }

    /**
     * Builds the settings screen by hand from the intent recorded on main.
     */
    private static DevSettingActivity openSettings(Activity main, String cam) {
        DevSettingActivity.startActivity(main, cam); // as the device list's settings entry does
        return next(main, DevSettingActivity.class);
    }

    /**
     * Opens settings, clicks the security row and builds the screen that row started.
     */
    private static SettingSecurityActivity openSecurity(Activity main, String cam) {
        DevSettingActivity settings = openSettings(main, cam);
        settings.findViewById(R.id.velravik_setting_iot_security_rl).performClick();
        return next(settings, SettingSecurityActivity.class);
    }

    /** Opens the screen of this type that `from` started (passing over others it started, as the HMS sign-in). */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, nextIntent(from, type)).setup().get();
    }

    /**
     * Takes started intents in order until one names the wanted class; those passed over are
     * dropped. If none matches, getNextStartedActivity returns null and it.getComponent() throws.
     */
    private static Intent nextIntent(Activity from, Class<? extends Activity> type) {
        Intent it = Shadows.shadowOf(from).getNextStartedActivity();
        while (!type.getName().equals(it.getComponent().getClassName())) {
            it = Shadows.shadowOf(from).getNextStartedActivity();
        }
        return it;
    }

    /** Hands a finished screen's result to the screen that opened it, as Android does. */
    private static void returnResult(Activity done, Activity opener, Intent opened) {
        // The child must already be finishing. Its recorded result code and data go to the opener
        // under the original intent, which is how the opener's request is matched.
        assertTrue(done.isFinishing());
        Shadows.shadowOf(opener).receiveResult(opened, Shadows.shadowOf(done).getResultCode(), Shadows.shadowOf(done).getResultIntent());
    }

    /** Taps the title bar: 0 its back arrow, 3 its right-hand text. */
    private static void tapToolbar(Activity activity, int which) {
        ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(which).performClick();
    }

    /**
     * Returns the first adapter position whose String item contains the text, or fails the test
     * with the text it looked for.
     */
    private static int row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((String) list.getAdapter().getItem(i)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Scrolls the row into a phone-sized list and returns its view. */
    private static View laidOutRow(ListView list, int position) {
        // Selecting the row before layout makes the list place it among its children; exact 1080
        // by 1920 specs give the list a phone-sized viewport.
        list.setSelection(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Children are indexed from the first visible row, so position 5 with first visible 3 is
        // child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void tapRow(ListView list, int position) {
        // The click goes to the time_zone_list_tv view, the id used by both the week rows and the
        // zone rows.
        laidOutRow(list, position).findViewById(R.id.time_zone_list_tv).performClick();
    }
}
