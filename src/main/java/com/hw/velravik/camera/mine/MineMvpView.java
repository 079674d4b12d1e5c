package com.hw.velravik.camera.mine;

import android.graphics.Bitmap;

import base.mvp.MvpView;

/**
 * UI callbacks the presenter uses to update the account page.
 */
public interface MineMvpView extends MvpView {

    void showUserIcon(Bitmap icon);

    void showUserAlias(String alias);

    void showUserAccount(String account);

    void showNewSysMsg(boolean hasNew);

    /**
     * The QR dialog receives everything needed to render it in one call.
     */
    void showQRCode(Bitmap icon, String alias, String account, Bitmap qrCode);
}
