/*
 * Argument-free callback that an implementer uses to learn of a failed upgrade.
 */
package com.velravik.sdk.device.upgrade;

public interface OnUpgradeFailedListener {
    void onFailed();
}
