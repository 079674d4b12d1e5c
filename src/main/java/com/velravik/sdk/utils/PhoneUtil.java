/*
 * Gathers identity and environment values of the phone for the SDK. The two id getters share the
 * "Velravik" preferences file, and getAppDid falls back to getUniqueID when no app_did is stored.
 * The context-based getters and getIpAddr return "" instead of failing when their context or data
 * is missing, while the Build and Locale values are passed through as they are.
 */
package com.velravik.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.velravik.sdk.Velravik;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

public class PhoneUtil {

    /**
     * The app_did kept in the "Velravik" preferences; without one, the device unique id.
     */
    public static String getAppDid() {
        // The builder's context comes first; ContextUtil's context is used when the builder or its
        // context is missing.
        Context context = Velravik.get().getBuilder() == null ? null : Velravik.get().getBuilder().getContext();
        if (context == null) {
            context = ContextUtil.get().getContext();
        }
        if (context == null) {
            return "";
        }
        String appDid = context.getSharedPreferences("Velravik", Context.MODE_PRIVATE).getString("app_did", "");
        return TextUtils.isEmpty(appDid) ? getUniqueID(context) : appDid;
    }

    /**
     * The Android id, or a random id kept in the "Velravik" preferences when there is none.
     */
    public static String getUniqueID(Context context) {
        if (context == null) {
            return "";
        }
        // Whenever the Android id is non-empty it is returned, so the stored random id is used
        // only on phones that report none.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        android.content.SharedPreferences sp = context.getSharedPreferences("Velravik", Context.MODE_PRIVATE);
        id = sp.getString("unique_id", "");
        if (TextUtils.isEmpty(id)) {
            // 32 hex characters: the 36-character random UUID without its four dashes.
            id = UUID.randomUUID().toString().replace("-", "");
            // apply writes to disk in the background; the id is returned at once, and later calls
            // read the same value back, so it stays stable.
            sp.edit().putString("unique_id", id).apply();
        }
        return id;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The terminal type the platform knows this phone by.
     */
    public static String getTerminalDeviceType() {
        return "Android";
    }

    public static String getAirlinkLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The SIM operator's MCC+MNC, "" when there is none.
     */
    public static String getProvidersId() {
        // Unlike getAppDid, this consults only ContextUtil's context, not the builder's.
        Context context = ContextUtil.get().getContext();
        if (context == null) {
            return "";
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null || manager.getSimOperator() == null ? "" : manager.getSimOperator();
    }

    /**
     * The first IPv4 address of a network interface other than loopback.
     */
    public static String getIpAddr() {
        try {
            // Interfaces and addresses are scanned in the order the system lists them, so when
            // several interfaces are up, that order decides which address is returned.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            e.printStackTrace();
        }
        return "";
    }
}
