/*
 * Callbacks a view implements to receive LED status reads, confirmed sets and error messages.
 */
package com.hw.velravik.camera.devsetting.configure.view;

public interface Ledview {
    public void onGetLedStatus(int status);
    public void onSetLedStatus(int status );
    public void onError(String msg);
}
