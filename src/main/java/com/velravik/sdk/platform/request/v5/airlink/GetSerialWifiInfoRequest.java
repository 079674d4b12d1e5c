/*
 * Builds a V5 "GetSerialWifiInfo" request carrying the user account, country code, ssid, access
 * point password and bssid values in its body.
 */
package com.velravik.sdk.platform.request.v5.airlink;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetSerialWifiInfoRequest extends V5BaseRequest {

    public Body body;

    public GetSerialWifiInfoRequest(int requestId, String userAccount, String countryCode, String ssid, String apPassword, int[] bssid) {
        super("GetSerialWifiInfo", requestId);
        body = new Body();
        body.user_account = userAccount;
        body.country_code = countryCode;
        body.ssid = ssid;
        body.ap_password = apPassword;
        // The int array is stored by reference, not copied, so later changes to its elements by
        // the caller alter the body.
        body.bssid = bssid;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
        String user_account;
        String country_code;
        String ssid;
        String ap_password;
        int[] bssid;
    }
}
