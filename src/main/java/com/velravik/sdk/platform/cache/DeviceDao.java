/*
 * Stores DbDevice rows in the local database through DbService's getDb, matched by the deviceid
 * column, and is reached through a lazily created shared instance. saveOrUpdateDevice first looks
 * the id up, then inserts a missing row or rewrites three columns of an existing one. Database
 * errors are caught and printed or logged rather than thrown, so readers return null or a
 * placeholder instead of failing.
 */
package com.velravik.sdk.platform.cache;

import android.content.Context;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.database.DbService;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.sqlite.WhereBuilder;
import com.velravik.sdk.utils.LogUtil;

import java.util.List;

public class DeviceDao extends DbService
{

    private static volatile DeviceDao mInstance;

    /**
     * Public, so instances can also be built directly with any Context, apart from the shared one.
     */
    public DeviceDao(Context context)
    {
        super(context);
    }

    /**
     * Needs Velravik to be built with a Context before first use.
     */
    public static DeviceDao getInstance()
    {
        if (mInstance == null)
        {
            synchronized (DeviceDao.class)
            {
                if (mInstance == null)
                {
                    mInstance = new DeviceDao(Velravik.get().getBuilder().getContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * A null row is ignored; the lookup by id decides between insert and partial update.
     */
    public void saveOrUpdateDevice(DbDevice dbDevice)
    {
        if (dbDevice == null)
        {
            return;
        }

        DbDevice finddDbDevice = this.findDeviceById(dbDevice.getDeviceid());
        if (finddDbDevice == null)
        {
            LogUtil.d("DbDevice", "saveOrUpdateDevice save");
            this.save(dbDevice);
        }
        else
        {
            LogUtil.d("DbDevice", "saveOrUpdateDevice update");
            // The update path writes only likeName, template and euid, so other fields of dbDevice
            // are not written for an existing row.
            this.update(dbDevice);
        }
    }

    /**
     * Returns null when the query throws.
     */
    public List<DbDevice> findAllDevice()
    {
        List<DbDevice> dbDevices = null;
        try
        {
            dbDevices = getDb().findAll(DbDevice.class);
        }
        catch (DbException e)
        {
            e.printStackTrace();
        }

        return dbDevices;
    }

    /**
     * Returns null when no row matches or the query throws.
     */
    public DbDevice findDeviceById(String deviceId)
    {
        DbDevice dbDevice = null;
        try
        {
            LogUtil.d("DbDevice", "findFirst");
            dbDevice = getDb().findFirst(Selector.from(DbDevice.class)
                    .where("deviceid", "=", deviceId));
        }
        catch (DbException e)
        {
            e.printStackTrace();
            LogUtil.d("DbDevice", e.getLocalizedMessage());
        }

        return dbDevice;
    }

    /**
     * Same query as findDeviceById, but a miss or error yields an unsaved DbDevice carrying only
     * the id.
     */
    public DbDevice getDeviceById(final String deviceId)
    {
        DbDevice dbDevice = null;
        try
        {
            LogUtil.d("DbDevice", "findFirst");
            dbDevice = getDb().findFirst(Selector.from(DbDevice.class)
                    .where("deviceid", "=", deviceId));
        } catch (DbException e)
        {
            e.printStackTrace();
            LogUtil.d("DbDevice", e.getLocalizedMessage());
        }

        if (dbDevice == null)
        {
            LogUtil.d("DbDevice", "device == null");
            dbDevice = new DbDevice();
            dbDevice.setDeviceid(deviceId);
        }
        else
        {
            LogUtil.d("DbDevice", "device != null");
        }

        return dbDevice;
    }

    private void save(DbDevice dbDevice)
    {
        try
        {
            getDb().save(dbDevice);
        }
        catch (DbException e)
        {
            e.printStackTrace();
            LogUtil.e("DBEXCEPTION", e.getMessage());
        }
    }

    private void update(DbDevice dbDevice)
    {
        try
        {
            getDb().update(dbDevice, WhereBuilder.b("deviceid", "=", dbDevice.getDeviceid())
                    , "likeName", "template", "euid");
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every row with that deviceid; errors are printed and swallowed.
     */
    public void deleteDevice(String deviceId)
    {
        try
        {
            getDb().delete(DbDevice.class, WhereBuilder.b("deviceid", "=", deviceId));
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

}
