/*
 * Builds a V5 "GetRegionCodes" request whose body carries the app language value taken from the
 * Language argument and an ipaddr field that the constructor fills with an empty string.
 */
package com.velravik.sdk.platform.request.countrycode;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.countrycode.Language;

/**
 * 获取国家区域代号请求。
 */
public class CountryCodeRequest extends V5BaseRequest{

    public CountryCodeRequest(int request_id, Language language) {
        super("GetRegionCodes", request_id);
        body = new Body();
        body.app_lang = language.getValue();
        body.ipaddr = "";
    }

    public Body body;

    class Body {
        String ipaddr;
        String app_lang;
    }
    @Override
    public boolean verifyParameters() {
        return true;
    }
}
