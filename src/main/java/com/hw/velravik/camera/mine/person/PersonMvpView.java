/*
 * View contract for the user-centre screen, through which the presenter shows the head image, the
 * alias and a QR-code dialog.
 */
package com.hw.velravik.camera.mine.person;

import android.graphics.Bitmap;

import base.mvp.MvpView;

public interface PersonMvpView extends MvpView {

    void showUserIcon(Bitmap icon);

    void showUserAlias(String alias);

    void showQRCode(Bitmap headBitmap, String alias, String account, Bitmap qrCode);
}
