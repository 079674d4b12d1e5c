/*
 * Converts the supported-country response into CountryCode entries built from country_code,
 * phone_code, phone_code_lan and a check flag, and returns them from getCountryCodeList.
 */
package com.velravik.sdk.platform.result.location;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v3.CountryCode;
import com.velravik.sdk.platform.response.location.GetSupportCountryResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @hide
 */
public class SupportCountryResult extends PlatformApiResult<GetSupportCountryResponse> {

    private List<CountryCode> countryCodeList;

    public SupportCountryResult(GetSupportCountryResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetSupportCountryResponse response) {
        // Each call with a non-null body replaces the list; a null body keeps the old one, which
        // is null before the first such call.
        if (response.body != null) {
            countryCodeList = new ArrayList<>();
            for (GetSupportCountryResponse.Body body : response.body) {
                // Only is_check equal to 1 counts as checked; 0, 2 or -1 all give false.
                CountryCode countryCode = new CountryCode(body.country_code, body.phone_code, body.phone_code_lan, body.is_check == 1 ? true : false);
                countryCodeList.add(countryCode);
            }
        }
    }

    public List<CountryCode> getCountryCodeList() {
        return countryCodeList;
    }
}
