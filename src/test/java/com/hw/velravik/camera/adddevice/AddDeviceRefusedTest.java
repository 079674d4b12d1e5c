package com.hw.velravik.camera.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import album.MediaTestBase;
import base.module.BaseApplication;
import camerastandin.CameraLens;
import cloudstandin.CloudStandIn;

import com.hw.velravik.camera.R;
import com.velravik.sdk.platform.cache.DeviceCache;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.hw.velravik.camera.adddevice.AddDeviceTest.addScreen;
import static com.hw.velravik.camera.adddevice.AddDeviceTest.name;

public class AddDeviceRefusedTest extends MediaTestBase {

    /**
     * A blank name sends nothing; a camera another account owns is refused with the platform's message, and the
     * screen stays; added by QR code, it is told as added by its owner.
     */
    @Test
    public void blankNameAndTakenCameraAreRefused() throws Exception {
        String owner = signUp("owner");
        // A camera id no earlier run has used.
        String id = "cam-taken-" + System.nanoTime();
        CloudStandIn.start().state().addDevice(owner, id, "Theirs", "");
        signIn(signUp("other"));

        AddDeviceActivity screen = addScreen(id);
        // Whitespace only: refused on the phone with a toast, and the field is emptied.
        name(screen, "   ");
        assertEquals(BaseApplication.get().getString(R.string.device_alias_can_not_be_null), ShadowToast.getTextOfLatestToast());
        assertEquals("", screen.mDevAliasEditText.getText().toString());

        // Clears earlier toasts so the wait below sees only the cloud's refusal.
        ShadowToast.reset();
        name(screen, "Mine");
        assertTrue(await(() -> ShadowToast.getTextOfLatestToast() != null));
        assertNull(DeviceCache.getInstance().getDevice(id));
        assertNull(Shadows.shadowOf(screen).peekNextStartedActivity());
        assertFalse(screen.isFinishing());

        // the same camera joins by QR code: after "I heard it" the screen names who added it, an owner without a nickname by their account
        QrAddActivity qr = WifiSetupTest.qrScreen();
        System.setProperty("camera.standin.id", id);
        try {
            assertEquals(0, CameraLens.see(WifiSetupTest.qrText(qr)));
        } finally {
            System.clearProperty("camera.standin.id");
        }
        qr.findViewById(R.id.btn_scan_ok).performClick();
        ConnectDevActivity connect = WifiSetupTest.next(qr, ConnectDevActivity.class);
        TextView alert = connect.findViewById(R.id.tv_wait_progress_title);
        // the first look-up runs before the camera is listed; the next one comes 10 s later
        Callable<Boolean> told = () -> alert.getText().toString().startsWith("Added by");
        assertTrue(await(told) || await(told));
        // The owner has no nickname, so the account name is shown.
        assertEquals("Added by " + owner, alert.getText().toString());
    }
}
