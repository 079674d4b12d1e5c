/*
 * Results the settings screen receives: alias, loading start and end, delete outcome, security
 * state and voice ability.
 */
package com.hw.velravik.camera.devsetting.view;

/**
 * Device settings screen as seen by SettingPresenterImpl.
 */
public interface DevSettingView {
    void onGetDeviceAlias(String alias);

    void onLoading();

    void onLoadFinish();

    void onDeviceDeleted();

    void onDeviceDeletedFail();

    void onGetSecurityState(boolean isOpen);

    void onGetVoiceAbility(String result);
}
