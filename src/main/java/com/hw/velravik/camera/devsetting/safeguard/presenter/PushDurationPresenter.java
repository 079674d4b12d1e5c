/*
 * Contract for reading and writing a device's push duration.
 */
package com.hw.velravik.camera.devsetting.safeguard.presenter;

public interface PushDurationPresenter {
  void getPushDuration(String deviceId);

  void setPushDuration(String deviceId, int pushDuration);
}
