/*
 * Tests adding a camera. The first test runs a local search that fills DevInfoEntityCache, names
 * the first camera found, waits for it in DeviceCache with that alias, and checks that
 * MainActivity is started. The second test swaps in a status model whose first poll fails, and
 * checks that the online check still reports the camera. addScreen and name are static, so other
 * add-device tests reuse them.
 */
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
import com.hw.velravik.camera.adddevice.model.ICheckDevStatusModel;
import com.hw.velravik.camera.adddevice.presenter.CheckDevOnlinePresenterImpl;
import com.hw.velravik.camera.adddevice.util.DevInfoEntityCache;
import com.hw.velravik.camera.adddevice.view.ICheckDevOnlineView;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import main.MainActivity;
import rx.Observable;

/**
 * MediaTestBase supplies signUp, signIn and await.
 */
public class AddDeviceTest extends MediaTestBase {

    /** Each test starts the app anew: the SDK is installed again. */
    @After
    public void uninstall() {
        // Caches are released before the SDK is destroyed, so each test installs the SDK from a
        // clean start.
        DeviceCache.getInstance().release();
        UserCache.getCache().release();
        Velravik.get().destroy();
    }

    /**
     * Opens the naming screen for a camera id passed as the devId extra; setup runs the activity
     * up to resumed.
     */
    static AddDeviceActivity addScreen(String deviceId) {
        return Robolectric.buildActivity(AddDeviceActivity.class, new Intent(BaseApplication.get(), AddDeviceActivity.class)
                .putExtra("devId", deviceId)).setup().get();
    }

    /**
     * Types the alias and taps next, then idles the looper so a following call's click is taken.
     */
    static void name(AddDeviceActivity screen, String alias) {
        screen.mDevAliasEditText.setText(alias);
        screen.btnNext.performClick();
        // ButterKnife takes the next click only after the main looper ran
        ShadowLooper.idleMainLooper();
    }

    /** The search screen's local search finds the camera; naming it adds it to the account's device list on the cloud. */
    @Test
    public void searchFindsCameraAndAddingPutsItInTheAccount() throws Exception {
        signIn(signUp("add"));
        // Emptied first, so the list holds only what this search finds.
        DevInfoEntityCache.getInstance().clear();
        Robolectric.buildActivity(SearchDevActivity.class, new Intent(BaseApplication.get(), SearchDevActivity.class)
                .putExtra("addMethod", AddDevMethod.SMART_ADD)).setup();
        // The search runs in the background; the list fills once a camera answers.
        assertTrue(await(() -> !DevInfoEntityCache.getInstance().getDeviceInfoEntityList().isEmpty()));
        String id = DevInfoEntityCache.getInstance().getDeviceInfoEntityList().get(0).getDeviceId();

        AddDeviceActivity screen = addScreen(id);
        name(screen, "Hall");
        assertTrue(await(() -> DeviceCache.getInstance().getDevice(id) != null));
        assertEquals("Hall", DeviceCache.getInstance().getDevice(id).getAlias());
        // peek leaves the intent in place, and the check only passes when the screen started is
        // MainActivity.
        assertTrue(await(() -> {
            Intent next = Shadows.shadowOf(screen).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        }));
    }

    /** The wait for a new camera to come online goes on after one status poll fails (the network drops for a moment). */
    @Test
    public void onlineCheckGoesOnAfterAFailedPoll() throws Exception {
        // Collects each id the presenter reports as online; the other callbacks are ignored.
        List<String> online = new ArrayList<>();
        CheckDevOnlinePresenterImpl check = new CheckDevOnlinePresenterImpl(BaseApplication.get(), new ICheckDevOnlineView() {
            public void onDevOnlineProgress(int progress) {
            }

            public void onDevIsOnline(String devId) {
                online.add(devId);
            }

            public void onDevOnlineFailed(String devId) {
            }
        }, "cam-new-1");
        AtomicInteger polls = new AtomicInteger();
        // The presenter's status model is replaced by reflection, so the test decides what each
        // poll returns.
        Field model = CheckDevOnlinePresenterImpl.class.getDeclaredField("mCheckStatusModel");
        model.setAccessible(true);
        model.set(check, (ICheckDevStatusModel) devId -> {
            // Only the first poll fails, with an IOException; each later poll returns the camera
            // online and not yet added.
            if (polls.getAndIncrement() == 0) {
                return Observable.error(new IOException("network unreachable"));
            }
            DeviceAddedOnlineInfoV4 info = new DeviceAddedOnlineInfoV4();
            info.setDeviceId(devId);
            info.setOnlineType(OnlineType.ONLINE);
            info.setAddedState(AddedState.NOT_ADDED);
            return Observable.just(info);
        });
        check.startCheckOnlineStatus("cam-new-1", false);
        // Passes only if polling went on after the error and the second poll reached onDevIsOnline
        // with the camera's id.
        assertTrue(await(() -> !online.isEmpty()));
        assertEquals("cam-new-1", online.get(0));
    }
}
