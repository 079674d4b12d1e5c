/*
 * Robolectric tests of the firmware upgrade path. The first test signs in with a camera through
 * CameraSession and has CloudStandIn offer version 2.0.0 for it. It then opens FirmwareActivity
 * for that device and follows its "update now" button until the screen reports success. The second
 * test skips the UI: it serves a truncated HTTP reply from a loopback ServerSocket, runs
 * DownloadRunnable directly on the test thread and reads the status FirmUpgradeDao stored. The
 * cloud is started once for the class, and after each test both caches and the SDK instance are
 * released, so every test signs in from nothing.
 */
package com.hw.velravik.camera.devsetting.rom;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hw.velravik.camera.R;
import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.upgrader.Phone2Dev.runnable.DownloadRunnable;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;

import cloudstandin.CloudStandIn;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import video.CameraSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static video.CameraSession.waitFor;

@RunWith(RobolectricTestRunner.class)
public class FirmwareTest {

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudStandIn.start();
    }

    /** Each test starts the app anew: the SDK is installed again. */
    @After
    public void uninstall() {
        // Both caches are cleared so that a device or user from one test is not found by the next
        // one; only then is the SDK instance destroyed.
        DeviceCache.getInstance().release();
        UserCache.getCache().release();
        Velravik.get().destroy();
    }

    /** The cloud offers a newer firmware: the screen shows it, and "update now" upgrades the camera to it. */
    @Test
    public void newerFirmwareIsShownAndUpgraded() throws Exception {
        // The same id must be used for the sign-in, the ROM offer, the cache lookup and the
        // activity's extra, or the screen would look for a device the cloud offers nothing for.
        String id = "cam-fw-1";
        CameraSession.signInWithCamera(id, "Porch");
        // The newer ROM is registered for this camera before any screen asks, so the firmware
        // screen's first check can already find 2.0.0.
        CloudStandIn.start().state().offerRom(id, "2.0.0");
        CameraSession.openMain();
        // The firmware screen is built only after the main screen's device list has put the camera
        // into DeviceCache.
        assertTrue("device list loaded", waitFor(() -> DeviceCache.getInstance().getDevice(id) != null));

        // The "device_id" extra tells FirmwareActivity which camera to show.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), FirmwareActivity.class).putExtra("device_id", id);
        // setup() drives the activity through create, start and resume, so its views are laid out
        // and its first check is started.
        FirmwareActivity fw = Robolectric.buildActivity(FirmwareActivity.class, it).setup().get();
        TextView version = fw.findViewById(R.id.tv_device_firmware);
        TextView update = fw.findViewById(R.id.tv_update);
        String now = fw.getString(R.string.firmware_update_now);
        // Polls until the update button shows the "update now" text; contentEquals compares
        // against the CharSequence directly, so a Spannable text still matches.
        boolean offered = waitFor(() -> now.contentEquals(update.getText()));
        assertTrue("new version offered: " + update.getText(), offered);
        String shown = version.getText().toString();
        // The version line is expected to show both the installed 1.0.0 and the offered 2.0.0.
        assertTrue(shown, shown.contains("1.0.0") && shown.contains("2.0.0"));

        update.performClick();
        // The progress view must be visible right after the click, before any download has
        // finished.
        assertEquals(View.VISIBLE, fw.findViewById(R.id.progress).getVisibility());
        // the file goes to the camera, which installs it and tells the cloud; the screen's next check shows it
        TextView updating = fw.findViewById(R.id.tv_updating);
        String success = fw.getString(R.string.firmware_update_success);
        // Waits for the "updating" line to switch to the success string, which covers the
        // download, the install and the cloud being told.
        assertTrue("upgrade finished: " + updating.getText(), waitFor(() -> success.contentEquals(updating.getText())));
        // After the next check, the version line reads "2.0.0 " followed by the no-update string.
        assertTrue(version.getText().toString(), version.getText().toString().contains("2.0.0 " + fw.getString(R.string.firmware_no_update)));
    }

    /** A firmware download that ends short of its Content-Length fails the upgrade (status 4), not left "upgrading". */
    @Test
    public void shortFirmwareDownloadFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Port 0 lets the OS pick a free port, the backlog of 1 suits the single connection, and
        // binding to loopback keeps the server local.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread http = new Thread(() -> {
                try (Socket s = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
                    // Reads and discards the request's header lines up to the blank line that ends
                    // them, so the reply is only written once the whole request is in.
                    while (!in.readLine().isEmpty()) {
                    }
                    // the connection closes after 9 of the 100 bytes promised
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\nROM 2.0.0".getBytes(StandardCharsets.US_ASCII));
                } catch (Exception ignored) {
                }
            });
            http.start();
            // The status is set to 1 first, so the final value 4 can only come from
            // DownloadRunnable itself.
            FirmUpgradeDao.updateDevUpgradeStatus(context, "cam-fw-2", 1, System.currentTimeMillis());
            // run() is called directly, not on a thread, so the stored status is final once it
            // returns.
            new DownloadRunnable(context, "cam-fw-2", "http://127.0.0.1:" + server.getLocalPort() + "/rom/2.0.0",
                    "f2b9caae0e2f3122661a27163917ba6be1830309f01930128578b23a028cc9cb", "2.0.0.pk2").run();
            // Joining lets the server thread finish its write and close before the ServerSocket is
            // closed by the try block.
            http.join();
        }
        // 4 is the status a short download must leave, not the 1 set before the run.
        assertEquals(4, FirmUpgradeDao.getDevUpgradeStatus(context, "cam-fw-2"));
    }
}
