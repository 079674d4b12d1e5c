/*
 * Static checks of build fields and a system property that tell which vendor system the phone
 * runs.
 */
package video.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells which vendor system the phone runs (EMUI, Flyme), for the screens that behave differently on them.
 */
public class PhoneSystemUtil {

    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static boolean isEMUI() {
        // True when the property has any value. An empty or unreadable property means false.
        return !TextUtils.isEmpty(getSystemProperty(KEY_EMUI_VERSION));
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    private static String getSystemProperty(String key) {
        try {
            // SystemProperties is hidden from the public SDK, so it is reached by reflection. Any
            // failure yields null.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
