/*
 * Splits each of two strings across two stores so neither holds a whole value: the first half goes
 * to a private SharedPreferences file and the second half to the single OtherInfo record from
 * OtherDao. Each getter rejoins the halves by concatenation. Writes happen only once: when the
 * record already holds both halves, both setters return without touching either store.
 */
package com.velravik.sdk.database.xutils.util;

import android.content.Context;
import android.text.TextUtils;

import com.velravik.sdk.platform.cache.OtherDao;
import com.velravik.sdk.platform.cache.OtherInfo;
import com.velravik.sdk.utils.ContextUtil;

public class OtherInfoHelper {
    private static String PRE_NAME = "abc";
    private static final String A001 = "a001"; //存储 iv
    private static final String A002 = "a002"; //存储AES key

    public static void setIV(String iv) {
        // Integer division puts the extra character of an odd length in the database half; a
        // 17-character string gives 8 characters to preferences and 9 to the record, and getIV
        // rejoins them in that order.
        int length = iv.length() / 2;
        String sp = iv.substring(0, length);
        String other = iv.substring(length);

        {
            OtherInfo otherInfo = OtherDao.getInstance().findOtherInfo();
            //先从数据库取出来, 看是否存在
            //如果iv 和 key 都已经存在, 那么不修改
            if (!TextUtils.isEmpty(otherInfo.getA001()) && !TextUtils.isEmpty(otherInfo.getA002()))
                return;

            // Only this field of the record changes before insert; the other field keeps whatever
            // findOtherInfo returned.
            otherInfo.setA001(other);
            OtherDao.getInstance().insert(otherInfo);
        }

        {
            ContextUtil.get().getContext().getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE).edit()
                    .putString(A001, sp).apply();
        }

    }

    public static String getIV() {
        String a001_cache = ContextUtil.get().getContext().getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE)
                .getString(A001, "");

        String a001_db = OtherDao.getInstance().findOtherInfo().getA001();
        // A missing preferences half reads as an empty string, so the result is then only the
        // database half.
        return a001_cache + a001_db;

    }

    public static void setAESKey(String aesKey) {
        int length = aesKey.length() / 2;
        String sp = aesKey.substring(0, length);
        String other = aesKey.substring(length);

        //首先从数据库中取出来, 判断是否存在
        OtherInfo otherInfo = OtherDao.getInstance().findOtherInfo();

        //判断如果iv 和 a002 都存在, 那么不修改
        if (!TextUtils.isEmpty(otherInfo.getA001()) && !TextUtils.isEmpty(otherInfo.getA002()))
            return;

        //否则存储起来
        {
            ContextUtil.get().getContext().getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE).edit()
                    .putString(A002, sp).apply();
        }

        {
            otherInfo.setA002(other);
            OtherDao.getInstance().insert(otherInfo);
        }
    }

    public static String getAESKey() {
        //从sp中获取
        String a002_cache = ContextUtil.get().getContext().getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE)
                .getString(A002, "");

        String a002_db = OtherDao.getInstance().findOtherInfo().getA002();

        return a002_cache + a002_db;
    }


    public static void deleteAll() {
        OtherDao.getInstance().deleteAll();
    }


}
