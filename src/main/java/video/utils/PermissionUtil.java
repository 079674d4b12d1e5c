/*
 * Answers whether the app may draw overlay windows, picking a check by Android version. Before
 * KitKat, checkFloatPermission returns true, while isFloatWindowOpAllowed tests an application
 * flag bit. From KitKat up to Marshmallow, AppOpsManager.checkOp is called through reflection.
 * Marshmallow through Nougat use Settings.canDrawOverlays, and Oreo and later use checkOpNoThrow.
 * Exceptions and a null service give false.
 */
package video.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import java.lang.reflect.Field;

/**
 * Permission Authority Tool Class
 */
public class PermissionUtil {

    public static boolean isFloatWindowOpAllowed(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return checkOp(context, 24); // AppOpsManager.OP_SYSTEM_ALERT_WINDOW = 24;
        } else {
            // Tests whether bit 27 of the application flags is set, using the mask 1 << 27 =
            // 134217728.
            return (context.getApplicationInfo().flags & 1 << 27) == 1 << 27;
        }
    }

    public static boolean checkOp(Context context, int op) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                //Some models may not have this class
                Class c = Class.forName(manager.getClass().getName());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            try {
                // checkOp is called by reflection with the op number, the calling uid and this
                // package. Only MODE_ALLOWED counts as granted, and any reflection or invocation
                // error is logged and falls through to false.
                int mode = (Integer) manager.getClass().getDeclaredMethod("checkOp", int.class, int.class, String.class)
                        .invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
                return mode == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean checkFloatPermission(Context context) {
        //<= 4.3
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                Class clsContext = Class.forName("android.content.Context");
                Field declaredField = clsContext.getDeclaredField("APP_OPS_SERVICE");
                declaredField.setAccessible(true);
                // APP_OPS_SERVICE is a static field, so the argument to get is ignored, and a
                // value that is not a String returns false.
                Object svcContext = declaredField.get(clsContext);
                if (!(svcContext instanceof String)) {
                    return false;
                }
                String svcName = (String) svcContext;
                Object aoManager = clsContext.getMethod("getSystemService", String.class).invoke(context, svcName);
                Class clsAppOpsMgr = Class.forName("android.app.AppOpsManager");
                Field declaredField2 = clsAppOpsMgr.getDeclaredField("MODE_ALLOWED");
                declaredField2.setAccessible(true);
                // Op 24 is checked as in isFloatWindowOpAllowed, and the result is compared with
                // MODE_ALLOWED read by reflection, so any other mode returns false.
                Integer val = (Integer) clsAppOpsMgr.getMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class).invoke(aoManager, 24, Binder.getCallingUid(), context.getPackageName());
                if (val != declaredField2.getInt(clsAppOpsMgr)) {
                    return false;
                } else {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        } else {
            //>=26
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppOpsManager appOpsService = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOpsService == null)
                    return false;
                int mode = appOpsService.checkOpNoThrow("android:system_alert_window", Process.myUid(), context.getPackageName());
                // Any mode other than errored or default counts as granted, so both MODE_ALLOWED
                // and MODE_IGNORED return true.
                return mode != AppOpsManager.MODE_ERRORED && mode != AppOpsManager.MODE_DEFAULT;
            } else {
                //6.0-7.1
                return Settings.canDrawOverlays(context);
            }
        }

    }
}
