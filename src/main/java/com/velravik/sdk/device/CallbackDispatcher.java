/*
 * Holds one dispatcher of each kind, all built on the same DeviceManager; each getter creates its
 * dispatcher on the first call and returns that same instance after that.
 */
package com.velravik.sdk.device;

public class CallbackDispatcher {

    private final DeviceManager mDeviceManager;
    private SearchDispatcher mSearchDispatcher;
    private ConnectionDispatcher mConnectionDispatcher;
    private AudioDispatcher mAudioDispatcher;
    private VideoDispatcher mVideoDispatcher;
    private ExtendDispatcher mExtendDispatcher;

    CallbackDispatcher(DeviceManager deviceManager) {
        this.mDeviceManager = deviceManager;
    }

    public SearchDispatcher searchDispatcher() {
        if (mSearchDispatcher == null) {
            mSearchDispatcher = new SearchDispatcher(mDeviceManager);
        }
        return mSearchDispatcher;
    }

    public ConnectionDispatcher connectionDispatcher() {
        if (mConnectionDispatcher == null) {
            mConnectionDispatcher = new ConnectionDispatcher(mDeviceManager);
        }
        return mConnectionDispatcher;
    }

    /**
     * Building AudioDispatcher, like ConnectionDispatcher and ExtendDispatcher, registers its
     * native callback with the DeviceManager, so the first call to one of these getters also
     * performs that registration.
     */
    public AudioDispatcher audioDispatcher() {
        if (mAudioDispatcher == null) {
            mAudioDispatcher = new AudioDispatcher(mDeviceManager);
        }
        return mAudioDispatcher;
    }

    public VideoDispatcher videoDispatcher() {
        if (mVideoDispatcher == null) {
            mVideoDispatcher = new VideoDispatcher(mDeviceManager);
        }
        return mVideoDispatcher;
    }

    public ExtendDispatcher extendDispatcher() {
        if (mExtendDispatcher == null) {
            mExtendDispatcher = new ExtendDispatcher(mDeviceManager);
        }
        return mExtendDispatcher;
    }
}
