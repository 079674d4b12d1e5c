/*
 * Keeps firmware release records in a table whose integer _id the database assigns: a version
 * string, an integer type, a changelog and a text file id. save and update write the four data
 * columns. getFirmId and delete select rows by the (version, type) pair, while queryFirmwave and
 * update select by _id. The private id field is set only when an entity is read back through
 * queryFirmwave or findAllFirmwaves, so update needs an entity obtained that way.
 */
package com.velravik.firmupgrade.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;

public class FirmwaveInfoEntity implements BaseTable {

    public static final String TABLE_NAME = "FirmwaveInfoEntity";

    /**
     * Only _id carries a constraint, so the same version and type can be stored more than once;
     * each save adds a row with the next autoincrement _id.
     */
    private static final String TABLE_SQL = "create table "
            + TABLE_NAME
            + "(_id integer primary key autoincrement,"
            + "version text,"
            + "fwType integer,"
            + "changelog text,"
            + "fid text)";


    public static final String COLUME_NAME_ID = "_id";
    private static final String COLUME_NAME_FIRMWAVE_VERSION = "version";
    private static final String COLUME_NAME_FIRMWAVE_TYPE = "fwType";
    private static final String COLUME_NAME_FIRMWAVE_CHANGELOG = "changelog";


    private static final String COLUMN_NAME_FIRMWAVE_FILE_ID = "fid";

    private static final String COLUMN_NAME_FIRMWAVE_SHA256 = "sha256";
    private static final String COLUMN_NAME_FIRMWAVE_URL = "url";

    /**
     * Stays 0 on objects built by either constructor; only the read methods below set it from _id.
     */
    private int id;
    public String version;
    public String changeLog;
    public int type;
    public String fileId;
    public String sha256;
    public String url;

    public FirmwaveInfoEntity() {

    }

    public FirmwaveInfoEntity(String version, String changeLog, int type, String fId) {
        this.version = version;
        this.changeLog = changeLog;
        this.type = type;
        fileId = fId;

    }


    /**
     * The only constrained column is the autoincremented _id, which is not supplied, so
     * CONFLICT_IGNORE has nothing to collide with in normal use. The call returns the new row's
     * _id, or -1 on failure.
     */
    @Override
    public long save(Context ctx) {
        ContentValues cv = new ContentValues();
        cv.put(COLUME_NAME_FIRMWAVE_VERSION, version);
        cv.put(COLUME_NAME_FIRMWAVE_CHANGELOG, changeLog);
        cv.put(COLUME_NAME_FIRMWAVE_TYPE, type);
        cv.put(COLUMN_NAME_FIRMWAVE_FILE_ID, fileId);
        FirmwaveDbHelper firmwaveDbHelper = FirmwaveDbHelper.getInstance(ctx);
        long flag = firmwaveDbHelper.getDb().insertWithOnConflict(TABLE_NAME,
                null, cv, SQLiteDatabase.CONFLICT_IGNORE);
        return flag;
    }

    @Override
    public String getSQLCreateTable() {
        LogUtil.d(TABLE_NAME, TABLE_SQL);
        return TABLE_SQL;
    }

    /**
     * Rewrites every column of the row whose _id equals id and returns the number of rows changed.
     * On an entity made by a constructor, id is 0, which AUTOINCREMENT never assigns, so the call
     * changes 0 rows.
     */
    public long update(Context ctx) {

        ContentValues cv = new ContentValues();
        cv.put(COLUME_NAME_FIRMWAVE_VERSION, version);
        cv.put(COLUME_NAME_FIRMWAVE_CHANGELOG, changeLog);
        cv.put(COLUME_NAME_FIRMWAVE_TYPE, type);
        cv.put(COLUMN_NAME_FIRMWAVE_FILE_ID, fileId);
        cv.put(COLUME_NAME_ID, id);
        FirmwaveDbHelper firmwaveDbHelper = FirmwaveDbHelper.getInstance(ctx);
        long flag = firmwaveDbHelper.getDb().update(TABLE_NAME,
                cv, COLUME_NAME_ID + "=?", new String[]{String.valueOf(id)});
        return flag;

    }


    /**
     * Returns the _id of the first row with this version and type, or -1 when none matches or
     * reading fails. type is bound as a string, and the integer affinity of fwType converts it
     * back, so type 3 matches a stored 3. With duplicate rows, which one comes first is not fixed,
     * because the query has no ordering.
     */
    public int getFirmId(Context ctx) {

        FirmwaveDbHelper firmwaveDbHelper = FirmwaveDbHelper.getInstance(ctx);

        Cursor cursor = firmwaveDbHelper.getDb().query(TABLE_NAME, null,
                COLUME_NAME_FIRMWAVE_VERSION + "=? And " + COLUME_NAME_FIRMWAVE_TYPE + "=?",
                new String[]{version, String.valueOf(type)}, null, null, null);
        try {
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    int firmId = cursor.getInt(cursor
                            .getColumnIndex(COLUME_NAME_ID));
                    return firmId;
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return -1;

    }


    /**
     * Removes every row with this version and type, duplicates included, and returns how many were
     * deleted.
     */
    public long delete(Context ctx) {
        FirmwaveDbHelper firmwaveDbHelper = FirmwaveDbHelper.getInstance(ctx);
        long flag = firmwaveDbHelper.getDb().delete(TABLE_NAME,
                COLUME_NAME_FIRMWAVE_VERSION + "=? and " + COLUME_NAME_FIRMWAVE_TYPE + "=?",
                new String[]{version, String.valueOf(type)});
        return flag;

    }

    /**
     * Does not read this object's fields. It builds a new entity from the row whose _id equals the
     * argument and sets the argument as its id, so the result can go straight to update. Returns
     * null when no row matches.
     */
    public FirmwaveInfoEntity queryFirmwave(Context ctx, int id) {

        FirmwaveDbHelper firmwaveDbHelper = FirmwaveDbHelper.getInstance(ctx);
        Cursor cursor = firmwaveDbHelper.getDb().query(TABLE_NAME, null,
                COLUME_NAME_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String version = cursor.getString(cursor
                            .getColumnIndex(COLUME_NAME_FIRMWAVE_VERSION));
                    String changeLog = cursor.getString(cursor
                            .getColumnIndex(COLUME_NAME_FIRMWAVE_CHANGELOG));
                    int type = cursor.getInt(cursor.getColumnIndex(COLUME_NAME_FIRMWAVE_TYPE));
                    String fileId = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FIRMWAVE_FILE_ID));
                    FirmwaveInfoEntity wave = new FirmwaveInfoEntity(version, changeLog, type, fileId);
                    LogUtil.d("dwj", "queryFirmwave fileId  = " + fileId);
                    wave.id = id;
                    return wave;

                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;

    }

    /**
     * Collects every row, with its _id, into a list, closes the cursor, then logs each one;
     * nothing is returned.
     */
    public static void findAllFirmwaves(Context ctx) {
        ArrayList<FirmwaveInfoEntity> waves = new ArrayList<>();
        FirmwaveDbHelper firmwaveDbHelper = FirmwaveDbHelper.getInstance(ctx);
        Cursor cursor = firmwaveDbHelper.getDb().query(TABLE_NAME, null, null
                , null, null, null, null);

        try {
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex(COLUME_NAME_ID));
                    String version = cursor.getString(cursor.getColumnIndex(COLUME_NAME_FIRMWAVE_VERSION));
                    String firmwaveChangelog = cursor.getString(cursor.getColumnIndex(COLUME_NAME_FIRMWAVE_CHANGELOG));
                    int fwType = cursor.getInt(cursor.getColumnIndex(COLUME_NAME_FIRMWAVE_TYPE));
                    String fileId = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FIRMWAVE_FILE_ID));

                    FirmwaveInfoEntity wave = new FirmwaveInfoEntity(version, firmwaveChangelog, fwType, fileId);
                    wave.id = id;
                    waves.add(wave);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (FirmwaveInfoEntity wave : waves) {
            LogUtil.d(FirmUpgradeDao.TAG, wave.toString());
        }
    }

    @Override
    public String toString() {
        return "FirmWaveInfo : id = " + id + "; version = " + version + "; changeLog = " + changeLog + "; fwType = " + type + ";fileId = " + fileId;
    }

}
