/*
 * Tells whether the two pay apps are installed by looking up their package names.
 */
package com.velravik.cloud.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Which pay apps are installed, so the pay page offers only those.
 */
public class AppCheck {

    private static final String WEIXIN_PACKAGE = "com.tencent.mm";
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static boolean isWeixinInstalled(Context context) {
        return isInstalled(context, WEIXIN_PACKAGE);
    }

    public static boolean isAlipayInstalled(Context context) {
        return isInstalled(context, ALIPAY_PACKAGE);
    }

    /**
     * A found package means installed; a lookup failure means not installed. Other exceptions are
     * not caught.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
