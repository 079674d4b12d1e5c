/*
 * Looks up the security capabilities string of a Wi-Fi network by SSID in the most recent scan
 * results, and only does so when a location permission is granted.
 */
package com.hw.velravik.camera.adddevice.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import androidx.core.content.ContextCompat;

import java.util.List;

public class WifiUtil {

    public static String getCapabilities(Context context, String ssid) {

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		
        int hasCoarselocationPermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        int hasFinelocationPermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION);

        String capabilities = "";
		
        //有其中任意一个权限就能获取到Wifi
        if (hasCoarselocationPermission == PackageManager.PERMISSION_GRANTED 
        	|| hasFinelocationPermission == PackageManager.PERMISSION_GRANTED) {
			
            if (wifiManager != null) {
                List<ScanResult> scanResults = wifiManager.getScanResults();

                if (scanResults != null) {
                    for (ScanResult result : scanResults) {
                        // The SSID match is exact and case-sensitive, and the first matching
                        // result is returned; a null ssid never matches.
                        if (result.SSID.equals(ssid)) {
                            capabilities = result.capabilities;
                            return capabilities;
                        }
                    }
                }

            }

        }

        // Null comes back when no permission is granted, there is no WifiManager, there are no
        // scan results, or no SSID matches. The "" initial value is never returned.
        return null;
    }
}
