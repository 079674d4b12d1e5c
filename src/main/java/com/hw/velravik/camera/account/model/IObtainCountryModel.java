/*
 * Contract for two platform lookups, both returned as Observables: the region of the current user
 * and the full list of region codes.
 */
package com.hw.velravik.camera.account.model;

import com.velravik.sdk.platform.result.v5.client.GetCurrentRegionCodeResult;
import com.velravik.sdk.platform.result.v5.client.GetRegionCodesResult;

import rx.Observable;

public interface IObtainCountryModel {
    /**
     * 获取当前用户所在国家
     */
    Observable<GetCurrentRegionCodeResult> obtainCurrentCountry();

    /**
     * 获取全球所有国家列表
     */
    Observable<GetRegionCodesResult> obtainCountryCodelist();
}
