/*
 * Contract for fetching and saving a device channel's guard settings, taking the channel number
 * and the device on each call.
 */
package com.hw.velravik.camera.devsetting.safeguard.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.hw.velravik.camera.devsetting.safeguard.model.SafeGuardDetail;

public interface SafeGuardPresenter {
  void obtainSafeGuardDetail(int channo,Device device);

  void setSafeGuardDetail(int channo,Device device,SafeGuardDetail safeGuardDetail);
}
