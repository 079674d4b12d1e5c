/*
 * Turns a country-code response into a list of CountryCode entities, one per body entry, copying
 * region name, region code, flag URL, phone code and default flag. createBy appends to
 * mCountryCodes and getCountryCodes returns that same list, so entries build up if createBy runs
 * more than once on one result.
 */
package com.velravik.sdk.platform.result.countrycode;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.response.countrycode.CountryCodeResponse;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeResult extends PlatformApiResult<CountryCodeResponse> {

    public List<CountryCode> mCountryCodes = new ArrayList<>();

    @Override
    public void createBy(CountryCodeResponse response) {
        if (response == null) return;
        List<CountryCodeResponse.Body> bodys = response.body;
        // A null response or an empty body leaves the list unchanged; a non-null response needs a
        // non-null body, since isEmpty is called on it.
        if (bodys.isEmpty()) return;
        for (CountryCodeResponse.Body body : bodys) {
            CountryCode code = new CountryCode();
            // Only the region name is trimmed; the other fields are copied as received.
            code.setRegionName(body.region_name.trim());
            code.setRegionCode(body.region_code);
            code.setFlagUrl(body.flag_url);
            code.setPhoneCode(body.phone_code);
            code.setIsdefault(body.is_default);
            mCountryCodes.add(code);
        }
    }

    public CountryCodeResult(CountryCodeResponse countryCodeResponse) {
        super(countryCodeResponse);
    }

    public List<CountryCode> getCountryCodes() {
        return mCountryCodes;
    }

}
