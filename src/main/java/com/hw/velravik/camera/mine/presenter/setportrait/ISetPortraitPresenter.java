/*
 * Presenter contract for portrait upload, a permission check for a given process and package, and
 * camera usability.
 */
package com.hw.velravik.camera.mine.presenter.setportrait;

import android.content.Context;

public interface ISetPortraitPresenter {
    void setPortrait(String base64Portrait);

    int checkSelfPermission(Context context, String permission, int pid, int uid, String packageName);

    boolean checkCameraCanUse();
}
