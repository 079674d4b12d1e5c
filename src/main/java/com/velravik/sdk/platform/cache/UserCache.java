/*
 * Keeps one process-wide in-memory user, an auto-pay flag and a client token response, and writes
 * the user through UserDao. saveUser and updateUser change the in-memory user and then store it.
 * release marks the most recently logged-in database row as logged out and then drops the
 * in-memory user. The latest-login and all-users lookups go straight to UserDao and do not touch
 * the in-memory user.
 */
package com.velravik.sdk.platform.cache;

import com.velravik.sdk.cloud.v5.ClientTokenResponse;

import java.util.List;

public class UserCache {
    private boolean mAutoPay;
    private ClientTokenResponse mClientTokenResponse;
    private User mAuthor;
    private static UserCache mCache;

    private UserCache() {
    }

    /**
     * Double-checked creation. The outer check skips the lock once the instance exists. The inner
     * check stops two threads that both saw null from each creating an instance.
     */
    public static UserCache getCache() {
        if (mCache == null) {
            synchronized (UserCache.class) {
                if (mCache == null) {
                    mCache = new UserCache();
                }
            }
        }
        return mCache;
    }

    public boolean isAutoPay() {
        return mAutoPay;
    }

    public void setAutoPay(boolean autoPay) {
        this.mAutoPay = autoPay;
    }

    public synchronized ClientTokenResponse getClientTokenResponse() {
        return mClientTokenResponse;
    }

    public synchronized void setClientTokenResponse(ClientTokenResponse response) {
        this.mClientTokenResponse = response;
    }

    /**
     * Overwrites the in-memory user with these login values and stamps lastLoginTime with the
     * current wall-clock milliseconds before storing it. When isLogin is true,
     * UserDao.saveOrUpdateUser first marks every stored account as logged out.
     */
    public synchronized void saveUser(String token, String userName, String passWord, String userId,
                                      boolean isLogin, boolean is_perfect, String ak, String sk, String ddp) {
        if (null == mAuthor) {
            mAuthor = new User();
        }
        mAuthor.setToken(token);
        mAuthor.setAccountName(userName);
        mAuthor.setPassword(passWord);
        mAuthor.setUserId(userId);
        mAuthor.setLogin(isLogin);
        mAuthor.setLastLoginTime(System.currentTimeMillis());
        mAuthor.setIs_perfect(is_perfect);
        mAuthor.setAccess_key(ak);
        mAuthor.setSecret_key(sk);
        mAuthor.setDdp_suite(ddp);
        UserDao.getInstance().saveOrUpdateUser(mAuthor);
    }

    /**
     * <p>账号一致时用传入user的字段覆盖内存中的user，然后入库
     */
    public synchronized void updateUser(User user) {
        if (null == mAuthor) {
            mAuthor = new User();
        }
        // 如果内存里的user的账号和传入的user账号一致
        if (mAuthor.getAccountName().equals(user.getAccountName())) {
            mAuthor.setPhotoUrl(user.getPhotoUrl());
            mAuthor.setSign(user.getSign());
            mAuthor.setAlias(user.getAlias());
            mAuthor.setLogin(user.isLogin());
            mAuthor.setLastLoginTime(user.getLastLoginTime());
            mAuthor.setPassword(user.getPassword());
            mAuthor.setUserId(user.getUserId());
            mAuthor.setToken(user.token);
            mAuthor.setIs_perfect(user.getIs_perfect());
            mAuthor.setAccess_key(user.getAccess_key());
            mAuthor.setSecret_key(user.getSecret_key());
            mAuthor.setDdp_suite(user.getDdp_suite());
        }
        UserDao.getInstance().saveOrUpdateUser(mAuthor);
    }

    /**
     * Returns the decrypted row with the largest last_login_time, or null when the table is empty.
     * mAuthor is not changed.
     */
    public synchronized User getLastestLoginUser() {
        return UserDao.getInstance().findLastestLoginUser();
    }

    public synchronized List<User> findAllUser() {
        return UserDao.getInstance().findAllUser();
    }

    /**
     * Never returns null. It creates an empty User on first use, so callers such as
     * PlatformApiCall.checkLoginCanExecute can call isLogin directly.
     */
    public synchronized User getUser() {
        if (mAuthor == null) {
            mAuthor = new User();
        }
        return mAuthor;
    }

    /**
     * 释放方法，将最后登录的user设为登出状态并清空内存中的User
     */
    public synchronized void release() {
        // logout finds its row from the database rather than from mAuthor, so clearing mAuthor
        // afterwards removes nothing it needs.
        logout();
        mAuthor = null;
    }

    /**
     * 退出登录<br>
     * 只改变数据库中最后一个登录user的登录状态
     */
    private void logout() {
        User user = UserDao.getInstance().findLastestLoginUser();
        if (user != null) {
            user.setLogin(false);
            UserDao.getInstance().saveOrUpdateUser(user);
        }
    }

    /**
     * UserDao encrypts the name before matching it. The in-memory user stays as it is, even when
     * it has this account name.
     */
    public void deleteUserCache(String accountName){
        UserDao.getInstance().deleteUser(accountName);
    }

    public void deleteAllUser(){
        UserDao.getInstance().deleteAllUser();
    }
}
