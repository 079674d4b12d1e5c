/*
 * Listens for the system's close-system-dialogs broadcast and reads its "reason" extra. When the
 * reason is the home key or the recent-apps key, it calls the registered listener's onHomePressed.
 * Other actions, a missing reason or no listener only produce log lines.
 */
package video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class KeyDownReceiver extends BroadcastReceiver {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    /**
     * Stays null until setOnKeyDownListener is called, and onReceive skips the callback while it
     * is null.
     */
    OnKeyDownListener onKeyDownListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.e("KeyDownReceiver", "onReceive: " + action);
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            Log.e("KeyDownReceiver", "onReceive: " + reason);
            // A broadcast with no reason extra is ignored.
            if (reason != null) {
                if (onKeyDownListener != null){
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        onKeyDownListener.onHomePressed();
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        // Recent apps reports through the same onHomePressed callback as the home
                        // key.
                        onKeyDownListener.onHomePressed();
                    }
                }
            }
        }
    }

    public void setOnKeyDownListener(OnKeyDownListener onKeyDownListener) {
        this.onKeyDownListener = onKeyDownListener;
    }

    public interface OnKeyDownListener {
        void onHomePressed();
    }


}
