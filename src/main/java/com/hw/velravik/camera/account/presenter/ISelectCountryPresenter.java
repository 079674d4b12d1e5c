/*
 * Contract for the country picker: loading the current country, the country list and the flag
 * list.
 */
package com.hw.velravik.camera.account.presenter;

public interface ISelectCountryPresenter {

    /**
     * 获取当前国家编码
     */
    void getCurrentCountry();

    /**
     * 获取国家列表
     */
    void getCountryCodeList();

    /**
     * 获取国旗列表
     */
    void getCountryFlagList();

}
