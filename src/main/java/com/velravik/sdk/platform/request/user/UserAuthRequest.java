/*
 * Builds a "UserAuth" login request. The constructor derives the session key from the user name
 * and password and sets the app id on the base. It then fills the body with the app type,
 * language, location, this phone's id and model, and the push id.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.platform.entity.user.Location;
import com.velravik.sdk.utils.PhoneUtil;

public class UserAuthRequest extends V3BaseRequest {

    public Body body = new Body();

    public UserAuthRequest(int requestId, String userName, String userPass,
                           String pushId, String appDid, AppType appType, String appLang, Location location) {
        super("UserAuth", requestId);
        session_key = createSessionKey(userName, userPass);

        setAppDid(appDid);

        // A null language or location falls back to "" or "," so the body never holds null for
        // them.
        String mAppLang = (appLang == null) ? "" : appLang;
        String mLocation = (location == null) ? "," : location.toString();

        // appType must not be null, since getNum is called on it.
        body.app_type = appType.getNum();
        body.app_lang = mAppLang;
        body.location = mLocation;
        body.terminal_device_id = PhoneUtil.getAppDid();
        body.terminal_device_name = PhoneUtil.getModel();
        body.push_id = pushId;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body{
        public int app_type;//int
        public String app_lang;//const char *
        public String location;//const char *  seperator is ","
        public String terminal_device_id;//const char *    appdid
        public String terminal_device_name;//const char *  手机型号名称
        public String push_id;//const char *
    }
}
