/*
 * Keeps a table of accounts, each stored AES-encrypted through SecurityHelper and given an
 * autoincremented integer _id. The one-argument constructor encrypts the account once, and save,
 * getUid and delete all use that ciphertext as the value. Lookups therefore depend on encryptAES
 * returning the same output for the same account. getAllUsers only logs the rows.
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

public class UserEntity implements BaseTable{

    public static final String TABLE_NAME = "UserEntity";

    /**
     * account is UNIQUE, so each encrypted account can have only one row.
     */
    private static final String TABLE_SQL = "CREATE TABLE "
            + TABLE_NAME
            + " (account TEXT UNIQUE,"
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT )";

    public static final String COLUMN_NAME_ID = "_id";
    public static final String COLUMN_NAME_ACCOUNT = "account";

    private int _id;
    private String account;

    /**
     * On an encryption failure the stack trace is printed and account stays null.
     */
    public UserEntity(String acc) {
        try {
            this.account = SecurityHelper.getInstance(ContextUtil.get().getContext()).encryptAES(acc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UserEntity() {

    }

    /**
     * Plain insert: SQLiteDatabase.insert returns -1 instead of throwing when the UNIQUE
     * constraint rejects a repeated account. Otherwise it returns the new row's _id.
     */
    @Override
    public long save(Context ctx) {

        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME_ACCOUNT, account);

        SQLiteDatabase db = FirmwaveDbHelper.getInstance(ctx).getDb();
        long flag = db.insert(TABLE_NAME, null, cv);
        LogUtil.d(TABLE_NAME, "save num row :" + flag);
        return flag;
    }

    @Override
    public String getSQLCreateTable() {
        LogUtil.d(TABLE_NAME,TABLE_SQL);
        return TABLE_SQL;
    }

    /**
     * Returns the _id stored for this encrypted account, or -1 when no row matches or reading
     * fails.
     */
    public int getUid(Context ctx)  {

        FirmwaveDbHelper helper = FirmwaveDbHelper.getInstance(ctx);
        Cursor cursor = helper.getDb().query(TABLE_NAME, null, COLUMN_NAME_ACCOUNT + "=?",
                new String[]{account}, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int uid = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID));
                return uid;
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return -1;

    }


    /**
     * Deletes the row for this encrypted account and returns the count, which is 0 or 1 under the
     * UNIQUE constraint.
     */
    public int delete(Context ctx) {

        SQLiteDatabase db = FirmwaveDbHelper.getInstance(ctx).getDb();
        int flag = db.delete(TABLE_NAME, COLUMN_NAME_ACCOUNT + "=?",
                new String[]{account});
        LogUtil.d(TABLE_NAME, "delete num row :" + flag);
        return flag;
    }

    public static void getAllUsers(Context ctx) {
        ArrayList<UserEntity> users= new ArrayList<>();
        FirmwaveDbHelper firmwaveDbHelper = FirmwaveDbHelper.getInstance(ctx);
        Cursor cursor = firmwaveDbHelper.getDb().query(TABLE_NAME, null, null
                , null, null, null, null);

        try {
            if (cursor != null) {

                while (cursor.moveToNext()) {

                    // The stored account is decrypted and then handed to the constructor, which
                    // encrypts it again, so toString logs the encrypted form.
                    String account = SecurityHelper.getInstance(ctx).decryptAES(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ACCOUNT)));
                    int id = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID)) ;
                    UserEntity user = new UserEntity(account);
                    user._id = id;

                    users.add(user);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (UserEntity user : users) {
            LogUtil.d(FirmUpgradeDao.TAG, user.toString());
        }

    }

    @Override
    public String toString() {
        return "UserEntity : _id = "+ _id +"; account = "+ account;
    }
}
