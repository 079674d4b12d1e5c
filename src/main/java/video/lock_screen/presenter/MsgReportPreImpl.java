/*
 * Talks to the message service for one call screen on behalf of a LockScreenView.
 * checkDevMsgStatus runs the status query on an IO thread and handles the result on the main
 * thread. While nobody has answered, it posts onContinueCheck to the view after CHECK_INTERVAL.
 * The presenter never queries again by itself: the next check starts only when checkDevMsgStatus
 * is called again. reportMsgState and reportDevice send this user's answer and share the last
 * pushId through mPushId. release sets mReleased, drops posted callbacks and cancels the pending
 * query, after which no check result or delayed callback reaches the view.
 */
package video.lock_screen.presenter;

import android.os.Handler;
import android.os.Looper;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgStatusResult;
import com.velravik.sdk.platform.result.v5.message.SetDevMsgStatusResult;
import com.velravik.sdk.platform.service.v5.MessageService;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import video.lock_screen.view.LockScreenView;

/**
 * Drives the doorbell call screen: polls whether the call was answered elsewhere, and reports
 * this user's answer. release() stops the polling; answers already sent still reach the view.
 */
public class MsgReportPreImpl {

    private static final String TAG = "MsgReportPreImpl";

    /** Delay between two checks of the call's state. */
    private static final long CHECK_INTERVAL = 2000;

    private final LockScreenView mView;
    /**
     * Bound to the main looper, so the delayed onContinueCheck always runs on the UI thread.
     * release clears all of its messages by passing a null token.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The one status query in flight. Each checkDevMsgStatus replaces it, so at most one query
     * runs at a time.
     */
    private Subscription mCheckSubscription;
    /**
     * Written by both checkDevMsgStatus and reportMsgState. reportDevice sends whichever was set
     * last, or null if neither has run.
     */
    private String mPushId;
    /**
     * Never reset once set, so a released presenter can't be started again.
     */
    private boolean mReleased;

    public MsgReportPreImpl(LockScreenView view) {
        mView = view;
    }

    /**
     * A call nobody has answered yet is checked again after a while; a call answered or refused
     * elsewhere ends the screen.
     */
    public void checkDevMsgStatus(final String pushId) {
        if (mReleased) {
            return;
        }
        mPushId = pushId;
        // Cancels an earlier query still in flight, so two results can't each start their own
        // delay loop.
        unsubscribeCheck();
        mCheckSubscription = MessageService.getService().getDevMsgStatus(1, pushId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDevMsgStatusResult>() {
                    @Override
                    public void call(GetDevMsgStatusResult result) {
                        // A second guard beside the unsubscribe in release, so a released
                        // presenter never calls the view from a check result.
                        if (mReleased) {
                            return;
                        }
                        // A missing response or body counts as NO_ANSWER, so polling goes on every
                        // 2 s instead of ending the screen.
                        MsgStatus status = result.getResponse() == null || result.getResponse().body == null
                                ? MsgStatus.NO_ANSWER : MsgStatus.getMsgStatus(result.getResponse().body.status);
                        if (status == MsgStatus.NO_ANSWER) {
                            continueCheckLater();
                        } else {
                            // Any other status, meaning answered or refused elsewhere, goes to the
                            // view with the pushId of this query. No further check is scheduled.
                            mView.onShouldFinish(pushId, status);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "checkDevMsgStatus failed", throwable);
                        // Errors are retried after the interval too, so a failing network keeps
                        // polling until release rather than closing the call.
                        continueCheckLater();
                    }
                });
    }

    private void continueCheckLater() {
        if (mReleased) {
            return;
        }
        // The flag is tested when posting and again when the callback runs, because release may
        // come during the 2000 ms wait.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mReleased) {
                    mView.onContinueCheck();
                }
            }
        }, CHECK_INTERVAL);
    }

    /**
     * requestId is passed through untouched, and pushId is kept for reportDevice. On success the
     * view gets the status given here, whatever the result holds. A failure is logged and reported
     * once, with no retry.
     */
    public void reportMsgState(int requestId, String pushId, final MsgStatus status) {
        mPushId = pushId;
        MessageService.getService().setDevMsgStatus(requestId, pushId, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetDevMsgStatusResult>() {
                    @Override
                    public void call(SetDevMsgStatusResult result) {
                        mView.reportMsgSuccess(status);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "reportMsgState failed", throwable);
                        mView.reportMsgFailure();
                    }
                });
    }

    /**
     * Tells the doorbell that this user refused the call, so it stops ringing.
     */
    public void reportDevice(String deviceId) {
        // With no signed-in user, the report still goes out, with a null user id.
        String userId = UserCache.getCache().getUser() == null ? null : UserCache.getCache().getUser().getUserId();
        // Fire and forget: it runs on IO with no observeOn because neither callback touches the
        // view, and a failure is only logged. The call it reports is the one whose pushId was
        // passed last to checkDevMsgStatus or reportMsgState.
        MessageService.getService().reportDoorBellState(1, deviceId, mPushId, userId, DoorbellAction.REFUSE)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object result) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "reportDevice failed", throwable);
                    }
                });
    }

    public void release() {
        mReleased = true;
        // The null token removes every onContinueCheck still waiting from continueCheckLater.
        mHandler.removeCallbacksAndMessages(null);
        unsubscribeCheck();
    }

    private void unsubscribeCheck() {
        // Can be called any number of times: it skips a finished subscription and always leaves
        // the field null.
        if (mCheckSubscription != null && !mCheckSubscription.isUnsubscribed()) {
            mCheckSubscription.unsubscribe();
        }
        mCheckSubscription = null;
    }
}
