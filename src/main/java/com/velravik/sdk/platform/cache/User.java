/*
 * Holds one row of the user table. Each field is bound by its annotation to a column whose name
 * can differ from the field's, such as userId to user_id or lastLoginTime to last_login_time, and
 * id is the key. The class itself only stores and returns values, so any check or conversion
 * happens in the code that fills or saves it.
 */
package com.velravik.sdk.platform.cache;

import com.velravik.sdk.database.xutils.annotation.Column;
import com.velravik.sdk.database.xutils.annotation.Id;
import com.velravik.sdk.database.xutils.annotation.Table;

/**
 * The signed-in account, kept in memory by UserCache and stored (encrypted) by UserDao.
 */
@Table(name = "user")
public class User {
    /**
     * Key of the row; changing this column string changes which column the database layer reads.
     */
    @Id(column = "id")
    private int id;

    @Column(column = "accountName")
    private String accountName;

    @Column(column = "password")
    private String password;

    @Column(column = "user_id")
    private String userId;

    /**
     * Unlike the other fields, this one has no private modifier, so classes in the same package
     * can read and write it without the accessors.
     */
    @Column(column = "token")
    String token;

    @Column(column = "alias")
    private String alias;

    @Column(column = "photo_url")
    private String photoUrl;

    @Column(column = "sign")
    private String sign;

    /**
     * The field isLogin maps to column is_login, and its accessors are isLogin() and
     * setLogin(boolean).
     */
    @Column(column = "is_login")
    private boolean isLogin;

    /**
     * Stored as a long; this class sets no unit or default, so the value stays 0 until
     * setLastLoginTime is called.
     */
    @Column(column = "last_login_time")
    private long lastLoginTime;

    @Column(column = "is_perfect")
    private boolean is_perfect;

    @Column(column = "access_key")
    private String access_key;

    @Column(column = "secret_key")
    private String secret_key;

    @Column(column = "ddp_suite")
    private String ddp_suite;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    /**
     * A boolean read through a get-prefixed name, matching the is_perfect field and column rather
     * than the isX form that isLogin() uses.
     */
    public boolean getIs_perfect() {
        return is_perfect;
    }

    public void setIs_perfect(boolean is_perfect) {
        this.is_perfect = is_perfect;
    }

    public String getAccess_key() {
        return access_key;
    }

    public void setAccess_key(String access_key) {
        this.access_key = access_key;
    }

    public String getSecret_key() {
        return secret_key;
    }

    public void setSecret_key(String secret_key) {
        this.secret_key = secret_key;
    }

    public String getDdp_suite() {
        return ddp_suite;
    }

    public void setDdp_suite(String ddp_suite) {
        this.ddp_suite = ddp_suite;
    }
}
