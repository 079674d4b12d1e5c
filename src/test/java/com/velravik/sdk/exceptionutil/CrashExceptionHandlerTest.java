/*
 * Robolectric test of mailing a crash file. It registers an activity in the shadow package manager
 * that takes ACTION_SEND for text/plain, and writes a 9-byte file into a Crash folder under
 * external storage. It then calls CrashExceptionHandler's sendCrashFileToMailBox. The intent the
 * call starts must carry a content URI with a read grant, and a query on that URI through the
 * ContentResolver must give the file's name and size. The SDK instance is destroyed after the
 * test.
 */
package com.velravik.sdk.exceptionutil;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import com.velravik.sdk.Velravik;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrashExceptionHandlerTest {

    @After
    public void uninstall() {
        Velravik.get().destroy();
    }

    /** A crash file picked to mail goes to the mail app as a content URI it may read, not as a file URI. */
    @Test
    public void crashFileIsMailedAsReadableContentUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        ComponentName mailApp = new ComponentName("mail.app", "mail.app.Compose");
        // The activity and its intent filter make an ACTION_SEND of text/plain resolve to an
        // activity in the test's package manager.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mailApp, send);
        // The crash file sits in a Crash folder under a directory named after the package in
        // external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), app.getPackageName() + "/Crash");
        dir.mkdirs();
        File crash = new File(dir, "2024-01-02.txt");
        // "crash log" is 9 bytes in UTF-8, which is the size checked below.
        Files.write(crash.toPath(), "crash log".getBytes(StandardCharsets.UTF_8));

        CrashExceptionHandler.getInstance().sendCrashFileToMailBox(crash);

        // getNextStartedActivity hands back the intent the handler started, without running the
        // mail activity.
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertNotNull("mail app started", mail);
        Uri uri = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(uri.toString(), "content", uri.getScheme());
        assertTrue("read permission granted", (mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // the mail app finds the file behind it
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("2024-01-02.txt", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(9, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
