/*
 * Retry rule for playback that stops retrying once the player reference is null or the SDK's video
 * dispatcher has no callbacks left for the device id. While both hold, RetryFunc's own rule
 * decides.
 */
package com.velravik.player.content;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.rxhelper.RetryFunc;
import com.velravik.video.sdk.player.VelravikPlayer;

/**
 * 播放自动重试的机制
 * 封装了一个player对象的引用，在重试的时候会判断该引用是否为NULL，
 * 以及该设备是否还有视频回调，不满足则终止播放的重试
 */
public class AutoRetryPlayFunc extends RetryFunc {

    private final VelravikPlayer player;
    private String deviceId;

    public AutoRetryPlayFunc(String devId, int maxPeriod, long initialDelay, boolean exponent, VelravikPlayer player) {
        super(maxPeriod, initialDelay, exponent);
        this.player = player;
        this.deviceId = devId;
    }

    /**
     * Uses RetryFunc's no-argument setup and sets a fixed period with setPeriod, instead of the
     * max-period and exponent form.
     */
    public AutoRetryPlayFunc(String devId, long customDelay, VelravikPlayer player) {
        setPeriod(customDelay);
        this.player = player;
        this.deviceId = devId;
    }

    @Override
    public boolean needRetry() {
    	SdkManager.get().cbDispatcher().videoDispatcher().getCallbacksCount(deviceId);
		// Both conditions are checked on every retry decision, so playback that was closed in the
		// meantime stops retrying.
		if (player != null && SdkManager.get().cbDispatcher().videoDispatcher().getCallbacksCount(deviceId) > 0) {
			return super.needRetry();
		} else {
			return false;
		}
    }
}
