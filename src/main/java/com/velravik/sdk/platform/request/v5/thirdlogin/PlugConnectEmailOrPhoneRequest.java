/*
 * Builds a PlugConnectEmailOrPhone request. The constructor copies the caller's user type, phone
 * code, user name, password, language and location into the Body. It fills the remaining fields
 * from the global Velravik builder and from PhoneUtil device lookups. The request id goes to the
 * base class, not into the body.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.utils.PhoneUtil;

public class PlugConnectEmailOrPhoneRequest extends V5BaseRequest {
    private PlugConnectEmailOrPhoneRequest.Body body = new PlugConnectEmailOrPhoneRequest.Body();

    public PlugConnectEmailOrPhoneRequest (int request_id, int user_type, String phone_code, String user_name, String user_pass, String app_lang, String location) {
        super("PlugConnectEmailOrPhone", request_id);
        body.user_type = user_type;
        body.phone_code = phone_code;
        body.user_name = user_name;
        body.user_pass = user_pass;
        // Client id and API core come from the global Velravik builder, so Velravik must be
        // initialised before this request is built.
        body.client_id = Velravik.get().getBuilder().getClientId();
        body.app_core = Velravik.get().getBuilder().getApiType().getNum();
        // Both app_did and terminal_device_id come from PhoneUtil.getAppDid(), so the two fields
        // are filled by the same device lookup.
        body.app_did = PhoneUtil.getAppDid();
        // client_type is always the Android number, whatever the caller passes.
        body.client_type = AppType.ANDROID.getNum();
        body.app_lang = app_lang;
        body.location = location;
        // push_id is sent as an empty string rather than left null.
        body.push_id = "";
        body.terminal_device_id = PhoneUtil.getAppDid();
        body.terminal_device_name = PhoneUtil.getModel();
        body.terminal_device_type = PhoneUtil.getTerminalDeviceType();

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
        String terminal_device_id;
        String terminal_device_name;
        String terminal_device_type;
    }
}
