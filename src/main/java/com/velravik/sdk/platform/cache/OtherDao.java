/*
 * Keeps one OtherInfo record in the local database through a lazily created shared instance built
 * from the SDK context. insert saves when no row exists and updates otherwise. findOtherInfo
 * returns the stored row, or an unsaved OtherInfo with id 1 when none exists or the read fails,
 * and database errors are printed rather than thrown.
 */
package com.velravik.sdk.platform.cache;

import android.content.Context;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.database.DbService;
import com.velravik.sdk.database.xutils.exception.DbException;

public class OtherDao extends DbService
{

    private static volatile OtherDao mInstance;

    private OtherDao(Context context)
    {
        super(context);
    }

    public static OtherDao getInstance()
    {
        if (mInstance == null)
        {
            synchronized (OtherDao.class)
            {
                if (mInstance == null)
                {
                    mInstance = new OtherDao(Velravik.get().getBuilder().getContext());
                }
            }
        }

        return mInstance;
    }

    public void insert(OtherInfo otherInfo)
    {
        try
        {
            // Only the first row is checked to choose between save and update.
            OtherInfo otherInfos = getDb().findFirst(OtherInfo.class);
            if (otherInfos == null)
            {
                getDb().save(otherInfo);
            }
            else
            {
                getDb().update(otherInfo);
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    public OtherInfo findOtherInfo()
    {
        try
        {
            OtherInfo otherInfo = getDb().findFirst(OtherInfo.class);

            // An unsaved placeholder with id 1 stands in when the table is empty.
            if (otherInfo == null)
            {
                otherInfo = new OtherInfo();
                otherInfo.setId(1);
            }
            return otherInfo;
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        // The same id-1 placeholder is returned when the read throws.
        OtherInfo otherInfo = new OtherInfo();
        otherInfo.setId(1);
        return otherInfo;
    }

    public void deleteAll()
    {
        try
        {
            // Removes every OtherInfo row, so the next findOtherInfo returns a fresh placeholder.
            getDb().deleteAll(OtherInfo.class);
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

}
