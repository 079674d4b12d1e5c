/*
 * Reads and writes rows of the promotion table through one writable SQLiteDatabase taken at
 * construction from the shared PromotionDBHelper. Each row maps to Promotion by column: device_id,
 * activity_id and happen_day. Update and delete match rows on the device_id and activity_id pair,
 * the same pair Promotion uses for equality, and affect every row that matches. closeDB closes
 * that database, so it belongs after the last read or write.
 */
package com.velravik.sdk.cloud.v5.promotions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PromotionDBManager {
    private PromotionDBHelper helper;
    private SQLiteDatabase db;


    public PromotionDBManager(Context context) {
        helper = PromotionDBHelper.getInstance(context);
        db = helper.getWritableDatabase();
    }

    /***
     * 插入数据
     * **/
    public void insert(Promotion promotion) {
        //ContentValues  是Android封装的 一个用来无序的存储一些简单类型的键值对
        ContentValues cv = new ContentValues();
        cv.put("device_id", promotion.deviceId);
        cv.put("activity_id", promotion.activityId);
        cv.put("happen_day", promotion.yyyyMMddHH);
        db.insert("promotion", null, cv);
    }

    public void insert(List<Promotion> persons) {
        // One transaction covers the whole loop, so all rows commit together; if the loop throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row inserted so
        // far.
        db.beginTransaction();
        try {
            for (Promotion p : persons) {
                ContentValues cv = new ContentValues();
                cv.put("device_id", p.deviceId);
                cv.put("activity_id", p.activityId);
                cv.put("happen_day", p.yyyyMMddHH);
                db.insert("promotion", null, cv);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /***
     * 更新
     */
    public void update(Promotion p) {
        ContentValues cv = new ContentValues();
        cv.put("happen_day", p.yyyyMMddHH);
        // Only happen_day changes; activityId is bound as text in the where arguments, e.g. 7
        // becomes "7".
        db.update("promotion", cv, "device_id = ? and activity_id = ?", new String[]{p.deviceId,String.valueOf(p.activityId)});
    }

    /***
     * 删除数据表中的某项数据
     */
    public void delete(Promotion p) {
        db.delete("promotion", "device_id = ? and activity_id = ?", new String[]{p.deviceId,String.valueOf(p.activityId)});
    }

    /***
     * 查询
     */
    public List<Promotion> query() {
        ArrayList<Promotion> persons = new ArrayList<Promotion>();
        // Reads every row; getColumnIndex looks each column up by name, so the column order in the
        // table does not matter.
        Cursor c = db.rawQuery("SELECT * FROM promotion", null);
        while (c.moveToNext()) {
            Promotion p = new Promotion();
            p.deviceId = c.getString(c.getColumnIndex("device_id"));
            p.activityId = c.getInt(c.getColumnIndex("activity_id"));
            p.yyyyMMddHH = c.getInt(c.getColumnIndex("happen_day"));

            persons.add(p);
        }
        c.close();
        return persons;
    }

    public List<Promotion> queryByDeviceId(String deviceId){
        ArrayList<Promotion> persons = new ArrayList<>();
        // Cursor 是每一行的集合
        Cursor cursor = db.rawQuery("SELECT * FROM promotion WHERE device_id = ?",new String[]{deviceId});
        while(cursor.moveToNext()) {// 如果下一个有数据
            Promotion p = new Promotion();
            // 因为从数据库中查询出来的不是字段的名称所以要使用cursor.getColumnIndex（） 来获取其下标，
            // 才能调用cursor.getString（）方法获取值。
            p.deviceId = cursor.getString(cursor.getColumnIndex("device_id"));
            p.activityId = cursor.getInt(cursor.getColumnIndex("activity_id"));
            p.yyyyMMddHH = cursor.getInt(cursor.getColumnIndex("happen_day"));
            persons.add(p);// 把p 放到 集合中。
        }
        cursor.close();
        return persons;
    }

    /***
     * 关闭数据库
     */
    public void closeDB() {
        // 释放资源
        db.close();
    }
}
