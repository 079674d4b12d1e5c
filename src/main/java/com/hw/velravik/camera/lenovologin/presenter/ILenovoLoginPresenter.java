/*
 * Contract for the third-party login presenter: restoring the cached session and exchanging an
 * external account for a platform token.
 */
package com.hw.velravik.camera.lenovologin.presenter;

import com.velravik.sdk.platform.entity.v5.AccountType;

public interface ILenovoLoginPresenter {

	void autoLogin();

    void getVelravikToken(int appId, AccountType accountType, String openId,int extAppId, int dnsIndex, String extOpenId, String extToken, String lcToken);
}
