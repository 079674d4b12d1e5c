/*
 * Holds process-wide context references in a lazily created singleton. As an Observable, it pushes
 * the application context to its observers whenever that context is set.
 */
package com.velravik.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.lang.ref.WeakReference;
import java.util.Observable;

public class ContextUtil extends Observable {
    private static ContextUtil INSTANCE;

    public static ContextUtil get() {
        if (INSTANCE == null) {
            synchronized (ContextUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ContextUtil();
                }
            }
        }
        return INSTANCE;
    }

    private WeakReference<Context> mUIContext;
    private Context mAppContext;

    /**
     * The UI context is held only weakly, so it can be reclaimed. Its application context is also
     * stored, which notifies observers.
     */
    public void setUIContext(Context ctx) {
        if (ctx == null) {
            return;
        }
        this.mUIContext = new WeakReference<>(ctx);
        setContext(ctx);
    }

    public void setContext(Context ctx) {
        if (ctx == null) {
            return;
        }
        this.mAppContext = ctx.getApplicationContext();
        // Observable delivers notifyObservers only after setChanged, so without this line
        // observers receive no updates.
        setChanged();
        notifyObservers(mAppContext);
    }

    /**
     * Requires setUIContext to have been called first; once the held context has been reclaimed,
     * this returns null.
     */
    public Context getUIContext() {
        return mUIContext.get();
    }

    public Context getContext() {
        return mAppContext;
    }

    private ContextUtil() {
    }

    public static boolean isApkInDebug(Context context) {
        boolean isDebug = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // A failure while reading the application info leaves the result false.
            isDebug = ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception ignored) {
        }
        return isDebug;
    }
}
