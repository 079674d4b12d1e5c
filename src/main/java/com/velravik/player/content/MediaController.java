/*
 * Base for media controllers: it holds one state-change listener, reaches the SDK command sender
 * and the video, connection and audio callback dispatchers through the SdkManager singleton, and
 * builds CmdDeviceInfo descriptors from a Device. The three static builders share one pattern:
 * they copy the device id and type, set the live type to NORMAL, then pick a connect way.
 * DefaultSubscriber lets callers supply only onNext.
 */
package com.velravik.player.content;

import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.sdk.device.AudioDispatcher;
import com.velravik.sdk.device.Command;
import com.velravik.sdk.device.ConnectionDispatcher;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.VideoDispatcher;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;

import rx.Subscriber;

public class MediaController {
    /**
     * Only one listener is held; setting another replaces it, and null is stored as given.
     */
    protected OnMediaStateChangedListener mOnMediaStateChangedListener;

    public MediaController() {
    }

    public void setOnMediaStateChangedListener(OnMediaStateChangedListener listener) {
        this.mOnMediaStateChangedListener = listener;
    }

    public OnMediaStateChangedListener getOnMediaStateChangedListener() {
        return this.mOnMediaStateChangedListener;
    }

    /**
     * Each of these getters asks SdkManager.get() on every call instead of caching, so it returns
     * whatever instance the SDK holds at that moment.
     */
    protected Command getCommand() {
        return SdkManager.get().command();
    }

    protected VideoDispatcher getVideoDispatcher() {
        return SdkManager.get().cbDispatcher().videoDispatcher();
    }

    protected ConnectionDispatcher getConnectionDispatcher() {
        return SdkManager.get().cbDispatcher().connectionDispatcher();
    }

    protected AudioDispatcher getAudioDispatcher() {
        return SdkManager.get().cbDispatcher().audioDispatcher();
    }

    /**
     * The connect way here is always VIDEO.
     */
    public static CmdDeviceInfo setupCmdDeviceInfo(Device device) {
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(device.getDeviceId());
        cmdDeviceInfo.setDevice_type(device.getDeviceType());
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setConnectWay(ConnectWay.VIDEO);
        return cmdDeviceInfo;
    }

    /**
     * Same as the one-argument builder, except that the caller picks the connect way.
     */
    public static CmdDeviceInfo setupCmdDeviceInfo(Device device, ConnectWay connectWay) {
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(device.getDeviceId());
        cmdDeviceInfo.setDevice_type(device.getDeviceType());
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setConnectWay(connectWay);
        return cmdDeviceInfo;
    }

    /**
     * With chooseConnectWay true, a device that is not single-connection gets AUDIO and a
     * single-connection device gets VIDEO. With false, the result matches the one-argument
     * builder: for example, false gives VIDEO whatever the device.
     */
    public static CmdDeviceInfo setupCmdDeviceInfo(Device device, boolean chooseConnectWay) {
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(device.getDeviceId());
        cmdDeviceInfo.setDevice_type(device.getDeviceType());
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        if (chooseConnectWay) {
            if (!DeviceFeatureHelper.isSingleConnection(device)) {
                cmdDeviceInfo.setConnectWay(ConnectWay.AUDIO);
            } else {
                cmdDeviceInfo.setConnectWay(ConnectWay.VIDEO);
            }
        } else {
            cmdDeviceInfo.setConnectWay(ConnectWay.VIDEO);
        }

        return cmdDeviceInfo;
    }

    /**
     * Completion does nothing, and errors are only logged, not rethrown, so subclasses need only
     * implement onNext.
     */
    public  static  abstract class DefaultSubscriber<T> extends Subscriber<T>{

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            LogUtil.e("onResponse onError: " +  e.toString());
        }
    }
}
