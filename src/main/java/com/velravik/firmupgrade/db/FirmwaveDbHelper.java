/*
 * Single shared SQLite helper for the firmware data. getInstance creates it once on the
 * application context. When the database file is first created, onCreate runs the create statement
 * of each of the five row types. getDb returns the writable database.
 */
package com.velravik.firmupgrade.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The firmware database; each table is created from its row type's create statement.
 */
public class FirmwaveDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "firmwave.db";
    private static final int DB_VERSION = 1;
    private static FirmwaveDbHelper sInstance;

    private FirmwaveDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized so that concurrent first calls still make one instance. The application context
     * is stored, so the singleton holds no activity.
     */
    public static synchronized FirmwaveDbHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirmwaveDbHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    public SQLiteDatabase getDb() {
        return getWritableDatabase();
    }

    /**
     * SQLiteOpenHelper calls this only when the database file does not exist yet. A new row type
     * must be added to this array to get its table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        BaseTable[] tables = {new UserEntity(), new DevFwStatusEntity(), new FirmwaveInfoEntity(),
                new FirmwaveFileEntity(), new UpgradeEntity()};
        for (BaseTable table : tables) {
            db.execSQL(table.getSQLCreateTable());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
