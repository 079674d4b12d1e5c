/*
 * Maps one row of the DevFwStatusEntity SQLite table, which links a device and a user to the ids
 * of the current and newest firmware rows for one firmware type, together with a has-new-version
 * flag and an upgrade type. The device id is stored AES-encrypted through SecurityHelper: the full
 * constructor encrypts it, and both filtered queries encrypt the caller's plain id before
 * matching, so callers pass plain ids. save inserts a row, and update rewrites the row that has
 * the same device, uid and type. The query methods rebuild entities through the encrypting
 * constructor, and all access goes through FirmwaveDbHelper's shared database.
 */
package com.velravik.firmupgrade.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.sdk.database.xutils.util.SecurityHelper;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DevFwStatusEntity implements BaseTable {

    //columns
    private static final String COLUMN_NAME_ID               = "_id";
    private static final String COLUMN_DEVICE_ID    = "device_id";
    private static final String COLUMN_ACCOUNT_UID           = "uid";
    private static final String COLUMN_CURRENT_FW_ID    = "current_fw_id";
    private static final String COLUMN_NEWEST_FW_ID   = "newest_fw_id";
    private static final String COLUMN_HAS_NEW_VERSION  = "has_new_version";
    private static final String COLUMN_FW_TYPE   = "fw_type";
    private static final String COLUMN_UPGRADE_TYPE   = "upgrade_type";

    private  static final String TABLE_NAME = "DevFwStatusEntity";
    /**
     * The declared foreign keys cascade deletes from the user row and the current firmware row;
     * newest_fw_id has no such link. Both references name the other table's _id column. The table
     * name comes from the class's simple name, which equals TABLE_NAME. The schema does not stop
     * duplicates of device, uid and type, so FirmUpgradeDao looks for an existing row before it
     * inserts.
     */
    private static final String TABLE_SQL = "create table " + DevFwStatusEntity.class.getSimpleName() + "(" +
            COLUMN_NAME_ID               + " integer primary key" + " autoincrement,"            +    //id
            COLUMN_DEVICE_ID    + " varchar(40)"        + ","     +    //deviceId
            COLUMN_ACCOUNT_UID           + " integer"            + ","     +          //uid
            COLUMN_CURRENT_FW_ID    + " integer"        + ","     +          //firmwave info current id
            COLUMN_NEWEST_FW_ID   + " integer"       + ","     +         //firmwave info newest id
            COLUMN_HAS_NEW_VERSION  + " integer"      + ","     +            //has new version
            COLUMN_FW_TYPE   + " integer"               + ","     +                   //firmwave type
            COLUMN_UPGRADE_TYPE   + " integer"          + ","     +                    //upgrade type
            "foreign key ("             + COLUMN_ACCOUNT_UID + ")" + " references " + UserEntity.TABLE_NAME + " ("+ COLUMN_NAME_ID + ")" + " on delete cascade,"   +
            "foreign key ("             + COLUMN_CURRENT_FW_ID + ")" + " references " + FirmwaveInfoEntity.TABLE_NAME + " ("+ COLUMN_NAME_ID + ")" + " on delete cascade"      +
            ")";

    public int id;

    /**
     * Holds the encrypted device id, or null if encryption threw in the constructor.
     */
    public String deviceId;

    public int uid;

    public int currentFwId;

    public int newestFwId;

    public boolean hasNewVersion;

    /**
     * Firmware type; together with deviceId and uid it picks the row that update() rewrites.
     */
    public int type;

    /**
     * Upgrade type; FirmUpgradeDao attaches file details only when this value is 3.
     */
    public int gradeType;

    /**
     * The query methods use this as a scratch holder for cursor values.
     */
    public DevFwStatusEntity() {

    }

    public DevFwStatusEntity(String deviceId, int uid,
                             int currentFw, int newestFw,
                             boolean hasNewVersion,
                             int type, int gradeType) {

        // If encryption throws, the exception is printed and deviceId stays null, while the other
        // fields are still set.
        try {
            this.deviceId = SecurityHelper.getInstance(ContextUtil.get().getContext()).encryptAES(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.uid = uid;
        this.currentFwId = currentFw;
        this.newestFwId = newestFw;
        this.hasNewVersion = hasNewVersion;
        this.type = type;
        this.gradeType = gradeType;
    }

    @Override
    public long save(Context context) {
        ContentValues values = new ContentValues();

        values.put(COLUMN_ACCOUNT_UID, uid);
        values.put(COLUMN_DEVICE_ID, deviceId);
        values.put(COLUMN_CURRENT_FW_ID, currentFwId);
        values.put(COLUMN_NEWEST_FW_ID, newestFwId);
        // Booleans are stored as 1 or 0 and read back as true only for 1.
        values.put(COLUMN_HAS_NEW_VERSION, hasNewVersion ? 1 : 0);
        values.put(COLUMN_FW_TYPE, type);
        values.put(COLUMN_UPGRADE_TYPE, gradeType);

        // As with Android's SQLiteDatabase, this returns the new row id, or -1 when the insert
        // fails or is ignored.
        return FirmwaveDbHelper.getInstance(context).getDb().insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Returns the count of changed rows, which is 0 when no row has this device, uid and type; no
     * row is inserted in that case.
     */
    public long update(Context context) {
        ContentValues values = new ContentValues();

        values.put(COLUMN_ACCOUNT_UID, uid);
        values.put(COLUMN_DEVICE_ID, deviceId);
        values.put(COLUMN_CURRENT_FW_ID, currentFwId);
        values.put(COLUMN_NEWEST_FW_ID, newestFwId);
        values.put(COLUMN_HAS_NEW_VERSION, hasNewVersion ? 1 : 0);
        values.put(COLUMN_FW_TYPE, type);
        values.put(COLUMN_UPGRADE_TYPE, gradeType);

        String where = COLUMN_DEVICE_ID + "=? AND "
                + COLUMN_ACCOUNT_UID + "=? AND "
                + COLUMN_FW_TYPE + "=?";
        // deviceId was already encrypted by the constructor, so it is bound unchanged to match the
        // stored column.
        return FirmwaveDbHelper.getInstance(context).getDb().update(TABLE_NAME, values, where,
                new String[]{deviceId, String.valueOf(uid), String.valueOf(type)});
    }

    /**
     * Returns all of the device's rows for the user; the list is empty when nothing matches.
     */
    public static List<DevFwStatusEntity> queryStatusByDevId(Context context, int uid, String deviceId) {

        List<DevFwStatusEntity> entityList = new ArrayList<>();

        String where = COLUMN_DEVICE_ID + "=?" + " And "
                + COLUMN_ACCOUNT_UID + "=?";
        String encryptedId = deviceId;
        // If encryption fails, the plain id is used for matching.
        try {
            encryptedId = SecurityHelper.getInstance(ContextUtil.get().getContext()).encryptAES(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Cursor cursor = FirmwaveDbHelper.getInstance(context).getDb().query(TABLE_NAME, null, where,
                new String[]{encryptedId, String.valueOf(uid)}, null, null, null);
        // The cursor is closed whether reading finishes or throws; a read error is swallowed and
        // the rows gathered so far are returned.
        try{
            if (cursor != null) {
                while(cursor.moveToNext()) {
                    DevFwStatusEntity entity = new DevFwStatusEntity();

                    entity.id = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID));
                    entity.currentFwId = cursor.getInt(cursor.getColumnIndex(COLUMN_CURRENT_FW_ID));
                    entity.type = cursor.getInt(cursor.getColumnIndex(COLUMN_FW_TYPE));
                    entity.hasNewVersion = (cursor.getInt(cursor.getColumnIndex(COLUMN_HAS_NEW_VERSION)) == 1);
                    entity.newestFwId = cursor.getInt(cursor.getColumnIndex(COLUMN_NEWEST_FW_ID));
                    entity.gradeType = cursor.getInt(cursor.getColumnIndex(COLUMN_UPGRADE_TYPE));

                    // Rebuilt through the encrypting constructor from the caller's plain id, so
                    // deviceId ends up encrypted and id stays 0; the row id read above is not
                    // kept.
                    entity= new DevFwStatusEntity (deviceId,uid,
                            entity.currentFwId,
                            entity.newestFwId,
                            entity.hasNewVersion,
                            entity.type,
                            entity.gradeType);
                    entityList.add(entity);
                }
            }
        }catch (Exception error){

        }finally {
            if (cursor != null){
                cursor.close();
            }
        }

        return entityList;
    }

    /**
     * Returns the first row that matches device, uid and type, or null when none matches or
     * reading throws.
     */
    public static DevFwStatusEntity queryStatusByDevIdAndType(Context context, int uid, String deviceId, int firmwaveType) {
        String where = COLUMN_DEVICE_ID + "=?" + " AND "
                + COLUMN_ACCOUNT_UID + "=?" + " AND "
                + COLUMN_FW_TYPE + "=?";
        String encryptedId;
        try {
            encryptedId = SecurityHelper.getInstance(ContextUtil.get().getContext()).encryptAES(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
            encryptedId = deviceId;
        }
        Cursor cursor = FirmwaveDbHelper.getInstance(context).getDb().query(TABLE_NAME, null, where,
                new String[]{encryptedId, String.valueOf(uid), String.valueOf(firmwaveType)}, null, null, null);

        try{
            if (cursor != null) {
                // The body returns at once, so at most one row is read even though this is written
                // as a loop.
                while (cursor.moveToFirst()) {
                    DevFwStatusEntity entity = new DevFwStatusEntity();

                    entity.id = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID));
                    entity.currentFwId = cursor.getInt(cursor.getColumnIndex(COLUMN_CURRENT_FW_ID));
                    entity.type = cursor.getInt(cursor.getColumnIndex(COLUMN_FW_TYPE));
                    entity.hasNewVersion = (cursor.getInt(cursor.getColumnIndex(COLUMN_HAS_NEW_VERSION)) == 1);
                    entity.newestFwId = cursor.getInt(cursor.getColumnIndex(COLUMN_NEWEST_FW_ID));
                    entity.gradeType = cursor.getInt(cursor.getColumnIndex(COLUMN_UPGRADE_TYPE));

                    entity= new DevFwStatusEntity (deviceId,uid,
                            entity.currentFwId,
                            entity.newestFwId,
                            entity.hasNewVersion,
                            entity.type,
                            entity.gradeType);
                    return entity;
                }
            }
        }
        catch (Exception error){

        }finally {
            if (cursor != null){
                cursor.close();
            }
        }

        return null;
    }


    /**
     * Debug helper that reads every row, decrypts its device id and logs each entity under
     * FirmUpgradeDao's tag; nothing is returned.
     */
    public static void findAllInfos(Context context) {
        String where = null;
        List<DevFwStatusEntity> entityList = new ArrayList<>();
        Cursor cursor = FirmwaveDbHelper.getInstance(context).getDb().query(TABLE_NAME, null, where, null, null, null, null);
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID));
                    // A decryption error jumps to the empty catch, so the rows after it are
                    // neither read nor logged, while the rows before it are still logged.
                    String deviceId = SecurityHelper.getInstance(context).decryptAES(cursor.getString(cursor.getColumnIndex(COLUMN_DEVICE_ID)));
                    int uid = cursor.getInt(cursor.getColumnIndex(COLUMN_ACCOUNT_UID));
                    int currentFwId = cursor.getInt(cursor.getColumnIndex(COLUMN_CURRENT_FW_ID));
                    int newestFwId = cursor.getInt(cursor.getColumnIndex(COLUMN_NEWEST_FW_ID));
                    boolean hasNewVersion = (cursor.getInt(cursor.getColumnIndex(COLUMN_HAS_NEW_VERSION)) == 1);
                    int type = cursor.getInt(cursor.getColumnIndex(COLUMN_FW_TYPE));
                    int gradeType = cursor.getInt(cursor.getColumnIndex(COLUMN_UPGRADE_TYPE));


                    // The constructor encrypts the decrypted id again, so the logged deviceId is
                    // an encrypted form; id is set afterwards because the constructor does not
                    // take it.
                    DevFwStatusEntity entity = new DevFwStatusEntity(deviceId, uid, currentFwId, newestFwId, hasNewVersion, type, gradeType);
                    entity.id = id;

                    entityList.add(entity);
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        for (DevFwStatusEntity entity : entityList) {
            LogUtil.d(FirmUpgradeDao.TAG, entity.toString());
        }
    }

    /**
     * Logs the create-table SQL under the table name before returning it.
     */
    @Override
    public String getSQLCreateTable() {
        LogUtil.d(TABLE_NAME, TABLE_SQL);
        return TABLE_SQL;
    }

    /**
     * The output includes uid but not the upgrade type.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("DevFwStatus : ")
                .append("id = " + id + "; ")
                .append("deviceId = " + deviceId + "; ")
                .append("uid = " + uid + "; ")
                .append("currentFwId = " + currentFwId + "; ")
                .append("newestFwId = " + newestFwId + "; ")
                .append("hasNewVersion = " + hasNewVersion + "; ")
                .append("fwType = " + type);

        return builder.toString();
    }

}
