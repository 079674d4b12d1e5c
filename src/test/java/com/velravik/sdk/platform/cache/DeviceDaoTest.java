/*
 * Exercises DeviceDao's device rows and OtherInfoHelper's stored IV and key. It then calls
 * BaseApplication's private justifyDataBase by reflection to see when that method clears them.
 * Velravik is destroyed after each test, so the next test builds a fresh SDK.
 */
package com.velravik.sdk.platform.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import base.module.BaseApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.database.xutils.util.OtherInfoHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** The SDK's local rows on the xutils-named ORM: device aliases, the split IV/key, the first-launch cleanup. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDaoTest {

    @After
    public void uninstall() {
        // Runs after each test so the next one starts from a fresh SDK instance.
        Velravik.get().destroy();
    }

    /**
     * Builds a row holding only an id and an alias.
     */
    private static DbDevice device(String id, String alias) {
        DbDevice d = new DbDevice();
        d.setDeviceid(id);
        d.setLikename(alias);
        return d;
    }

    @Test
    public void deviceRowsSaveUpdateQueryDelete() {
        DeviceDao dao = DeviceDao.getInstance();
        // Counts are taken relative to rows already present, so rows stored elsewhere do not break
        // the checks.
        int before = dao.findAllDevice().size();
        dao.saveOrUpdateDevice(device("devA", "Hall"));
        dao.saveOrUpdateDevice(device("devB", "Yard"));
        // Saving devA again updates its row, so the count rises by 2 rather than 3 and the alias
        // becomes Kitchen.
        dao.saveOrUpdateDevice(device("devA", "Kitchen"));
        assertEquals(before + 2, dao.findAllDevice().size());
        assertEquals("Kitchen", dao.findDeviceById("devA").getLikename());
        assertEquals("Yard", dao.findDeviceById("devB").getLikename());

        dao.deleteDevice("devA");
        assertNull(dao.findDeviceById("devA"));
        assertNotNull(dao.findDeviceById("devB"));
        // Unlike findDeviceById, getDeviceById still returns an object for a deleted id, with a
        // null alias.
        assertNull(dao.getDeviceById("devA").getLikename());
        // Deletes devB so the test leaves none of its rows behind.
        dao.deleteDevice("devB");
    }

    @Test
    public void ivAndKeyKeptOnceAndClearedByFirstLaunchMigration() throws Exception {
        // Starts from an empty table so that the first setIV and setAESKey both store their
        // values.
        OtherInfoHelper.deleteAll();
        OtherInfoHelper.setIV("0123456789abcdef");
        OtherInfoHelper.setAESKey("key-part-1key-part-2");
        assertEquals("0123456789abcdef", OtherInfoHelper.getIV());
        assertEquals("key-part-1key-part-2", OtherInfoHelper.getAESKey());
        // Once both values are stored, a later setIV leaves the IV unchanged.
        OtherInfoHelper.setIV("ffffffffffffffff");
        assertEquals("once both are stored they stay", "0123456789abcdef", OtherInfoHelper.getIV());

        Context app = RuntimeEnvironment.getApplication();
        // justifyDataBase is private, so it is made accessible and invoked on the application.
        Method justify = BaseApplication.class.getDeclaredMethod("justifyDataBase");
        justify.setAccessible(true);
        justify.invoke(app);
        assertEquals("flag set at launch: nothing cleared", "0123456789abcdef", OtherInfoHelper.getIV());
        // Clearing the flag makes the next call treat this as a first launch; commit writes it
        // synchronously before that call.
        app.getSharedPreferences("huawei", Context.MODE_PRIVATE).edit().putInt("database_isencrypt", 0).commit();
        justify.invoke(app);
        assertNull(OtherDao.getInstance().findOtherInfo().getA001());
        // The first-launch cleanup sets the flag back to 1, so later calls clear nothing.
        assertEquals(1, app.getSharedPreferences("huawei", Context.MODE_PRIVATE).getInt("database_isencrypt", 0));
    }
}
