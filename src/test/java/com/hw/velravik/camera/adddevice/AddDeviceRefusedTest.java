package com.hw.velravik.camera.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import album.MediaTestBase;
import base.module.BaseApplication;
import cloudstandin.CloudStandIn;

import com.hw.velravik.camera.R;
import com.velravik.sdk.platform.cache.DeviceCache;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static com.hw.velravik.camera.adddevice.AddDeviceTest.addScreen;
import static com.hw.velravik.camera.adddevice.AddDeviceTest.name;

public class AddDeviceRefusedTest extends MediaTestBase {

    /** A blank name sends nothing; a camera another account owns is refused with the platform's message, and the screen stays. */
    @Test
    public void blankNameAndTakenCameraAreRefused() throws Exception {
        String owner = signUp("owner");
        String id = "cam-taken-" + System.nanoTime();
        CloudStandIn.start().state().addDevice(owner, id, "Theirs", "");
        signIn(signUp("other"));

        AddDeviceActivity screen = addScreen(id);
        name(screen, "   ");
        assertEquals(BaseApplication.get().getString(R.string.device_alias_can_not_be_null), ShadowToast.getTextOfLatestToast());
        assertEquals("", screen.mDevAliasEditText.getText().toString());

        ShadowToast.reset();
        name(screen, "Mine");
        assertTrue(await(() -> ShadowToast.getTextOfLatestToast() != null));
        assertNull(DeviceCache.getInstance().getDevice(id));
        assertNull(Shadows.shadowOf(screen).peekNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
