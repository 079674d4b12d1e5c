/*
 * Reads and sets the device warning-tone status for a given channel and device id.
 */
package com.hw.velravik.camera.devsetting.configure.presenter;

public interface VoiceWarnPresenter {
    void getVoiceWarntatus(int channo, String devid);

    void setVoiceWarnStatus(int channo, String devid, int voice);
}
