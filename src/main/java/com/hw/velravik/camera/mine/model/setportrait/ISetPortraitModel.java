/*
 * Contract for uploading a base64-encoded account portrait, returning an Observable of the
 * platform result.
 */
package com.hw.velravik.camera.mine.model.setportrait;

import com.velravik.sdk.platform.result.v5.userinfo.SetAccountPortraitResult;

import rx.Observable;

public interface ISetPortraitModel {
    Observable<SetAccountPortraitResult> setPortrait(String portraitBase64Str);
}
