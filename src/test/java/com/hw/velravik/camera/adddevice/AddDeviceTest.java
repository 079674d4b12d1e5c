package com.hw.velravik.camera.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import album.MediaTestBase;
import base.module.BaseApplication;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.adddevice.constant.AddDevMethod;
import com.hw.velravik.camera.adddevice.util.DevInfoEntityCache;
import com.velravik.sdk.platform.cache.DeviceCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import main.MainActivity;

public class AddDeviceTest extends MediaTestBase {

    /**
     * The naming screen for one camera, found by the "devId" extra.
     */
    static AddDeviceActivity addScreen(String deviceId) {
        return Robolectric.buildActivity(AddDeviceActivity.class, new Intent(BaseApplication.get(), AddDeviceActivity.class)
                .putExtra("devId", deviceId)).setup().get();
    }

    static void name(AddDeviceActivity screen, String alias) {
        screen.mDevAliasEditText.setText(alias);
        // An ignored click would leave the name unsent; see the note below.
        screen.btnNext.performClick();
        // ButterKnife takes the next click only after the main looper ran
        ShadowLooper.idleMainLooper();
    }

    /** The search screen's local search finds the camera; naming it adds it to the account's device list on the cloud. */
    @Test
    public void searchFindsCameraAndAddingPutsItInTheAccount() throws Exception {
        signIn(signUp("add"));
        // Clears earlier searches so the wait below sees only this one's results.
        DevInfoEntityCache.getInstance().clear();
        Robolectric.buildActivity(SearchDevActivity.class, new Intent(BaseApplication.get(), SearchDevActivity.class)
                .putExtra("addMethod", AddDevMethod.SMART_ADD)).setup();
        assertTrue(await(() -> !DevInfoEntityCache.getInstance().getDeviceInfoEntityList().isEmpty()));
        String id = DevInfoEntityCache.getInstance().getDeviceInfoEntityList().get(0).getDeviceId();

        AddDeviceActivity screen = addScreen(id);
        name(screen, "Hall");
        // The device shows in the cache only after the cloud accepted it.
        assertTrue(await(() -> DeviceCache.getInstance().getDevice(id) != null));
        assertEquals("Hall", DeviceCache.getInstance().getDevice(id).getAlias());
        assertTrue(await(() -> {
            Intent next = Shadows.shadowOf(screen).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        }));
    }
}
