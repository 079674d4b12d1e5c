/*
 * Stamps each request with the current time and a session key when it is built, taking the account
 * name and password from the cached user.
 */
package com.velravik.sdk.platform.base;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.SHA256Util;

public abstract class V3BaseRequest extends BaseRequest {
    /**
     * 根据 账号名+密码 来生成
     */
    public String session_key = "";
    public long dana_time;

    public V3BaseRequest(String cmd) {
        this(cmd, 0);
    }

    public V3BaseRequest(String cmd, int request_id) {
        this(cmd, request_id, 0, 0);
    }

    public V3BaseRequest(String cmd, int page, int page_size) {
        this(cmd, 0, page, page_size);
    }

    public V3BaseRequest(String cmd, int request_id, int page, int page_size) {
        super(cmd, request_id, page, page_size);
        this.dana_time = System.currentTimeMillis();
        UserCache cache = UserCache.getCache();
        this.session_key = createSessionKey(cache.getUser().getAccountName(), cache.getUser().getPassword());
    }

    protected String createSessionKey(String accountName, String pwd) {
        // The key is the account name, a space, the SHA-256 of cmd, request id, timestamp and
        // password joined together, another space, and then the API type number. The constructor
        // sets dana_time before calling this, and the hash depends on that order.
        return accountName + " " + SHA256Util.sha256(cmd + request_id + dana_time + pwd) + " " + Velravik.get().getBuilder().getApiType().getNum();
    }

}
