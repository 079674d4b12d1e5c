package com.hw.velravik.camera.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings kept in one SharedPreferences file.
 */
public class GlobalPrefs {
    private static final String PREFS_NAME = "global_prefs";
    private static final String KEY_CLOSE_ALARM_DEVICE_ID = "close_alarm_device_id";
    private static final String KEY_LAST_SYS_MSG_READ_TIME = "last_sys_msg_read_time";
    private static final String KEY_ALARM_STATUS = "alarm_status";
    private static final String KEY_UPDATE_NO_PROMPT = "update_no_prompt_";
    private static final String KEY_UPDATE_CANCEL_TIME = "update_cancel_time_";

    private static volatile GlobalPrefs sInstance;
    private final SharedPreferences mPrefs;

    private GlobalPrefs(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static GlobalPrefs getPreferences(Context context) {
        if (sInstance == null) {
            synchronized (GlobalPrefs.class) {
                if (sInstance == null) {
                    sInstance = new GlobalPrefs(context);
                }
            }
        }
        return sInstance;
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    /** 关闭告警推送的设备 id 串，未设置时为空串 */
    public String getCloseAlarmDeviceId() {
        return mPrefs.getString(KEY_CLOSE_ALARM_DEVICE_ID, "");
    }

    public void putCloseAlarmDeviceId(String deviceIds) {
        mPrefs.edit().putString(KEY_CLOSE_ALARM_DEVICE_ID, deviceIds).apply();
    }

    public long getLastSysMsgReadTime() {
        return mPrefs.getLong(KEY_LAST_SYS_MSG_READ_TIME, 0);
    }

    public void putLastSysMsgReadTime(long time) {
        mPrefs.edit().putLong(KEY_LAST_SYS_MSG_READ_TIME, time).apply();
    }

    /** 0 表示关闭所有告警通知 */
    public int getAlarmStatus() {
        return mPrefs.getInt(KEY_ALARM_STATUS, 1);
    }

    public int getUpdateNoPromptStatus(String romVersion, String deviceId) {
        return mPrefs.getInt(KEY_UPDATE_NO_PROMPT + deviceId + "_" + romVersion, 0);
    }

    public void putUpdateNoPromptStatus(String romVersion, String deviceId, int status) {
        mPrefs.edit().putInt(KEY_UPDATE_NO_PROMPT + deviceId + "_" + romVersion, status).apply();
    }

    public long getUpdateCancelTime(String romVersion, String deviceId) {
        return mPrefs.getLong(KEY_UPDATE_CANCEL_TIME + deviceId + "_" + romVersion, 0);
    }

    public void putUpdateCancelTime(String romVersion, String deviceId, long time) {
        mPrefs.edit().putLong(KEY_UPDATE_CANCEL_TIME + deviceId + "_" + romVersion, time).apply();
    }

    public void deleteAll() {
        mPrefs.edit().clear().apply();
    }
}
