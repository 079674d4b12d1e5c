/*
 * Forwards the base64 portrait to the shared AccountService call with first argument 1 and returns
 * its Observable unchanged, adding no scheduler or error handling.
 */
package com.hw.velravik.camera.mine.model.setportrait;

import com.velravik.sdk.platform.result.v5.userinfo.SetAccountPortraitResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import rx.Observable;

public class SetPortraitModelImpl implements ISetPortraitModel {
    @Override
    public Observable<SetAccountPortraitResult> setPortrait(String portraitBase64Str) {
        return AccountService.getService().setAccountPortrait(1, portraitBase64Str);
    }
}
