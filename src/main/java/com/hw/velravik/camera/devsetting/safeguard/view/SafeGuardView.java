/*
 * Callback contract that delivers a device's safeguard detail, the status after a safeguard
 * change, or an error message to a screen.
 */
package com.hw.velravik.camera.devsetting.safeguard.view;

import com.hw.velravik.camera.devsetting.safeguard.model.SafeGuardDetail;
import com.hw.velravik.camera.devsetting.safeguard.model.SafeGuardStatus;

public interface  SafeGuardView {
    void onError(String msg);
    void onGetSateGuardDetail(SafeGuardDetail s);
    void onSetSateGuard(SafeGuardStatus s);
}
