/*
 * Builds a UserLogin request from the caller's credentials plus values read from the global
 * Velravik builder and from PhoneUtil. The full constructor fills every Body field and also hands
 * the chosen app_did to the base class through setAppDid. The shorter constructor delegates to it
 * with terminal_check set to 0. No request id is passed to the base class.
 */
package com.velravik.sdk.platform.request.v5.userlogin;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.utils.PhoneUtil;

public class UserLoginRequest extends V5BaseRequest {
    private Body body = new Body();

    public UserLoginRequest(String userName, String userPass, UserType userType, String pushId, String appDid, String location, int terminal_check, String app_lang) {
        super("UserLogin");
        body.app_core = Velravik.get().getBuilder().getApiType().getNum();
        // A null or empty appDid falls back to the device id from PhoneUtil.getAppDid().
        if (appDid == null||TextUtils.isEmpty(appDid))
        {
            body.app_did = PhoneUtil.getAppDid();
        }else
        {
            body.app_did = appDid;
        }

        // The resolved value is registered with the base request, not the raw argument, so an
        // empty appDid is replaced before it gets there.
        setAppDid(body.app_did);

        body.client_id = Velravik.get().getBuilder().getClientId();
        body.client_type = AppType.ANDROID.getNum();
        body.app_lang = app_lang;
        // A null location becomes the string ","; any other value is used as given.
        body.location = location == null?",":location.toString();
        body.push_id = pushId;
        body.user_name = userName;
        // userType must not be null, since getNum() is called on it.
        body.user_type = userType.getNum();
        body.user_pass = userPass;
        // terminal_device_id always comes from PhoneUtil.getAppDid(), even when the caller
        // supplied its own appDid.
        body.terminal_device_id = PhoneUtil.getAppDid();
        body.terminal_device_name = PhoneUtil.getModel();
        body.terminal_check = terminal_check;
        body.terminal_device_type = PhoneUtil.getTerminalDeviceType();
        //目前默认为中国手机号
        body.phone_code = "86";
    }

    public UserLoginRequest(String userName, String userPass, UserType userType, String pushId, String appDid, String location, String app_lang){
        this(userName,userPass,userType, pushId,  appDid,location, 0, app_lang);
    }

    class Body {
        int app_core;
        String app_did;
        int user_type;
        String phone_code;
        String user_name;
        String user_pass;
        String location;
        String push_id;
        String client_id;
        int client_type;
        String app_lang;
        int terminal_check;
        String terminal_device_id;
        String terminal_device_name;
        String terminal_device_type;
    }
}
