/*
 * Opens promotion.db through a process-wide SQLiteOpenHelper singleton and defines its one table,
 * whose rows hold a device id, an activity id and a happen_day integer.
 */
package com.velravik.sdk.cloud.v5.promotions;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the "promotion" table that PromotionDBManager reads and writes.
 */
public class PromotionDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "promotion.db";
    private static final int DB_VERSION = 1;
    /**
     * Created lazily under the class lock and bound to the application context, so holding it does
     * not keep an Activity alive.
     */
    private static PromotionDBHelper sInstance;

    private PromotionDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized PromotionDBHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PromotionDBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade call this again safely right after dropping the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS promotion (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "device_id TEXT, activity_id INTEGER, happen_day INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade drops the table and its rows rather than migrating them, so raising
        // DB_VERSION erases every stored promotion.
        db.execSQL("DROP TABLE IF EXISTS promotion");
        onCreate(db);
    }
}
