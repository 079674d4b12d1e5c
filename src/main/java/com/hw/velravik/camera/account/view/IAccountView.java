/*
 * Callbacks a presenter uses to drive the account-entry screen. They report an illegal account by
 * its type and the send-code result, show or hide country code, flag, error row and progress bar,
 * and push the current country code.
 */
package com.hw.velravik.camera.account.view;

import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.hw.velravik.camera.account.presenter.VerifyAccountPresenterImpl;

import video.view.IBaseView;

public interface IAccountView extends IBaseView {

    void notifyIllegalAccount(VerifyAccountPresenterImpl.IllegalType illegalType);

    void sendVerifycodeResult(String result);

    void hideCountry();

    void showCountryCode();

    void showCountryFlag();

    void hideIllegalLayout();

    void noyifyCurrentCountryCode(CountryCode resetCountryCode);

    void showSendVerifycodeProgressBar();

    void hideSendVerifycodeProgressBar();
}
