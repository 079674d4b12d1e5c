/*
 * Static front end of a native push-message client. start sets the default heartbeat interval and
 * launches the native client on an AsyncTask thread, recording success in the started flag that
 * stop and checkStatus consult. Messages arrive through nativeReceiveMsg and go to the single
 * PushListener. applyHeartBeatPeriod starts a self-rescheduling timer chain that cycles the native
 * heartbeat interval through HEART_BEAT_PERIODS. The listener hears start and stop results on the
 * background thread, not on the caller's thread.
 */
package com.velravik.video.jni;

import android.content.Context;
import android.os.AsyncTask;

import com.velravik.sdk.push.listener.PushListener;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.LogUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class DanaPush {
    public static final String UNIQUE_ID = "UniqueID";

    private static final String TAG = DanaPush.class.getSimpleName();

    public static final String VELRAVIK = "Velravik";

    private static final int PUSH_CODE_SUCCESS = 0;
    private static final int PUSH_AUTH_ERR = 0x01;
    private static final int PUSH_MEM_ERR = 0x02;
    private static final int PUSH_RECONN_NOTICE = 0x03;
    private static final int PUSH_LOGIN_LIMIT = 0x4E4;
    private static PushListener mPushListener;
    private volatile static Timer heartBeatTimer;
    /**
     * Heartbeat intervals in milliseconds, chosen in turn by count % 3: one long interval of
     * 220000 followed by two short ones of 15000.
     */
    private volatile static long[] HEART_BEAT_PERIODS = new long[]{220000L, 15000L, 15000L};
    /**
     * Interval in milliseconds that start sets before the native client runs; the timer chain
     * overwrites it on each run.
     */
    private volatile static long DEFAULT_HEART_BEAT_PERIOD = 250000L;

    static {
        System.loadLibrary("VelravikPush");
    }

    public static PushListener getPushListener() {
        return mPushListener;
    }

    private volatile static boolean PUSH_SERVICE_STARTED = false;

    public static boolean isPushServiceStarted() {
        return PUSH_SERVICE_STARTED;
    }

    public synchronized static boolean setPushServiceStarted(boolean isStarted) {
        LogUtil.d("PushManager", "setPushServiceStarted flag = " + isStarted);
        PUSH_SERVICE_STARTED = isStarted;
        return isStarted;
    }

    public synchronized static void setPushListener(PushListener listener) {
        mPushListener = listener;
    }

    public synchronized static void applyHeartBeatPeriod() {
        // Takes effect only once: heartBeatTimer is assigned nowhere else, so later calls find it
        // non-null and return. With count at 0, the first task fires after 220000 ms.
        if (heartBeatTimer == null) {
            heartBeatTimer = new Timer();
            heartBeatTimer.schedule(new HeartBeatTask(), HEART_BEAT_PERIODS[count % 3]);
        }
    }

    /**
     * 仅检查 Context 是否可用
     *
     * @param appType
     * @param apiType
     * @return Context 可用时为 true
     */
    public synchronized static boolean registerTerminal(int appType, int apiType) {
        boolean setArgsSuccess = false;
        LogUtil.d("PushManager", "registerTerminal appType = " + appType + ";apitType = " + apiType);

        Context context = ContextUtil.get().getContext();
        if (context != null) {
            setArgsSuccess = true;
        } else {
            setArgsSuccess = false;
        }
        return setArgsSuccess;
    }

    public synchronized static void start() {
        // Set before the asynchronous start, so the native client begins with the 250000 ms
        // interval.
        nativeSetHbInterval(DEFAULT_HEART_BEAT_PERIOD);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // setPushServiceStarted returns its argument, so this reflects the native start result.
                boolean tmpStarted = setPushServiceStarted(nativeStart() == PUSH_CODE_SUCCESS);
                // onStart or onStartFailure reaches the listener on the AsyncTask thread, after
                // start itself has already returned.
                if (tmpStarted) {
                    LogUtil.d("PushPush", "nativeStart called!");
                    if (null != mPushListener) {
                        mPushListener.onStart();
                    }
                } else {
                    if (null != mPushListener) {
                        mPushListener.onStartFailure();
                    }
                }
            }
        });

    }

    public synchronized static void stop() {
        // Also asynchronous, so the started flag may still be set when stop returns.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // nativeStop and onStop happen only for a running service; the flag is cleared in
                // either case.
                if (isPushServiceStarted()) {
                    nativeStop();
                    if (null != mPushListener) {
                        mPushListener.onStop();
                    }
                }
                setPushServiceStarted(false);
            }
        });
    }

    public synchronized static boolean checkStatus() {
        boolean ret = false;
        boolean started = isPushServiceStarted();
        LogUtil.d("PushManager", "isPushServiceStarted ret = " + started);

        if (started) {
            // Without a listener, the native status is never queried and the result stays false,
            // even while the service is running.
            if (null != mPushListener) {
                ret = nativeCheckStatus() == PUSH_CODE_SUCCESS;
                mPushListener.onCheckStatus(ret);
            }
            LogUtil.d("PushManager", "onCheckStatus ret = " + ret);

        }

        return ret;
    }

    /**
     * 接收到了推送消息
     *
     * @param retCode   返回码
     * @param pushMsgBo 推送消息
     */
    private static void nativeReceiveMsg(int retCode, PushMsgInfo pushMsgBo) {
        // Only code 0 delivers a message. The login-limit code 0x4E4 stops the service, and every
        // other code, including the auth, memory and reconnect notices, is ignored.
        synchronized (Object.class) {
            switch (retCode) {
                case PUSH_CODE_SUCCESS:
                    PushListener listener = mPushListener;
                    if (null != listener) {
                        listener.onReceive(pushMsgBo);
                    }
                    break;

                case PUSH_LOGIN_LIMIT:
                    // stop hands its work to a background thread, so this returns without waiting
                    // for the native client to shut down.
                    stop();
                    break;

                default:
                    break;
            }
        }
    }

    private static native int nativeSetAppInfo(int appType, int apiType, String token);

    public static native int nativeSetAccountInfo(String account, String gatewayId, int accountType);

    public static native int nativeSetHbInterval(long millisecond);

    /**
     * 参数样式(单位：秒。若参数不传，默认为5分钟) {"quiet_start":20, "quite_len":7, "switch":1}
     */
    public static native int nativeSetVideoPolicy(String videoPolicyJsonStr);

    private static native int nativeStart();

    private static native void nativeStop();

    private static native int nativeLogout();

    private static native int nativeCheckStatus();

    private static native int nativeSubMsg(int action, List<SubInfo> subList);

    private static native List<SubInfo> nativeGetSubList();

    public static class PushMsgInfo {
        public int msgType;
        public int authType; // 0 自发，1 他发
        public String topic;
        public long createTime;
        public String pid;
        public String cid;
        public String msgId;
        public OtherMsgBody otherMsgBody;// 透传消息体，JNI层如果是加密压缩消息，将会原封不动的回调透传的数据
        public DanaMsgBody danaMsgBody;
    }

    public static class DanaMsgBody {
        public int recordFlag;//告警时是否录像，0不录像,1录像
        public int attFlag;//是否有存在关联附件，0否，1是
        public int saveSite;//录像位置 0 卡，1 云
        public int alarmLevel;//告警等级

        public long startTime;//录像开始时间戳(毫秒)
        public long timeLen;//录像时长(毫秒)
        public long occurrenceTime;//发生告警的时间戳(毫秒)
        public String attPath;//关联附件的保存路径
        public String attType;//关联附件的类型
        public int channel; // 消息关联的通道，只在编码器中有意义。范围[1-4]
        public String pushId;
        public int type;
        public String title;
        public String body;
        public String deviceId;
        public String alarmRawDeviceId;
        public String savePath;
    }

    public static class OtherMsgBody {
        public int size;
        public byte[] bytes;
    }

    public static class SubInfo {
        public static final int ACTION_SUB = 1;
        public static final int ACTION_CANCEL_SUB = 2;
        public static final String TOPIC_ALERT = "alert";
        public int subAction;
        public String topic;
        public int msgType;
        public String pid;
        public String cid;
        public boolean hasMsgType;
        public boolean hasPid;
        public boolean hasCid;
        public boolean cleanSession;
    }

    /**
     * Counts heartbeat runs and selects the next period. It is incremented only inside
     * HeartBeatTask, on the timer thread.
     */
    static volatile int count = 0;

    static class HeartBeatTask extends TimerTask {
        @Override
        public void run() {
            // Example: on the first run count is 0, so the interval becomes 220000 ms and the next
            // run follows after that. Runs with count 1 and 2 use 15000 ms, and count 3 returns to
            // 220000 ms.
            long period = getHeartBeatPeriod();
            nativeSetHbInterval(period);
            // Each run schedules its successor on heartBeatTimer, so one timer thread carries the chain.
            heartBeatTimer.schedule(new HeartBeatTask(), period);
            count++;
            safeCount();

        }

        private void safeCount() {
            // Resets before count can overflow to a negative value, which would make count % 3
            // negative and the array index invalid. Integer.MAX_VALUE % 3 is 1, and so is 1 % 3,
            // so the period cycle continues unchanged.
            if (count == Integer.MAX_VALUE) {
                count = 1;
            }
        }

        private long getHeartBeatPeriod() {
            return HEART_BEAT_PERIODS[count % 3];
        }
    }
}
