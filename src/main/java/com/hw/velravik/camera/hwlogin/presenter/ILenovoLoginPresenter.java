/*
 * Login presenter contract: restore a cached session, or exchange third-party login details for an
 * access token.
 */
package com.hw.velravik.camera.hwlogin.presenter;

import com.velravik.sdk.platform.entity.v5.AccountType;

public interface ILenovoLoginPresenter {
    void autoLogin();
    void getVelravikToken(int company_id, AccountType trd_type, String trd_token, int expires_in, int with_dev_id, String trd_nick, String trd_account, String trd_figure_url);
}
