/*
 * Shows short toasts through one shared Toast. The first call creates it, and later calls change
 * its text and show it again.
 */
package com.hw.velravik.camera.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts, reusing one Toast so quick repeats replace each other.
 */
public class ToastUtil {
    private static Toast sToast;

    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        if (sToast == null) {
            // Built on the application context, since the static field outlives any activity that
            // is passed in.
            sToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(msg);
        }
        sToast.show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId));
    }
}
