/*
 * Turns each body entry of a GetRegionCodesResponse into a CountryCode, copying the region name,
 * code, flag URL, phone code and default flag. The codes are kept in body order for
 * getCountryCodes.
 */
package com.velravik.sdk.platform.result.v5.client;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.response.v5.client.GetRegionCodesResponse;
import java.util.ArrayList;
import java.util.List;

public class GetRegionCodesResult extends PlatformApiResult<GetRegionCodesResponse> {
    private List<CountryCode> mCountryCodes = new ArrayList<>();

    public GetRegionCodesResult(GetRegionCodesResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetRegionCodesResponse response) {
        // Clearing first makes a second createBy call replace the list rather than append to it.
        // With no body the list is left empty, not null.
        mCountryCodes.clear();
        if (response.body == null) {
            return;
        }
        for (GetRegionCodesResponse.Body body : response.body) {
            CountryCode code = new CountryCode();
            // The region name is trimmed, so "  Canada " is stored as "Canada".
            code.setRegionName(body.region_name.trim());
            code.setRegionCode(body.region_code);
            code.setFlagUrl(body.flag_url);
            code.setPhoneCode(body.phone_code);
            code.setIsdefault(body.is_default);
            mCountryCodes.add(code);
        }
    }

    public List<CountryCode> getCountryCodes() {
        return mCountryCodes;
    }
}
