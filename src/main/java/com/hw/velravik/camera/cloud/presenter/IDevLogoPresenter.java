/*
 * Loads logo information for the devices with the given ids.
 */
package com.hw.velravik.camera.cloud.presenter;

import java.util.List;

public interface IDevLogoPresenter {

    void loadDevicesLogo(List<String> deviceIds);
}
