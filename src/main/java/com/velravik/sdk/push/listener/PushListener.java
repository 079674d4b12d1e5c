package com.velravik.sdk.push.listener;

import com.velravik.video.jni.DanaPush;

/**
 * Callbacks of the native push client.
 */
public interface PushListener {
    /**
     * Called for each message the native push client delivers.
     */
    void onReceive(DanaPush.PushMsgInfo pushMsgInfo);

    /**
     * The push connection's status was checked; the value returned is taken as the status.
     */
    boolean onCheckStatus(boolean status);

    void onStart();

    /**
     * The native push client could not be started.
     */
    void onStartFailure();

    void onStop();

    /**
     * The account signed in on another terminal, which ends this one's push connection.
     */
    void onOtherLogin();
}
