/*
 * Base for database services: the constructor opens velravik.db at schema version 3 through
 * DbUtils and registers itself as the upgrade listener, so onUpgrade runs when a lower stored
 * version is found.
 */
package com.velravik.sdk.database;

import android.content.Context;

import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.util.DbUtils;

public abstract class DbService implements DbUtils.DbUpgradeListener {
    private final static String DB_NAME = "velravik.db";
    private final static int DB_VERSION = 3;

    private DbUtils mDBUtils;

    public DbService(Context context) {
        mDBUtils = DbUtils.create(context, DB_NAME, DB_VERSION, this);
    }

    public DbUtils getDb() {
        return mDBUtils;
    }

    public void close() {
        mDBUtils.close();
    }

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        try {
            // From version 1, all six columns are added; from version 2, only the three user
            // columns; any other old version runs nothing.
            if (oldVersion == 1) {
                db.execNonQuery("alter table dbdevice add template text");
                db.execNonQuery("alter table dbdevice add euid text");
                db.execNonQuery("alter table user add is_perfect integer");
                db.execNonQuery("alter table user add access_key text");
                db.execNonQuery("alter table user add secret_key text");
                db.execNonQuery("alter table user add ddp_suite integer");
            } else if (oldVersion == 2) {
                db.execNonQuery("alter table user add access_key text");
                db.execNonQuery("alter table user add secret_key text");
                db.execNonQuery("alter table user add ddp_suite integer");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
