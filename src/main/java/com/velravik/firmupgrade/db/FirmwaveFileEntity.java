/*
 * Stores one row per downloaded firmware file, keyed by its download URL and SHA-256 hash, and
 * gives callers the row's text _id. Every method gets the shared database from
 * FirmwaveDbHelper.getInstance. Each query closes its cursor in a finally block and turns a
 * missing row or a thrown exception into null. updateFirmFileInfo is the write path: it looks up
 * the (url, sha256) pair with queryFirmwaveFile, then either rewrites name and path or inserts a
 * new row through save with a fresh UUID as _id. getFid and the two query methods read rows back,
 * and findAllFileInfos only logs the table.
 */
package com.velravik.firmupgrade.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.UUID;

public class FirmwaveFileEntity implements BaseTable {

    private static String TABLE_NAME = "FirmwaveFileEntity";

    /**
     * The composite primary key allows one row per (sha256, url) pair, and _id is unique on its
     * own as well, so an insert that repeats either key is rejected by the database.
     */
    private static final String TABLE_SQL = "create table "
            + TABLE_NAME
            + " (_id text unique,name text,path text,sha256 varchar(40),url text,primary key (sha256,url))";

    public static final String COLUMN_NAME_ID = "_id";
    public static final String COLUMN_NAME_FILE_NAME = "name";
    public static final String COLUMN_NAME_FILE_PATH = "path";
    public static final String COLUMN_NAME_FILE_SHA256 = "sha256";
    public static final String COLUMN_NAME_FILE_URL = "url";

    public String id;
    public String fileName;
    public String filePath;
    public String sha256;
    public String url;

    public FirmwaveFileEntity() {

    }

    public FirmwaveFileEntity(String id, String fileName, String filePath,
                              String sha256, String downloadUrl) {
        this.id = id;
        this.fileName = fileName;
        this.filePath = filePath;
        this.sha256 = sha256;
        this.url = downloadUrl;
    }

    @Override
    public String getSQLCreateTable() {
        return TABLE_SQL;
    }

    /**
     * Null name, path, hash and url are stored as empty strings, while id is put as it is.
     * CONFLICT_IGNORE means a row that repeats an existing (sha256, url) pair or _id leaves the
     * stored row untouched instead of throwing. The value insertWithOnConflict returns is logged
     * and passed back.
     */
    @Override
    public long save(Context ctx) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME_FILE_NAME, fileName == null ? "" : fileName);
        cv.put(COLUMN_NAME_FILE_PATH, filePath == null ? "" : filePath);
        cv.put(COLUMN_NAME_FILE_SHA256, sha256 == null ? "" : sha256);
        cv.put(COLUMN_NAME_FILE_URL, url == null ? "" : url);
        cv.put(COLUMN_NAME_ID, id);
        FirmwaveDbHelper firmwaveDbHelper = FirmwaveDbHelper.getInstance(ctx);
        long flag = firmwaveDbHelper.getDb().insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
        LogUtil.d("dwj", "save  :" + flag);
        return flag;
    }

    /**
     * Instance method that ignores this object's fields. It looks up the row whose _id equals the
     * argument and returns a new entity built from it, with id taken from the argument rather than
     * from the cursor. Returns null when no row matches or reading the cursor throws.
     */
    public FirmwaveFileEntity queryFirmwaveFileById(Context ctx, String id) {
        FirmwaveDbHelper firmwaveDbHelper = FirmwaveDbHelper.getInstance(ctx);
        Cursor cursor = firmwaveDbHelper.getDb().query(TABLE_NAME, null,
                COLUMN_NAME_ID + "=?", new String[]{id}, null, null, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String name = cursor.getString(cursor
                            .getColumnIndex(COLUMN_NAME_FILE_NAME));
                    String path = cursor.getString(cursor
                            .getColumnIndex(COLUMN_NAME_FILE_PATH));
                    String sha256 = cursor.getString(cursor
                            .getColumnIndex(COLUMN_NAME_FILE_SHA256));
                    String url = cursor.getString(cursor
                            .getColumnIndex(COLUMN_NAME_FILE_URL));
                    FirmwaveFileEntity firmwaveFile = new FirmwaveFileEntity();
                    firmwaveFile.id = id;
                    firmwaveFile.filePath = path;
                    firmwaveFile.fileName = name;
                    firmwaveFile.sha256 = sha256;
                    firmwaveFile.url = url;

                    return firmwaveFile;
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;

    }

    /**
     * Because (sha256, url) is the primary key, at most one row can match, so moveToFirst reads
     * the only candidate. The hash and url on the result come from the arguments; only _id, name
     * and path are read from the row. Returns null when nothing matches or reading fails.
     */
    public static FirmwaveFileEntity queryFirmwaveFile(Context ctx, String url,
                                                       String hash) {

        FirmwaveDbHelper firmwaveDbHelper = FirmwaveDbHelper.getInstance(ctx);

        Cursor cursor = firmwaveDbHelper.getDb().query(TABLE_NAME, null,
                COLUMN_NAME_FILE_URL + "=? and " + COLUMN_NAME_FILE_SHA256 + "=?",
                new String[]{url, hash}, null, null, null);

        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String id = cursor.getString(cursor
                            .getColumnIndex(COLUMN_NAME_ID));
                    String name = cursor.getString(cursor
                            .getColumnIndex(COLUMN_NAME_FILE_NAME));
                    String path = cursor.getString(cursor
                            .getColumnIndex(COLUMN_NAME_FILE_PATH));

                    FirmwaveFileEntity firmFileInfo = new FirmwaveFileEntity();

                    firmFileInfo.id = id;
                    firmFileInfo.fileName = name;
                    firmFileInfo.filePath = path;
                    firmFileInfo.sha256 = hash;
                    firmFileInfo.url = url;

                    return firmFileInfo;

                }
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();

            }
        }
        return null;
    }

    /**
     * Upsert by (url, sha256), and the return value means something different in each branch. On
     * the update path it is the number of rows changed, which is 1 when the row exists; on the
     * insert path it is whatever save returns. Example: a first call for a url and hash inserts a
     * row with a random UUID _id, and a second call with the same pair and a new path only
     * rewrites name and path, keeping that _id.
     */
    public static long updateFirmFileInfo(Context ctx, String url, String sha256,
                                          String fileName, String filePath) {
        FirmwaveFileEntity file = queryFirmwaveFile(ctx, url, sha256);
        if (file != null) {
            ContentValues cValues = new ContentValues();
            cValues.put(COLUMN_NAME_FILE_NAME, fileName);
            // Unlike save, these values go in as given, so a null name or path is stored as SQL
            // NULL on this path.
            cValues.put(COLUMN_NAME_FILE_PATH, filePath);
            FirmwaveDbHelper firmwaveDbHelper = FirmwaveDbHelper.getInstance(ctx);
            long flag = firmwaveDbHelper.getDb().update(TABLE_NAME, cValues, COLUMN_NAME_FILE_SHA256 + "=? and " + COLUMN_NAME_FILE_URL + "=?",
                    new String[]{sha256, url});
            return flag;
        } else {
            FirmwaveFileEntity firmwaveFile = new FirmwaveFileEntity();
            // A random UUID keeps the new row's _id apart from existing ones, which the unique
            // constraint on _id requires.
            firmwaveFile.id = UUID.randomUUID().toString();
            firmwaveFile.url = url;
            firmwaveFile.sha256 = sha256;
            firmwaveFile.fileName = fileName;
            firmwaveFile.filePath = filePath;
            return firmwaveFile.save(ctx);
        }

    }

    /**
     * Returns the _id of the row keyed by (url, sha256). Empty or null arguments return null before
     * touching the database.
     */
    public static String getFid(Context mContext, String url, String sha256) {

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sha256)) return null;
        FirmwaveDbHelper firmwaveDbHelper = FirmwaveDbHelper.getInstance(mContext);
        Cursor cursor = firmwaveDbHelper.getDb().query(TABLE_NAME, null,
                COLUMN_NAME_FILE_URL + "=? and " + COLUMN_NAME_FILE_SHA256 + "=?",
                new String[]{url, sha256}, null, null, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Returns the first matching row's _id, and the primary key allows at most
                    // one. An exception while reading falls through to the final return null.
                    return cursor.getString(cursor.getColumnIndex(FirmwaveFileEntity.COLUMN_NAME_ID));
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;

    }

    /**
     * Reads every row into a list, closes the cursor, then logs each entity through toString;
     * nothing is returned to the caller.
     */
    public static void findAllFileInfos(Context ctx) {

        ArrayList<FirmwaveFileEntity> files = new ArrayList<>();
        FirmwaveDbHelper firmwaveDbHelper = FirmwaveDbHelper.getInstance(ctx);
        Cursor cursor = firmwaveDbHelper.getDb().query(TABLE_NAME, null, null
                , null, null, null, null);

        try {
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID));
                    String name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FILE_NAME));
                    String path = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FILE_PATH));
                    String sha256 = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FILE_SHA256));
                    String url = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FILE_URL));

                    FirmwaveFileEntity file = new FirmwaveFileEntity(id, name, path, sha256, url);
                    files.add(file);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (FirmwaveFileEntity entity : files) {
            LogUtil.d(FirmUpgradeDao.TAG, entity.toString());
        }

    }


    @Override
    public String toString() {
        return "FirmwaveInfo : id = " + id + "; fileName = " + fileName + "; filePath = " + filePath + "; sha256 = " + sha256 + "; url = " + url;
    }

}
