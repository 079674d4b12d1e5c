/*
 * Contract for cancelling one account's share of one device.
 */
package com.hw.velravik.camera.share.presenter;

/**
 * 好友分享主p接口
 */

public interface IShareUserPresenter {



    void deleteShareUser(final String userAcc, String deviceId);


}
