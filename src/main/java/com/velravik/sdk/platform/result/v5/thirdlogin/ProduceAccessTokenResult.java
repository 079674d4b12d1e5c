/*
 * Turns a third-party login token response into a result object by copying each field of its body
 * into a matching field, once, from the constructor through createBy. Flags such as is_perfect,
 * is_terminal and user_type stay raw ints here, unlike the login results that turn them into
 * booleans.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.ProduceAccessTokenResponse;

public class ProduceAccessTokenResult extends PlatformApiResult<ProduceAccessTokenResponse> {
    private String accessToken;
    private String userId;
    /**
     * Raw is_perfect value from the body; it stays 0 when the body was null.
     */
    private int isPerfect;
    private int is_terminal;
    private int user_type;
    private String phone_code;
    private String user_name;
    private String trd_cloud_token;
    private String set_terminal_device_id;

    /**
     * Only set_terminal_device_id and trd_cloud_token have setters, so callers can overwrite these
     * two after construction while every other field is read-only.
     */
    public String getSet_terminal_device_id() {
        return set_terminal_device_id;
    }

    public void setSet_terminal_device_id(String set_terminal_device_id) {
        this.set_terminal_device_id = set_terminal_device_id;
    }

    public String getTrd_cloud_token() {
        return trd_cloud_token;
    }

    public void setTrd_cloud_token(String trd_cloud_token) {
        this.trd_cloud_token = trd_cloud_token;
    }

    public ProduceAccessTokenResult(ProduceAccessTokenResponse response) {
        super(response);
        // Runs after super(response), so every field is filled by the time the constructor
        // returns.
        createBy(response);
    }

    @Override
    public void createBy(ProduceAccessTokenResponse response) {
        // response itself is dereferenced without a check, so it must not be null; a null body
        // leaves the Strings null and the ints 0.
        if (response.body != null) {
            accessToken = response.body.access_token;
            userId = response.body.user_id;
            isPerfect = response.body.is_perfect;
            is_terminal = response.body.is_terminal;
            user_type = response.body.user_type;
            phone_code = response.body.phone_code;
            user_name = response.body.user_name;
            trd_cloud_token = response.body.trd_cloud_token;
            set_terminal_device_id = response.body.set_terminal_device_id;
        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public int getIsPerfect() {
        return isPerfect;
    }

    public int getIs_terminal() {
        return is_terminal;
    }

    public int getUser_type() {
        return user_type;
    }

    public String getPhone_code() {
        return phone_code;
    }

    public String getUser_name() {
        return user_name;
    }
}
