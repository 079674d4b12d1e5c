/*
 * Builds a "ProduceAccessToken" request that combines third-party login data from the caller with
 * values gathered from the running SDK and device. The caller supplies the account type, token or
 * code, expiry, nickname, avatar URL, appid and terminal_check. The SDK builder supplies the API
 * type code and the client id. PhoneUtil supplies the device id, model and device type. Every
 * value is read once, when the constructor runs.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.utils.PhoneUtil;

public class ProduceAccessTokenRequest extends V5BaseRequest {

    public Body body;

    public ProduceAccessTokenRequest(int request_id, AccountType account_type, String third_token_or_code, int third_expires_in,
        int terminal_check, String third_nick_name, String appid, String third_figure_url) {
        super("ProduceAccessToken", request_id);
        body = new Body();
        // The enum becomes its int code here, so a null account_type throws NullPointerException
        // before any other field is set.
        body.account_type = account_type.getType();
        body.third_token_or_code = third_token_or_code;
        body.third_expires_in = third_expires_in;
        body.third_nick_name = third_nick_name;
        body.third_figure_url = third_figure_url;
        body.appid = appid;
        body.app_core = Velravik.get().getBuilder().getApiType().getNum();
        // app_did and terminal_device_id are both filled from PhoneUtil.getAppDid().
        body.app_did = PhoneUtil.getAppDid();
        body.client_id = Velravik.get().getBuilder().getClientId();
        // client_type is not a constructor argument; it is always the ANDROID code from AppType.
        body.client_type = AppType.ANDROID.getNum();
        body.terminal_check = terminal_check;
        body.terminal_device_id = PhoneUtil.getAppDid();
        body.terminal_device_name = PhoneUtil.getModel();
        body.terminal_device_type = PhoneUtil.getTerminalDeviceType();
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public int account_type;
        public String third_token_or_code;
        public int third_expires_in;
        public String third_nick_name;
        public String third_figure_url;
        public String appid;
        public int app_core;
        public String app_did;
        public String client_id;
        public int client_type;
        public int terminal_check;
        public String terminal_device_id;
        public String terminal_device_name;
        public String terminal_device_type;
    }
}
