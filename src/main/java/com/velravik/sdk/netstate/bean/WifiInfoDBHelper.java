/*
 * Stores wifi credentials in a SQLite table keyed by SSID, one row per SSID with the password and
 * network id. add inserts or replaces a whole row. The two update overloads each change one column
 * of an existing row. check and getWifiInfoList read rows back as WifiBean objects through read.
 */
package com.velravik.sdk.netstate.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The wifi table: one row per SSID with its password and network id.
 */
public class WifiInfoDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "wifi_info.db";
    /**
     * onUpgrade does nothing, so raising this number alone leaves the existing table unchanged.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE = "wifi_info";
    private static final String SSID = "ssid";
    private static final String PASSWORD = "password";
    private static final String NET_ID = "net_id";

    public WifiInfoDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Making the SSID the primary key is what lets add replace a row rather than add a second
        // one.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + SSID + " TEXT PRIMARY KEY, "
                + PASSWORD + " TEXT, " + NET_ID + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A null ssid counts as absent, because check returns null for it.
     */
    public boolean isExist(String ssid) {
        return check(ssid) != null;
    }

    public void add(String ssid, String password, int netId) {
        ContentValues values = new ContentValues();
        values.put(SSID, ssid);
        values.put(PASSWORD, password);
        values.put(NET_ID, netId);
        // CONFLICT_REPLACE removes any row with the same SSID and inserts this one, so add also
        // serves as an insert-or-update of all three columns.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void update(String ssid, String password) {
        ContentValues values = new ContentValues();
        values.put(PASSWORD, password);
        // Changes nothing when no row has this SSID. It does not create one.
        getWritableDatabase().update(TABLE, values, SSID + " = ?", new String[]{ssid});
    }

    public void update(String ssid, int netId) {
        ContentValues values = new ContentValues();
        values.put(NET_ID, netId);
        // Like the password overload, this changes only an existing row and leaves the password as
        // it is.
        getWritableDatabase().update(TABLE, values, SSID + " = ?", new String[]{ssid});
    }

    /**
     * The row of {@code ssid}, or null.
     */
    public WifiBean check(String ssid) {
        if (ssid == null) {
            return null;
        }
        // try-with-resources closes the cursor even if read throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, SSID + " = ?", new String[]{ssid},
                null, null, null)) {
            // The SSID is the primary key, so at most one row can match.
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    public List<WifiBean> getWifiInfoList() {
        List<WifiBean> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        }
        return list;
    }

    private WifiBean read(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
        // cursor.
        return new WifiBean(cursor.getString(cursor.getColumnIndexOrThrow(SSID)),
                cursor.getString(cursor.getColumnIndexOrThrow(PASSWORD)),
                cursor.getInt(cursor.getColumnIndexOrThrow(NET_ID)));
    }
}
