package video.lock_screen.view;

import com.velravik.sdk.platform.constant.push.MsgStatus;

/**
 * Callbacks a lock screen view receives about a pushed device message.
 */
public interface LockScreenView {


    /**
     * Carries the push message id and message status for the finishing view.
     */
    void onShouldFinish(String pushId, MsgStatus msgStatus);

    void reportMsgSuccess(MsgStatus msgStatus);

    void reportMsgFailure();

    void onContinueCheck();
}
