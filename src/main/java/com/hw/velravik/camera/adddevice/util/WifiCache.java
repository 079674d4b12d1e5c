/*
 * Stores Wi-Fi credentials as Gson JSON in a private SharedPreferences file, keyed by SSID, so a
 * later lookup can fill in a password. The singleton builds the file name once, from the account
 * logged in at the first getInstance call. Each later save and read uses that same file.
 */
package com.hw.velravik.camera.adddevice.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.google.gson.Gson;
import com.hw.velravik.camera.adddevice.entity.WifiInfoEntity;

public class WifiCache {

    private static String SUFFIX_CONST = "wifi_cache";
    private String cacheName;

    private static volatile WifiCache mInstance = null;

    private WifiCache() {
        // The first getInstance call needs a user in UserCache, because the account name is read
        // here.
        String accountName = UserCache.getCache().getUser().getAccountName();
        cacheName = accountName + "_" + SUFFIX_CONST;
    }

    public static WifiCache getInstance(){
        if (mInstance == null) {
            synchronized (WifiCache.class) {
                if (mInstance == null) {
                    mInstance = new WifiCache();
                }
            }
        }
        return mInstance;
    }

    public synchronized void saveWifiInfo(WifiInfoEntity infoEntity){
        // Entries with a null or empty SSID are rejected, and so are entries with a null password.
        // An empty password string is still saved.
        if (infoEntity == null || TextUtils.isEmpty(infoEntity.getSsid())
                || infoEntity.getPassword() == null) {
            return;
        }

        SharedPreferences sp = Velravik.get().getBuilder().getContext()
                .getSharedPreferences(cacheName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        Gson gson = new Gson();
        String json = gson.toJson(infoEntity);
        // Saving the same SSID again overwrites the previous entry. apply writes to disk
        // asynchronously.
        edit.putString(infoEntity.getSsid(), json);
        edit.apply();
    }

    public synchronized WifiInfoEntity getWifiInfo(String ssid){
        if (TextUtils.isEmpty(ssid)) {
            return null;
        }

        WifiInfoEntity infoEntity;
        SharedPreferences sp = Velravik.get().getBuilder().getContext()
                .getSharedPreferences(cacheName, Context.MODE_PRIVATE);
        // A missing key yields "". Gson turns empty input into null, so an unknown SSID returns
        // null.
        String json = sp.getString(ssid, "");
        try {
            Gson gson = new Gson();
            infoEntity = gson.fromJson(json, WifiInfoEntity.class);
        } catch (Exception e) {
            infoEntity = null;
        }
        return infoEntity;
    }
}
