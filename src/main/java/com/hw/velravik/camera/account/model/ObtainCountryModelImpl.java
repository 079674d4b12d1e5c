/*
 * Fetches region data from the platform client service: the caller's current region code, and the
 * full region-code list in a language chosen from the device locale.
 */
package com.hw.velravik.camera.account.model;

import com.velravik.sdk.platform.constant.countrycode.Language;
import com.velravik.sdk.platform.result.v5.client.GetCurrentRegionCodeResult;
import com.velravik.sdk.platform.result.v5.client.GetRegionCodesResult;
import com.velravik.sdk.platform.service.v5.ClientService;

import java.util.ArrayList;
import java.util.Locale;

import rx.Observable;

public class ObtainCountryModelImpl implements IObtainCountryModel {
    /**
     * 获取当前国家编码
     */
    @Override
    public Observable<GetCurrentRegionCodeResult> obtainCurrentCountry() {
        // Passes the fixed sdk id 1 and a new empty list as the second argument.
        return ClientService.getService().getCurrentRegionCode(1, new ArrayList<>());
    }

    @Override
    public Observable<GetRegionCodesResult> obtainCountryCodelist() {
        String lang = Locale.getDefault().getLanguage();
        // getLanguage drops the country, so every Chinese locale gives 'zh' and gets Chinese
        // names. Any other language, such as 'fr', falls back to English.
        if (lang.equals("zh")) {
            int sdkId = 1;
            return ClientService.getService().getRegionCodes(sdkId, Language.CHINESE);
        } else {
            int sdkId = 1;
            return ClientService.getService().getRegionCodes(sdkId, Language.ENGLISH);
        }
    }
}
