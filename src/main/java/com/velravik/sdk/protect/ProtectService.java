/*
 * Runs as a started service that sets a repeating wakeup alarm every two seconds, pointing back at
 * itself with a boolean extra. Each alarm delivery arrives in onStartCommand, and only deliveries
 * carrying that extra run the background check. The check adds to backgroundTime while the app is
 * not in the foreground and resets it to zero when it is, logging as it goes. The alarm is created
 * in onCreate and cancelled in onDestroy, so it lasts as long as the service instance does.
 */
package com.velravik.sdk.protect;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;

import com.velravik.sdk.utils.AppUtil;
import com.velravik.sdk.utils.LogUtil;

/**
 * Periodically checks, via a repeating alarm, how long the app has been in the background.
 */
public class ProtectService extends Service {

    private static final String TAG = "ProtectService";
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    private static final String ACTION_PROTECT_CHECK = "action_push_check";
    /**
     * Two seconds in milliseconds, used as the alarm's first delay, as its repeat period, and as
     * the amount added to backgroundTime on each background tick.
     */
    private static final long INTERVAL = 2 * 1000;
    /**
     * Milliseconds summed across alarm ticks; it belongs to this instance only, so it starts again
     * at 0 whenever the service is recreated.
     */
    private long backgroundTime;
    private PowerManager.WakeLock wakeLock;

    public ProtectService() {
    }

    /**
     * Starting an already running service only delivers another onStartCommand and no second
     * onCreate, so the alarm is set up once per instance.
     */
    public static void startService(Context context) {
        Intent intent = new Intent(context, ProtectService.class);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startProtectCheckAlarm();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            LogUtil.d(TAG, "onStartCommand intent");
        }
        // Plain startService calls carry no extra and read as false, so only the alarm's
        // PendingIntent triggers the check.
        if (intent != null && intent.getBooleanExtra(ACTION_PROTECT_CHECK, false)) {
            checkAppBackgroundStatus();
        }
        // A sticky restart may deliver a null intent, which both checks above allow.
        return START_STICKY_COMPATIBILITY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopProtectCheckAlarm();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startProtectCheckAlarm() {
        Intent mIntent = new Intent(this, ProtectService.class);
        mIntent.putExtra(ACTION_PROTECT_CHECK, true);
        pendingIntent = PendingIntent.getService(this, 0, mIntent, 0);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Clears any alarm registered with a matching PendingIntent before the new schedule is
        // set.
        alarmManager.cancel(pendingIntent);
        // The elapsed-realtime wakeup clock counts from boot, includes sleep and wakes the device;
        // the first fire comes 2 s from now and then repeats every 2 s.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + INTERVAL, INTERVAL, pendingIntent);
    }

    private void stopProtectCheckAlarm() {
        // Makes a second call, or a call before the alarm was set, a no-op.
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager = null;
            pendingIntent = null;
        }
    }

    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    private void checkAppBackgroundStatus() {
        boolean isAppInForeground = AppUtil.isAppRuningInForeground(this);
        if (!isAppInForeground) {
            backgroundTime += INTERVAL;
            LogUtil.d(TAG, "in background time = " + backgroundTime);
            // Example: the first background tick sets backgroundTime to 2000, which is already
            // above 20, so this message is logged from the first background tick on.
            if (backgroundTime > 20) {
                LogUtil.d(TAG, "close all background");
            }
        } else {
            // Any foreground tick starts the count again from zero.
            backgroundTime = 0;
            LogUtil.d(TAG, "in Foreground");
        }
    }
}
