/*
 * Polls, about once a minute while the service is started, whether any activity of the app is
 * still in the foreground, and when none is, closes every device connection through the SDK and
 * stops itself. onStartCommand starts the poll only while mIsRunning is false, so repeated start
 * requests do not stack extra polls. Each check runs on a lazily created Handler and reposts
 * itself while the app is still visible. onDestroy clears mIsRunning and removes any pending check
 * message, so no check runs after the service is gone.
 */
package service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import base.module.BaseActivityLifycycleCallbacks;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.utils.LogUtil;

import rx.functions.Action1;

/**
 * Description :后台服务，用来在app置于后台时回收不必要的链接和资源；
 */
public class BackgroudService extends Service {

    /**
     * The message "what" value the poll Handler reacts to; onDestroy removes pending messages by
     * this value.
     */
    private static final int MSG_CHECK_BACKGROUND = 1;
    private int mCheckBackgroundTimes = 0;
    /**
     * True from the first onStartCommand until onDestroy; it blocks a second poll chain and makes
     * a check that is already being dispatched after destruction do nothing.
     */
    private boolean mIsRunning = false;
    /**
     * Created on the first scheduling and reused afterwards; with no Looper argument it runs its
     * callback on the thread that created it.
     */
    private Handler pollHand;

    public BackgroudService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binder is offered, so the service can only be started, not used through binding.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without this guard, every further start request would post another message and begin a
        // parallel poll chain.
        if (!mIsRunning) {
            mIsRunning = true;
            sendBackgroundCheckOnce();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag makes the handler skip its work if a check message is dispatched after
        // this point.
        if (mIsRunning) {
            mIsRunning = false;
        }
        LogUtil.e("BackgroudService", "BackgroudService onDestroy");
        // pollHand stays null if no check was ever scheduled.
        if (pollHand != null)
            pollHand.removeMessages(MSG_CHECK_BACKGROUND);
    }

    private void sendBackgroundCheckOnce() {
        LogUtil.e("BackgroudService", "sendBackgroundCheckOnce");

        if (pollHand == null) {
            pollHand = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // The callback returns false below, so the Handler's own handleMessage also
                    // runs, which does nothing for a plain Handler.
                    if (msg != null && msg.what == MSG_CHECK_BACKGROUND) {
                        LogUtil.e("BackgroudService", "stayInBackLongTime handleMessage MSG_CHECK_BACKGROUND");
                        if (mIsRunning) {
                            if (checkAppIsStayInBackLongtime()) {//app处于后台就关闭所有链接并停止service；
                                //关闭所有连接
                                Velravik.get().getDeviceSdk().command()
                                        .closeAllConn()
                                        .subscribe(new Action1<BaseCmdResponse>() {
                                                       // The response and any error are both discarded;
                                                       // passing an error action keeps an RxJava error from
                                                       // surfacing as OnErrorNotImplementedException.
                                                       @Override
                                                       public void call(BaseCmdResponse response) {
                                                       }
                                                   },
                                                new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                    }
                                                });
                                // Stopping leads to onDestroy, which clears mIsRunning and removes
                                // pending messages, so this is the last check of the chain.
                                stopSelf();
                                LogUtil.e("BackgroudService", "stayInBackLongTime and stop service");
                            } else {
                                // App still visible: post the next check, which continues the
                                // single poll chain.
                                sendBackgroundCheckOnce();
                            }
                        }
                    }
                    return false;
                }
            });
        }

        // One check 60 * 1000 = 60000 ms after posting; if the app is in the foreground then, the
        // check posts itself again.
        pollHand.sendMessageDelayed(Message.obtain(pollHand, MSG_CHECK_BACKGROUND), 60 * 1000);
    }


    /**
     * 简单判断检测---是否所有的activity都停止了
     */
    private boolean checkAppIsStayInBackLongtime() {
        // No time is measured here; "long time" only means that no activity was in the foreground
        // when a check fired, at least one poll interval after it was scheduled.
        return !BaseActivityLifycycleCallbacks.getInstance().isActivityRunningForground();
    }
}
