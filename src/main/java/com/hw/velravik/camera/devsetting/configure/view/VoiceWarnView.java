/*
 * Callbacks a view implements to receive warning-tone reads, confirmed sets and error messages.
 */
package com.hw.velravik.camera.devsetting.configure.view;

public interface VoiceWarnView {
    void onGetVoiceWarnStatus(int status);

    void onSetVoiceWarnStatus(int status);

    void onError(String msg);
}
