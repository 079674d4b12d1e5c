package com.hw.velravik.camera.mine;

import base.mvp.MvpPresenter;

/**
 * Presenter contract for the account page.
 */
public interface MineMvpPresenter<V extends MineMvpView> extends MvpPresenter<V> {

    void logout();

    /**
     * true fetches the user info from the server; false shows the cached user data only.
     */
    void loadUserInfo(boolean fromServer);

    void onClickQRCode();

    void loadNewSysMsg(); // 加载有无新的系统消息

}
