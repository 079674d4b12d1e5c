/*
 * Process-wide singleton in front of the native DanaPush engine that forwards listener, start,
 * stop, status and terminal-registration calls. In start() it decides whether the engine must be
 * restarted. It caches the user id, token and video policy stored just before the last restart. It
 * compares them with the latest logged-in user from UserCache and the DnsManager result, and stops
 * and restarts the engine when they differ. It also keeps a keep-alive Service set from outside,
 * which setForeground can move to the foreground along with a helper service.
 */
package com.velravik.sdk.push;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.push.listener.PushListener;
import com.velravik.sdk.push.permission.DanaPermission;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.jni.DanaPush;

import java.util.Map;

public class DanaPushManager {
    /**
     * 接收处理警报类消息.
     */
    public static final String ACTION_ALARM_MSG = "com.velravik.video.sdk.intent.ACTION_ALARM_MSG";
    /**
     * 系统消息 包括 payMsg shareMsg 以及之后可能新增的消息，都走这里.
     */
    public static final String ACTION_SYS_MSG = "com.velravik.video.sdk.intent.ACTION_SYS_MSG";
    /**
     * 透传消息.
     */
    public static final String ACTION_TRANSPARENT_MSG = "com.velravik.video.sdk.intent.ACTION_TRANSPARENT_MSG";

    /**
     * Extra key under which DanaPushService puts the payload for each of the three actions above.
     */
    public static final String EXTRA_MSG = "extra_msg";
    /**
     * Volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * built instance.
     */
    private static volatile DanaPushManager instance;

    /**
     * Together with the two fields below, these hold what resetArgs last stored and start out
     * null. The first start with a logged-in user therefore finds a mismatch and takes the restart
     * path.
     */
    private String mAccount;
    private String mUserId;
    private String mUserToken;
    private String mVideoPolicy;
    private Service pushService;

    private void setAccount(String account) {
        this.mAccount = account;
    }

    private String getAccount() {
        return mAccount;
    }

    private void setUserId(String userId) {
        this.mUserId = userId;
    }

    private String getUserId() {
        return mUserId;
    }

    private void setUserToken(String userToken) {
        this.mUserToken = userToken;
    }

    private String getUserToken() {
        return mUserToken;
    }


    private void setVideoPolicy(String videoPolicy) {
        this.mVideoPolicy = videoPolicy;
    }

    private String getVideoPolicy() {
        return mVideoPolicy;
    }


    public static DanaPushManager getInstance() {
        if (instance == null) {
            synchronized (DanaPushManager.class) {
                if (instance == null) {
                    instance = new DanaPushManager();
                }
            }
        }
        return instance;
    }

    private DanaPushManager() {
    }

    public void setPushListener(PushListener listener) {
        DanaPush.setPushListener(listener);
    }

    /**
     * Takes one of two paths. If the cached arguments are stale, it stops a running engine,
     * refreshes the cache, registers and starts. If they match, it registers and starts only when
     * the engine is not running. Example: a token change while the engine runs makes
     * checkArgsEquals return false, so the engine is stopped, the new token is cached and the
     * engine is started again.
     */
    public void start() {
        if (!checkArgsEquals()) {
            if (isPushServiceStarted()) {
                DanaPush.stop();
            }
            resetArgs();
            // App and API types come from DanaPermission; registration comes before every start,
            // and its boolean result is not checked here.
            registerTerminal(DanaPermission.getInstance().getAppType(), DanaPermission.getInstance().getApiType());
            DanaPush.start();
        } else {
            if (!isPushServiceStarted()) {
                registerTerminal(DanaPermission.getInstance().getAppType(), DanaPermission.getInstance().getApiType());
                DanaPush.start();
            }
        }

    }

    public void stop() {
        DanaPush.stop();
        LogUtil.d("PushManager", "push stop");
    }

    public boolean registerTerminal(final int appType, final int apiType) {
        return DanaPush.registerTerminal(appType, apiType);
    }

    /**
     * Result comes from the native engine and is logged on each call.
     */
    public boolean isPushServiceStarted() {
        boolean ret = DanaPush.isPushServiceStarted();
        LogUtil.d("PushManager", "isPushServiceStarted ret = " + ret);
        return ret;
    }

    public boolean checkStatus() {
        boolean ret = DanaPush.checkStatus();
        LogUtil.d("PushManager", "checkStatus ret = " + ret);
        return ret;
    }

    /**
     * Returns false in three cases: a logged-in user with a null id or token, a logged-in user
     * whose id or token differs from the cache, or a video-policy entry in the DNS result that
     * differs from the cached one. No logged-in user, no DNS map, or no policy key all count as
     * equal. Example: with nobody logged in and no policy key, the result is true.
     */
    private boolean checkArgsEquals() {
        final User user = UserCache.getCache().getLastestLoginUser();
        if (user != null && user.isLogin()) {
            String userId = user.getUserId();
            String token = user.getToken();
            if (userId == null || token == null) {
                return false;
            } else {
                if (!userId.equals(getUserId()) || !token.equals(getUserToken())) {
                    LogUtil.d("PushManager", "checkArgsEquals userId and pass ,ret = " + false);
                    return false;
                }
            }
        }
        final Map<String, String> dnsResult = DnsManager.getInstance().getDnsResult();
        if (dnsResult != null) {
            // The value stored under this host key is the video policy compared against the cache.
            String videoPolicy = dnsResult.get("video-policy.ictun.com");
            if (videoPolicy != null) {
                if (!videoPolicy.equals(getVideoPolicy())) {
                    LogUtil.d("PushManager", "checkArgsEquals videoPolicy, ret = " + false);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Copies only values that are present, so a logout or a missing DNS key leaves the previous
     * cached values in place.
     */
    private void resetArgs() {
        final User user = UserCache.getCache().getLastestLoginUser();
        if (user != null && user.isLogin()) {
            setUserId(user.getUserId());
            setUserToken(user.getToken());
        }
        final Map<String, String> dnsResult = DnsManager.getInstance().getDnsResult();
        if (dnsResult != null) {
            String videoPolicy = dnsResult.get("video-policy.ictun.com");
            if (videoPolicy != null) {
                setVideoPolicy(videoPolicy);
            }
        }
    }

    /**
     * InnerService passes this stored service to setForeground; until it is set, setForeground
     * does nothing.
     */
    public void setKeepAliveService(Service service) {
        this.pushService = service;
    }

    public Service getKeepAliveService() {
        return pushService;
    }

    /**
     * Both branches put keepLiveService into the foreground with id 1 and an empty Notification.
     * From JELLY_BEAN_MR2 on, innerService also goes to the foreground with the same id and then
     * stops itself. A null keepLiveService skips everything, including innerService.
     */
    public void setForeground(final Service keepLiveService, final Service innerService) {
        if (keepLiveService != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                keepLiveService.startForeground(1, new Notification());
            } else {
                keepLiveService.startForeground(1, new Notification());
                if (innerService != null) {
                    innerService.startForeground(1, new Notification());
                    innerService.stopSelf();
                }
            }
        }
    }
}
