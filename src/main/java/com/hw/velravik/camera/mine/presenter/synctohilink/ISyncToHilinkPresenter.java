/*
 * Presenter contract to sync one device to Hilink, cancel that sync, or load several devices' sync
 * states.
 */
package com.hw.velravik.camera.mine.presenter.synctohilink;

import java.util.List;

public interface ISyncToHilinkPresenter {
    void syncToHilink(String deviceId, String hiLinkToken);
    void cancelSyncToHilink(String deviceId);

    void loadSyncStates(List<String> deviceIds);
}
