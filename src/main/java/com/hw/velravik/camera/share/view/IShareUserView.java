/*
 * Callbacks for deleting a shared friend, plus hooks for a loading indicator and a generic error.
 */
package com.hw.velravik.camera.share.view;

/**
 * Description ： 设备分享
 */

public interface IShareUserView {

    void onDeleteFriend(boolean isSuccess, String userAcc);
    void showLoading();
    void hideLoading();
    void onError();
}
