/*
 * Tracks how many activities are started but not yet stopped, using application lifecycle
 * callbacks. When a stop drops the count to zero, it starts a detection through P2pDetectHelper.
 * Only the start and stop callbacks change the count, and the count never goes below zero.
 */
package base.module;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.velravik.sdk.device.helper.P2pDetectHelper;

/**
 * A single lazily created instance that counts only while it is receiving lifecycle callbacks.
 */
public class BaseActivityLifycycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private BaseActivityLifycycleCallbacks() {
    }

    private static volatile BaseActivityLifycycleCallbacks mInstance;

    public static BaseActivityLifycycleCallbacks getInstance() {
        if (mInstance == null) {
            synchronized (BaseActivityLifycycleCallbacks.class) {
                // The second null check inside the lock stops two threads from both creating an
                // instance.
                if (mInstance == null) {
                    mInstance = new BaseActivityLifycycleCallbacks();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        increaseShowingActivity();
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        decreaseShowingActivity();
        // Example: A starts (1), B starts (2), A stops (1, no detect), B stops (0, detect). The
        // product 1000 * 3600 * 12 is 43,200,000, which fits in an int.
        if (!isActivityRunningForground()) {
            P2pDetectHelper.getInstance().detect(0, 1000 * 3600 * 12);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Not synchronized; lifecycle callbacks are delivered on the main thread.
     */
    private int mShowingActivityCount = 0;

    private void increaseShowingActivity() {
        mShowingActivityCount++;
    }

    private void decreaseShowingActivity() {
        // A stop without a matching start leaves the count at zero instead of going negative.
        if (mShowingActivityCount > 0) {
            mShowingActivityCount--;
        }
    }

    public boolean isActivityRunningForground() {
        boolean isRuning = mShowingActivityCount > 0;
        return isRuning;
    }
}
