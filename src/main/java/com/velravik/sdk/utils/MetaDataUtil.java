/*
 * Reads values that the host app declares as meta-data on its application element, using
 * PackageManager with GET_META_DATA, and exposes one static getter per key. The public getters
 * hand off to three private readers that differ only in how the Bundle entry is pulled out: any
 * type as text, as an int, or as a String. Each reader falls back to "" or -1 when the Context is
 * null, the package lookup fails or no meta-data Bundle exists, and each call repeats the package
 * lookup. Client id and core code come instead from ConfigParseHelper, whose verification error is
 * printed and swallowed.
 */
package com.velravik.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.velravik.sdk.config.ConfigParseHelper;
import com.velravik.sdk.config.DanaConfigVerifyError;

public class MetaDataUtil
{
    private static final String TAG = "MetaDataUtil";

    private static final String LOCAL_STORAGE = "local_storage";

    private static final String STORAGE_PATH = "storage_path";

    private static final String EXIT_APP = "exit_customize_app";

    private static final String LOGIN_SLOGAN = "login_slogan";

    private static final String LOGIN_WELCOM = "login_welcom";

    private static final String NEW_ABOUT = "new_about";

    private static final String ABOUT_EMAIL = "about_email";

    private static final String SPLASH_COMPANY = "splash_company";

    private static final String SPLASH_LOGO = "splash_logo";

    private static final String CHANNEL_CODE = "channel_code";

    private static final String CORE_CODE = "core_code";

    private static final String APP_KEY = "app_key";

    private static final String CLIENT_ID = "client_id";

    private static final String API_TYPE = "api_type";

    private static final String BUGLY_ID = "bugly_id";

    private static final String HUAWEI_AUTH_APPID = "com.huawei.hms.client.appid";

    public static final String getLocalStorage(Context context)
    {
        return getMetaData(context, LOCAL_STORAGE);
    }

    public static final String getStoragePath(Context context)
    {
        return getMetaData(context, STORAGE_PATH);
    }

    /**
     * Int getters return 0 when the key is absent or holds another type, and -1 when the Context
     * is null or the meta-data cannot be loaded, so callers must treat both as no value.
     */
    public static final int getLoginSlogan(Context context)
    {
        return getMetaDataInt(context, LOGIN_SLOGAN);
    }

    public static int getLoginWel(Context context)
    {
        return getMetaDataInt(context, LOGIN_WELCOM);
    }

    /**
     * Unlike getAppKey, this uses the String reader, so an entry whose value is stored as a number
     * yields null rather than its digits.
     */
    public static String getEmailString(Context context)
    {
        return getMetaDataString(context, ABOUT_EMAIL);
    }

    public static int getAboutString(Context context)
    {
        return getMetaDataInt(context, NEW_ABOUT);
    }

    public static int getSplashCompanyImg(Context context)
    {
        return getMetaDataInt(context, SPLASH_COMPANY);
    }

    public static int getSplashLogo(Context context)
    {
        return getMetaDataInt(context, SPLASH_LOGO);
    }

    /**
     * Falls back to an empty string when ConfigParseHelper rejects the configuration; the error is
     * only printed.
     */
    public static String getClientId(Context context)
    {
        String clientId = "";
        try {
            clientId = ConfigParseHelper.getInstance().getClientId(context);
        } catch (DanaConfigVerifyError danaConfigVerifyError) {
            danaConfigVerifyError.printStackTrace();
        }
        return clientId;
    }

    public static int getExitString(Context context)
    {
        return getMetaDataInt(context, EXIT_APP);
    }

    public static String getAppKey(Context context)
    {
        return getMetaData(context, APP_KEY);
    }

    public static String getChannelCode(Context context)
    {
        return getMetaData(context, CHANNEL_CODE);
    }

    /**
     * The entry must hold an integer: a missing key gives "null" and a null Context gives "", and
     * either makes Integer.parseInt throw NumberFormatException to the caller. Example: an entry
     * of 2 is read, turned into "2", then parsed back to 2.
     */
    public static int getApiType(Context context)
    {
        String apiType = getMetaData(context, API_TYPE);
        return Integer.parseInt(apiType);
    }

    public static String getBuglyId(Context context)
    {
        return getMetaData(context, BUGLY_ID);
    }

    /**
     * Unlike getClientId, a verification failure here leaves the result null rather than empty.
     */
    public static String getCoreCode(Context context) {
        String coreCode = null;
        try {
            coreCode = ConfigParseHelper.getInstance().getCoreCode(context);
        } catch (DanaConfigVerifyError danaConfigVerifyError) {
            danaConfigVerifyError.printStackTrace();
        }
        return coreCode;
    }

    private static String getMetaData(Context context, String key)
    {
        if (context == null)
            return "";
        PackageManager pm = context.getPackageManager();
        String pkgName = context.getPackageName();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            if (appInfo != null) {
                Bundle bundle = appInfo.metaData;
                if (bundle != null) {
                    // String.valueOf renders whatever type the entry holds, so an int 5 becomes
                    // "5". A missing key, for which Bundle.get returns null, becomes the text
                    // "null" rather than the empty fallback.
                    return String.valueOf(bundle.get(key));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getHuaweiAuthAppid(Context context) {
        int appid = getMetaDataInt(context, HUAWEI_AUTH_APPID);
        // Only this exact value is returned as its digits. Any other value gives the fixed string
        // below, including 0 for a missing entry and -1 from the reader's fallbacks.
        if (appid == 12345678) {
            return String.valueOf(appid);
        }
        return "HuaweiSmartHome";
    }

    private static int getMetaDataInt(Context context, String key)
    {
        if (context == null)
            return -1;
        PackageManager pm = context.getPackageManager();
        String pkgName = context.getPackageName();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            if (appInfo != null) {
                Bundle bundle = appInfo.metaData;
                if (bundle != null) {
                    // Bundle.getInt yields 0 for a missing key or a value of another type, so 0
                    // stays distinct from the -1 fallback below.
                    return bundle.getInt(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    private static String getMetaDataString(Context context, String key)
    {
        if (context == null)
            return "";
        PackageManager pm = context.getPackageManager();
        String pkgName = context.getPackageName();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            if (appInfo != null) {
                Bundle bundle = appInfo.metaData;
                if (bundle != null) {
                    // Bundle.getString yields null when the key is missing or holds a non-String
                    // value, so this reader can return null as well as "".
                    return bundle.getString(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }


}
