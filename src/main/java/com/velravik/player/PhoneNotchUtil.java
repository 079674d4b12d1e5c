/*
 * Detects cutout displays through vendor-specific hooks. Two methods load a vendor class by name
 * through the context's class loader and call its static method reflectively. A third method
 * checks a PackageManager system-feature flag. The reflective methods log on error and return a
 * default value instead of throwing. Utils.getTotalHeight combines the three boolean checks.
 */
package com.velravik.player;

import android.content.Context;

import com.velravik.sdk.utils.LogUtil;

import java.lang.reflect.Method;

/**
 * Uitl to determine whether need to adapte notch
 * 刘海屏手机 判断是否需要适配
 */
public class PhoneNotchUtil {

    /**
     * 是否有刘海屏，两个属性用于判断是否需要做异形屏适配
     */
    public final static int NOTCH_IN_SCREEN_VOIO = 0x00000020;//是否有刘海

    public final static int ROUNDED_IN_SCREEN_VOIO = 0x00000008;//是否有圆角


    /**
     * voio异形屏判断
     *
     * @return 是否有刘海
     */
    public static boolean hasNotchInScreenAtVoio(Context context) {
        // Because the return sits in finally, any throwable from the try, including one that no
        // catch above handles, is dropped and ret is returned. ret stays false unless invoke
        // completes.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // invoke ignores its receiver argument for a static method, so passing the Class
            // object works. A null result fails the unboxing cast, and the Exception catch turns
            // that into false.
            ret = (boolean) get.invoke(FtFeature, NOTCH_IN_SCREEN_VOIO);
        } catch (ClassNotFoundException e) {
            LogUtil.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtil.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            LogUtil.e("test", "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }

    /**
     * Oppo异形屏判断
     */
    public static boolean hasNotchInOppo(Context context) {
        // No reflection is involved here: the method returns true only when the device declares
        // exactly this feature string.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 华为（emui）异形屏判断
     */
    public static boolean hasNotchInScreenInEmui(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Same pattern as the method above, but with a no-argument method. Any failure,
            // including a null result, leaves ret false.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            LogUtil.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtil.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            LogUtil.e("test", "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }

    /**
     * 获取刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度
     */
    public static int[] getNotchSize(Context context) {
        // When the class or method is missing, or the call throws, the method returns {0, 0}. On
        // success it returns whatever array the vendor call gives back.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            LogUtil.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtil.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            LogUtil.e("test", "getNotchSize Exception");
        } finally {
            return ret;
        }
    }


}
