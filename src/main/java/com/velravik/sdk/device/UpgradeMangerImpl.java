/*
 * Wraps the native upgrade-creation call in an Observable that emits the Upgrade when its error
 * number is 0 and fails otherwise.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.constant.UpgradeType;
import com.velravik.sdk.device.upgrade.Upgrade;
import com.velravik.sdk.device.upgrade.UpgradeManger;
import com.velravik.sdk.device.util.LogTool;

import rx.Observable;
import rx.functions.Func1;

class UpgradeMangerImpl implements UpgradeManger {

    DeviceManager deviceManager;

    public UpgradeMangerImpl(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    @Override
    public Observable<Upgrade> create(String deviceId, String romVersion, UpgradeType type, String url) {
        // native_upgradeCreate runs as soon as create is called, not on subscription, because
        // Observable.just takes a value that is already computed.
        return Observable.just(deviceManager.native_upgradeCreate(deviceId, romVersion, type, url))
                .flatMap(new Func1<Upgrade, Observable<Upgrade>>() {
                    @Override
                    public Observable<Upgrade> call(Upgrade upgrade) {
                        upgrade.setManager(deviceManager);
                        if (upgrade.getErrorNo() == 0) {
                            LogTool.logError(upgrade.toString());
                            return Observable.just(upgrade);
                        } else {
                            LogTool.logError("UpgradeManger create fail " + upgrade.getErrorNo());
                            // The error number becomes the Throwable's message as text, so -3
                            // gives "-3". The manager has already been set on the failed upgrade.
                            return Observable.error(new Throwable(upgrade.getErrorNo() + ""));
                        }
                    }
                });
    }
}
