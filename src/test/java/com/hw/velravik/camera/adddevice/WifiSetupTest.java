package com.hw.velravik.camera.adddevice;

import static com.hw.velravik.camera.adddevice.AddDeviceTest.name;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ImageView;

import album.MediaTestBase;
import base.module.BaseApplication;
import camerastandin.CameraLens;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hw.velravik.camera.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Map;

public class WifiSetupTest extends MediaTestBase {

    /** Starts the screen the last one asked for, after the user's tap on it. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent[] started = new Intent[1];
        // Takes each start off the list while waiting, so starts of other types are dropped,
        // unlike Screens.next.
        assertTrue(type.getSimpleName(), await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && type.getName().equals(started[0].getComponent().getClassName())));
        // Runs posted work of the last screen before the next one opens.
        ShadowLooper.idleMainLooper();
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** On the phone's 2.4 GHz Wi-Fi the signed-in user picks a camera type and enters the Wi-Fi password: the QR code screen. */
    static QrAddActivity qrScreen() throws Exception {
        Context app = BaseApplication.get();
        // The app sees a connected Wi-Fi network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("Home");
        shadowOf(wifi).setBSSID("a1:b2:0c:00:ff:10");
        // 2437 MHz is channel 6 of the 2.4 GHz band.
        shadowOf(wifi).setFrequency(2437);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // Android gives the connected SSID only with location permission.
        shadowOf(BaseApplication.get()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        AddDeviceTypeActivity types = Robolectric.buildActivity(AddDeviceTypeActivity.class).setup().get();
        types.findViewById(R.id.add_dev_type1).performClick();
        AddDevTipActivity tip = next(types, AddDevTipActivity.class);
        tip.findViewById(R.id.btn_next).performClick();
        WifiSettingActivity wifiScreen = next(tip, WifiSettingActivity.class);
        // The screen fills the SSID from the connection info asynchronously.
        assertTrue(await(() -> wifiScreen.mSsidEditText.getText().length() > 0));
        wifiScreen.mWifiPwdEditText.setText("pass-word 1");
        wifiScreen.findViewById(R.id.btn_next).performClick();
        return next(wifiScreen, QrAddActivity.class);
    }

    /** The text of the QR code the screen shows, as the camera reads it. */
    static String qrText(QrAddActivity qr) throws Exception {
        Bitmap shown = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr_add)).getDrawable()).getBitmap();
        // One ARGB int per pixel, width times height.
        int[] px = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(px, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        // PURE_BARCODE tells the reader the image holds only the code, so it skips searching for
        // it.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(
                shown.getWidth(), shown.getHeight(), px))), Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /**
     * On the phone's 2.4 GHz Wi-Fi the user picks a camera type, enters the Wi-Fi password and shows the
     * QR code to the camera; the camera joins that network and comes online, and the app goes to naming it.
     */
    @Test
    public void cameraScansWifiQrCodeComesOnlineAndIsAdded() throws Exception {
        signIn(signUp("wifi"));
        QrAddActivity qr = qrScreen();
        // the camera reads the code on the screen
        assertEquals(0, CameraLens.see(qrText(qr)));

        AddDeviceActivity naming = next(qr, AddDeviceActivity.class);
        // The naming screen carries the id of the camera that came online.
        String id = naming.getIntent().getStringExtra("devId");
        assertNotNull(id);
        name(naming, "Porch");
        assertTrue(await(() -> DeviceCache.getInstance().getDevice(id) != null));
        // The camera joined the network, so the cloud lists it online.
        assertEquals(OnlineType.ONLINE, DeviceCache.getInstance().getDevice(id).getOnlineType());
    }
}
