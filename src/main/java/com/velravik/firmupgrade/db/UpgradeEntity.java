/*
 * Records an upgrade state and an upgrade time per device, with the device id stored AES-encrypted
 * through SecurityHelper as the primary key. Writes go through an instance built by the
 * three-argument constructor, which encrypts the id once. Lookups by id encrypt their argument the
 * same way and compare ciphertexts, so they match only if encryptAES gives the same output for the
 * same input. getDevsUpgradestates instead decrypts every stored id and filters against a list of
 * plain ids.
 */
package com.velravik.firmupgrade.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velravik.sdk.database.xutils.util.SecurityHelper;
import com.velravik.sdk.utils.ContextUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpgradeEntity implements BaseTable {

    public static final String TABLE_NAME = "UpgradeEntity";

    /**
     * device_id is the primary key, so each device has at most one row; state defaults to 0 when
     * no value is supplied.
     */
    private static final String TABLE_SQL = "create table "
            + TABLE_NAME
            + "(device_id varchar(40) primary key,"
            + "state integer default 0,"
            + "upgrade_time integer )";

    public static final String COLUMN_NAME_DEVICE_ID = "device_id";
    public static final String COLUMN_NAME_UPGRADE_STATE = "state";
    public static final String COLUMN_NAME_UPGRADE_TIME = "upgrade_time";

    private String deviceId;
    private int state;
    private long upgradeTime;

    public UpgradeEntity() {

    }

    /**
     * If encryption throws, the stack trace is printed and deviceId stays null.
     */
    public UpgradeEntity(String deviceId, int state, long upgradeTime) {
        try {
            this.deviceId = SecurityHelper.getInstance(ContextUtil.get().getContext()).encryptAES(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.state = state;
        this.upgradeTime = upgradeTime;
    }


    @Override
    public String getSQLCreateTable() {
        return TABLE_SQL;
    }

    /**
     * With device_id as the primary key and CONFLICT_IGNORE, saving a device that already has a
     * row keeps its old state and time; update is the way to change them.
     */
    @Override
    public long save(Context ctx) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME_DEVICE_ID, deviceId);
        cv.put(COLUMN_NAME_UPGRADE_STATE, state);
        cv.put(COLUMN_NAME_UPGRADE_TIME, upgradeTime);

        FirmwaveDbHelper firmwaveDbHelper = FirmwaveDbHelper.getInstance(ctx);
        long flag = firmwaveDbHelper.getDb().insertWithOnConflict(TABLE_NAME,
                null, cv, SQLiteDatabase.CONFLICT_IGNORE);
        return flag;
    }


    /**
     * Changes state and time on the row whose stored id equals the encrypted deviceId. Returns the
     * number of rows changed, which is 0 when the device has no row yet.
     */
    public long update(Context ctx) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME_UPGRADE_STATE, state);
        cv.put(COLUMN_NAME_UPGRADE_TIME, upgradeTime);

        FirmwaveDbHelper firmwaveDbHelper = FirmwaveDbHelper.getInstance(ctx);
        long flag = firmwaveDbHelper.getDb().update(TABLE_NAME,
                cv, COLUMN_NAME_DEVICE_ID + "=?", new String[]{deviceId});
        return flag;
    }


    /**
     * If encryption fails, the plain id is used as the lookup key. Returns 0 both when no row
     * exists and when the stored state is the column default 0, so this value alone cannot tell
     * the two apart.
     */
    public static int getUpgradeState(Context ctx, String deviceId) {

        try {
            deviceId = SecurityHelper.getInstance(ContextUtil.get().getContext()).encryptAES
                    (deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FirmwaveDbHelper firmwaveDbHelper = FirmwaveDbHelper.getInstance(ctx);

        Cursor cursor = firmwaveDbHelper.getDb().query(TABLE_NAME, null,
                COLUMN_NAME_DEVICE_ID + "=?",
                new String[]{deviceId}, null, null, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {


                    int state = cursor.getInt(cursor
                            .getColumnIndex(COLUMN_NAME_UPGRADE_STATE));

                    return state;

                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;

    }

    /**
     * A null list returns an empty map without querying. Only devices that have a row and appear
     * in bindedDevIds end up in the map, keyed by decrypted id; a listed device with no row is
     * absent rather than mapped to 0. An exception during the scan ends it, and the map keeps the
     * entries gathered so far.
     */
    public static Map<String, Integer> getDevsUpgradestates(Context ctx,
                                                            List<String> bindedDevIds) {
        Map<String, Integer> states = new HashMap<>();
        if (bindedDevIds == null) return states;
        FirmwaveDbHelper firmwaveDbHelper = FirmwaveDbHelper.getInstance(ctx);

        Cursor cursor = firmwaveDbHelper.getDb().query(TABLE_NAME, null,
                null,
                null, null, null, null);
        try {

            if (cursor != null) {

                while (cursor.moveToNext()) {

                    String deviceId = SecurityHelper.getInstance(ctx).decryptAES(cursor.getString
                            (cursor.getColumnIndex(COLUMN_NAME_DEVICE_ID)));

                    int state = cursor.getInt(cursor
                            .getColumnIndex(COLUMN_NAME_UPGRADE_STATE));

                    if (bindedDevIds.contains(deviceId)) states.put(deviceId, state);

                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return states;

    }

    /**
     * Uses the same encrypted lookup as getUpgradeState and returns the stored upgrade_time, or 0
     * when no row matches or reading fails.
     */
    public static long getUpgradeTime(Context ctx, String deviceId) {

        try {
            deviceId = SecurityHelper.getInstance(ContextUtil.get().getContext()).encryptAES
                    (deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FirmwaveDbHelper firmwaveDbHelper = FirmwaveDbHelper.getInstance(ctx);

        Cursor cursor = firmwaveDbHelper.getDb().query(TABLE_NAME, null,
                COLUMN_NAME_DEVICE_ID + "=?",
                new String[]{deviceId}, null, null, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {


                    long upgradeTime = cursor.getLong(cursor
                            .getColumnIndex(COLUMN_NAME_UPGRADE_TIME));

                    return upgradeTime;

                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;

    }
}
