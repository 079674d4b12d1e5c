/*
 * Caches a device cloud token and a user cloud token for the user that UserCache currently holds,
 * and hands them out as RxJava Observables. Each getter compares the cached user id with the
 * current user's id and drops both tokens when they differ. Otherwise it returns the cached token
 * until it is within ten seconds of expiry. A new token is fetched through the cloud service and
 * written to the static cache only when the returned Observable is subscribed and the reply lists
 * at least one token.
 */
package com.velravik.sdk.cloud.token;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;
import com.velravik.sdk.platform.result.cloud.GetUserCloudTokenResult;
import com.velravik.sdk.platform.result.cloud.GetUserDeviceCloudTokenResult;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class VelravikCloudToken {
    /**
     * Lock for getDeviceCloudToken only; getUserCloudToken holds userCloudTokenLock, so holding
     * one does not block the other.
     */
    private Object devCloudTokenLock = new Object();
    private Object userCloudTokenLock = new Object();
    /**
     * Lazily created single instance returned by newInstance.
     */
    private static VelravikCloudToken util;
    /**
     * Id of the user both cached tokens belong to, shared by both getters. It is set before the
     * fetch starts, so a later call for the same user takes the same-user branch even if that
     * fetch returned no token.
     */
    private static String cacheUserID;
    private static UserCloudToken cacheDeviceCloudToken;//云服务资源token
    private static UserCloudToken cacheUserCloudToken;

    private VelravikCloudToken() {
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized VelravikCloudToken newInstance() {
        if (util == null) {
            util = new VelravikCloudToken();
        }
        return util;
    }


    public Observable<UserCloudToken> getDeviceCloudToken() {
        synchronized (devCloudTokenLock) {
            // A user must be present in UserCache, because its id is read right away.
            User user = UserCache.getCache().getUser();
            //本地无cache数据
            if (cacheUserID == null) {
                cacheUserID = user.getUserId();//设置本地的userID
                return doUserDeviceCloudToken();//获取用户周期性资源Token
                //本地有cache数据
            } else {
                //用户id改变
                if (!TextUtils.equals(cacheUserID, user.getUserId())) {
                    cacheUserID = user.getUserId();//设置新的userID
                    // On a user change both cached tokens are dropped here, and the device token
                    // is then fetched again below.
                    cacheUserCloudToken = null;//旧用户的token不再有效
                    cacheDeviceCloudToken = null;
                    return doUserDeviceCloudToken();//获取用户周期性资源Token
                } else {
                    //user id没改变
                    if (cacheDeviceCloudToken != null) {
                        // Expiry is compared in epoch seconds with a ten-second margin. For a
                        // token expiring at 1000000 and a clock at 999995 s, now is 1000005, so
                        // the token is fetched again.
                        long now = System.currentTimeMillis() / 1000 + 10;
                        if (now >= cacheDeviceCloudToken.getCloudExpireTime()) {
                            //token已过期
                            return doUserDeviceCloudToken();//获取用户周期性云服务资源Token
                        } else {
                            return Observable.just(cacheDeviceCloudToken);
                        }
                    }
                    // Same user but no device token cached yet, for example after an earlier reply
                    // listed no tokens.
                    return doUserDeviceCloudToken();
                }
            }

        }
    }

    private Observable<UserCloudToken> doUserDeviceCloudToken() {
        // The lock only covers building this Observable; the request runs and the cache is written
        // later, inside flatMap, once it is subscribed.
        return Velravik.get().getCloudService().getUserDeviceCloudToken(0).flatMap(new Func1<GetUserDeviceCloudTokenResult, Observable<UserCloudToken>>() {
            @Override
            public Observable<UserCloudToken> call(GetUserDeviceCloudTokenResult getUserDeviceCloudTokenResult) {
                List<UserCloudToken> userCloudTokens = getUserDeviceCloudTokenResult.getUserCloudTokenList();
                // A null or empty list becomes an error Observable and leaves the cached device
                // token as it was.
                if (userCloudTokens != null && userCloudTokens.size() > 0) {
                    //TODO token没有判断
                    cacheDeviceCloudToken = userCloudTokens.get(0);
                    return Observable.just(cacheDeviceCloudToken);
                }
                return Observable.error(new Exception("没有下载文件权限,请检查是否拥有文件下载权限!"));
            }
        });
    }


    /**
     * Same flow as getDeviceCloudToken, but for the user token. Here a user change also clears the
     * cached device token.
     */
    public Observable<UserCloudToken> getUserCloudToken() throws Exception {
        synchronized (userCloudTokenLock) {
            User user = UserCache.getCache().getUser();
            //本地无cache数据
            if (cacheUserID == null) {
                cacheUserID = user.getUserId();//设置本地的userID
                return doUserCloudToken();//获取用户周期性资源Token
                //本地有cache数据
            } else {
                //用户id改变
                if (!TextUtils.equals(cacheUserID, user.getUserId())) {

                    cacheUserID = user.getUserId();//设置新的userID
                    cacheDeviceCloudToken = null;//旧用户的token不再有效
                    cacheUserCloudToken = null;
                    return doUserCloudToken();//获取用户周期性资源Token
                } else {
                    //user id没改变
                    if (cacheUserCloudToken != null) {
                        // Same ten-second margin as the device-token check.
                        long now = System.currentTimeMillis() / 1000 + 10;
                        if (now >= cacheUserCloudToken.getCloudExpireTime()) {
                            //token已过期
                            return doUserCloudToken();//获取用户周期性资源Token
                        } else {
                            return Observable.just(cacheUserCloudToken);
                        }
                    }
                    return doUserCloudToken();

                }
            }
        }
    }

    /**
     * Mirrors doUserDeviceCloudToken but calls getUserCloudToken with 1 and stores the first
     * listed token as the user token.
     */
    private Observable<UserCloudToken> doUserCloudToken() throws Exception {
        return Velravik.get().getCloudService().getUserCloudToken(1)
                .flatMap(new Func1<GetUserCloudTokenResult, Observable<UserCloudToken>>() {
                    @Override
                    public Observable<UserCloudToken> call(GetUserCloudTokenResult getUserCloudTokenResult) {
                        List<UserCloudToken> userCloudTokens = getUserCloudTokenResult.getUserCloudTokenList();
                        if (userCloudTokens != null && userCloudTokens.size() > 0) {
                            cacheUserCloudToken = userCloudTokens.get(0);
                            return Observable.just(cacheUserCloudToken);
                        }
                        return Observable.error(new Exception("没有下载文件权限,请检查是否拥有文件下载权限!"));
                    }
                });
    }


}
