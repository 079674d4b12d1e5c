/*
 * Contract for a login presenter's single country-code request.
 */
package com.hw.velravik.camera.account.presenter;

public interface ILoginPresenter {
    /**
     * 获取当前国家编码
     */
    void getCurrentCountryCode();
}
