// Stand-in for HMS Push's PushReceiver (com.huawei.hms.support.api.push), which is not served here; no push service delivers to it.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receiver of push tokens, pass-through messages, events and connection state. With no push
 * service on this host nothing calls these by itself.
 */
public class PushReceiver extends BroadcastReceiver {
    /**
     * Empty; HMS routes it to the handlers below.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public void onPushMsg(Context context, byte[] msg, String token) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }

    public enum Event {
    }
}
