/*
 * View callbacks for the country picker: show or hide loading, fill the list from a region-codes
 * result, or show default and flag lists.
 */
package com.hw.velravik.camera.account.view;

import com.velravik.sdk.platform.result.v5.client.GetRegionCodesResult;

import video.view.IBaseView;

public interface ISelectCountryView extends IBaseView {

    void showLoading();

    void showCountryCodeList(GetRegionCodesResult codeEntities);

    void hideLoading();

    void showDefaultList();

    void showCountryFlagList();
}
