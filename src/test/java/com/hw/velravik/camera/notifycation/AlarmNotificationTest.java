/*
 * Checks that a pushed alarm posts a notification and that tapping it opens the running app on the
 * messages tab. It signs in with a camera, builds main with a controller kept for a later
 * newIntent, and waits for the camera in the device list. A motion alarm is reported to the cloud,
 * and the matching push payload is handed to HwPushReceiver. The test then checks the
 * notification's title and resolves its tap intent to a singleTask MainActivity. It delivers that
 * intent to the running main and checks that the messages tab shows the alarm.
 */
package com.hw.velravik.camera.notifycation;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.Screens;
import com.hw.velravik.camera.push.HwPushReceiver;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import album.widget.NoScrollViewPager;
import cloudstandin.CloudStandIn;
import cloudstandin.CloudState;
import main.MainActivity;
import video.CameraSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static video.CameraSession.waitFor;

@RunWith(RobolectricTestRunner.class)
public class AlarmNotificationTest {
    /**
     * Set once in startCloud and used to report the alarm.
     */
    static CloudStandIn cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = CloudStandIn.start();
    }

    /** A camera's alarm pushed to the phone posts a notification; its tap brings the running app to that message on the messages tab. */
    @Test
    public void alarmNotificationOpensTheAppOnItsMessage() throws Exception {
        CameraSession.signInWithCamera("cam-notify-1", "Porch");
        Context app = RuntimeEnvironment.getApplication();
        // The controller is kept so the tap's intent can later be delivered to this same instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("refresh", true).putExtra("verification", MainActivity.VERIFACATION)).setup();
        MainActivity main = controller.get();
        RecyclerView devices = main.findViewById(R.id.devs_clv);
        // The device list showing Porch means main has loaded before the push arrives.
        assertTrue(waitFor(() -> Screens.texts(devices).contains("Porch")));

        // the camera reports a motion alarm, and the push service hands it to the phone
        CloudState.Alarm alarm = cloud.state().reportAlarm("cam-notify-1", PushMsgType.MOTION.getNum(), System.currentTimeMillis());
        // create_time, msg_id and alert_type are copied from the alarm the cloud recorded, and
        // alert_device_id names the camera.
        String push = "{\"msg_type\":0,\"create_time\":" + alarm.time + ",\"receiver_id\":\"r1\",\"msg_id\":\"" + alarm.pushId
                + "\",\"msg_body\":{\"alert_device_id\":\"cam-notify-1\",\"alert_type\":" + alarm.type + "}}";
        // The payload is handed over as UTF-8 bytes, along with a token string.
        new HwPushReceiver().onPushMsg(app, push.getBytes("UTF-8"), "token");
        android.app.NotificationManager system = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow NotificationManager keeps every notification posted, so the wait polls that
        // list.
        assertTrue("notification posted", waitFor(() -> !Shadows.shadowOf(system).getAllNotifications().isEmpty()));
        List<Notification> posted = Shadows.shadowOf(system).getAllNotifications();
        Notification notification = posted.get(0);
        // The expected title is the motion title with the camera name in parentheses, for example
        // the title text followed by "(Porch)".
        assertEquals(main.getString(R.string.notification_title_motion) + "(Porch)",
                notification.extras.getString(Notification.EXTRA_TITLE));

        // the tap: Android resolves the notification's intent through the manifest
        Intent tap = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, as a started
        // activity must.
        ResolveInfo target = app.getPackageManager().resolveActivity(tap, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        // singleTask: the running main screen gets the intent rather than a second one stacked on it
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.activityInfo.launchMode);
        // newIntent delivers the tap to the existing activity through onNewIntent, matching the
        // singleTask launch mode checked above.
        controller.newIntent(tap);

        NoScrollViewPager pager = main.findViewById(R.id.view_pager);
        // The tap is expected to switch the pager to index 1, the messages tab.
        assertEquals("the messages tab", 1, pager.getCurrentItem());
        RecyclerView messages = main.findViewById(R.id.rv_dynamic);
        String title = main.getString(R.string.warn_message_motion);
        // The alarm is matched by the motion message title shown in the list.
        assertTrue("the alarm listed", waitFor(() -> Screens.texts(messages).contains(title)));
    }
}
