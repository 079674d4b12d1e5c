/*
 * Presenter operations: load a device's alias for display and submit a new one.
 */
package com.hw.velravik.camera.devsetting.rename.presenter;

public interface RenamePresenter {

    void loadData(String devId);

    void reName(String devId, String name);
}
