/*
 * Routes call and media audio through AudioManager, preferring a connected Bluetooth headset, then
 * a wired headset, then the loudspeaker. Each route method sets the audio mode first: MODE_NORMAL
 * for media playback, MODE_IN_COMMUNICATION otherwise. It then switches SCO, A2DP and the
 * speakerphone. Once registered, a broadcast receiver reroutes in communication mode when a wired
 * headset is plugged in or a Bluetooth headset connects or disconnects. Audio focus is requested
 * as a transient gain, and abandoning it first restores media routing.
 */
package com.fenvaren.ddp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

public class AudioRouteManager {

    private final static String TAG = AudioRouteManager.class.getSimpleName();

    private Context context;
    private AudioManager audioManager;

    private AudioFocusRequest focusRequest;
    /**
     * The listener body is empty, so focus changes reported by the system cause no action here.
     */
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;

    public AudioRouteManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };
        // focusRequest stays null below API 26. On those versions the focus methods use the legacy
        // listener calls, so the field is never read there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest = new
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setOnAudioFocusChangeListener(onAudioFocusChangeListener)
                    .build();
        }
    }

    private boolean isWiredHeadsetOn() {
        return audioManager.isWiredHeadsetOn();
    }

    private boolean isBluetoothHeadsetOn() {
        // A device without Bluetooth yields a null adapter and counts as having no headset; a
        // headset that is still connecting also counts as not on.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return false;
        }
        int headsetState = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);        // 可操控蓝牙设备，如带麦克风的耳机
        return BluetoothProfile.STATE_CONNECTED == headsetState;
    }

    /*
     * 切换到扬声器模式
     */
    private void changeToSpeaker(boolean isMediaPlay) {
        // After the mode is set, SCO is turned off so that output can move to the speakerphone.
        if (isMediaPlay) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * 切换到耳机模式
     */
    private void changeToWiredHeadset(boolean isMediaPlay) {
        if (isMediaPlay) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * 切换到传统蓝牙SCO模式
     */
    private void changeToBluetoothSco(boolean isMediaPlay) {
        if (isMediaPlay) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * 切换到蓝牙A2DP模式
     */
    private void changeToBluetoothA2DP(boolean isMediaPlay) {
        if (isMediaPlay) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        // SCO is switched off before A2DP is turned on, so Bluetooth audio uses the media link
        // rather than the call link.
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothA2dpOn(true);
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * 切换到听筒模式
     */
    private void changeToEarpiece() {
        // Unlike the other route methods, this one leaves SCO untouched; MODE_IN_CALL is used only
        // below API 11.
        audioManager.setSpeakerphoneOn(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    /**
     * 跟随音频输出通道优先级切换
     */
    public void changeFollowPriority(boolean isMediaPlay) {
        // Example: with no Bluetooth headset, a wired one plugged in, and isMediaPlay false, this
        // gives MODE_IN_COMMUNICATION with SCO and the speakerphone off.
        if (isBluetoothHeadsetOn()) {                    // 优先使用蓝牙耳机
            changeToBluetoothSco(isMediaPlay);
        } else if (isWiredHeadsetOn()) {                // 次优先使用有线耳机
            changeToWiredHeadset(isMediaPlay);
        } else {                                        // 最后选择扬声器
            changeToSpeaker(isMediaPlay);
        }
    }

    /**
     * 跟随音频输出通道优先级切换
     */
    public void changeFollowPriority() {
        // Same as changeFollowPriority(false), so the mode is always MODE_IN_COMMUNICATION.
        if (isBluetoothHeadsetOn()) {                    // 优先使用蓝牙耳机
            changeToBluetoothSco(false);
        } else if (isWiredHeadsetOn()) {                // 次优先使用有线耳机
            changeToWiredHeadset(false);
        } else {                                        // 最后选择扬声器
            changeToSpeaker(false);
        }
    }

    /**
     * 获取音频焦点
     */
    public void requestAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On older versions the request names STREAM_MUSIC with the same transient gain.
            audioManager.requestAudioFocus(focusRequest);
        } else {
            audioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * 放弃音频焦点，同时恢复播放混音优先级
     */
    public void abandonAudioFocus() {
        // Routing is switched back to media first, so a Bluetooth headset moves from SCO to A2DP
        // and the mode returns to MODE_NORMAL before focus is released.
        recoveryStatus();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        } else {
            audioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
    }

    /**
     * 未连接任何耳机时恢复普通音频模式
     */
    private void reset() {
        // Leaves the mode unchanged while any headset is connected.
        if (!isBluetoothHeadsetOn() && !isWiredHeadsetOn()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    /**
     * 恢复播放混音优先级
     */
    private void recoveryStatus() {
        if (isBluetoothHeadsetOn()) {                    // 优先使用蓝牙耳机
            changeToBluetoothA2DP(true);
        } else if (isWiredHeadsetOn()) {                // 次优先使用有线耳机
            changeToWiredHeadset(true);
        } else {                                        // 最后选择扬声器
            changeToSpeaker(true);
        }
    }

    /**
     * Non-null exactly while registered, which prevents registering twice or unregistering a
     * receiver that was never registered.
     */
    private BroadcastReceiver headsetBroadcastReceiver;

    private class HeadsetBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // A missing state extra defaults to 0 and is handled as an unplug.
                int state = intent.getIntExtra("state", 0);     // 插入状态，0拔出，1插入
                intent.getStringExtra("name");                  // 音频设备名
                intent.getIntExtra("microphone", 0);            // 插入的是否带麦克风
                // A connected Bluetooth headset wins in both cases, so plugging in a wired headset
                // does not take audio away from Bluetooth.
                if (state == 0) {                                           // 拔出
                    if (isBluetoothHeadsetOn()) {                           // 优先使用蓝牙耳机
                        changeToBluetoothSco(false);
                    } else {
                        changeToSpeaker(false);
                    }
                } else {                                                    // 插入
                    if (isBluetoothHeadsetOn()) {
                        changeToBluetoothSco(false);
                    } else {
                        changeToWiredHeadset(false);
                    }
                }
            } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                // A missing state gives -1 and, like the connecting and disconnecting states,
                // causes no change. On connect, SCO is started without checking
                // isBluetoothHeadsetOn again.
                switch (state) {
                    case BluetoothProfile.STATE_CONNECTED:
                        changeToBluetoothSco(false);
                        break;
                    case BluetoothProfile.STATE_CONNECTING:
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED:
                        if (isWiredHeadsetOn()) {
                            changeToWiredHeadset(false);
                        } else {
                            changeToSpeaker(false);
                        }
                        break;
                    case BluetoothProfile.STATE_DISCONNECTING:
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 注册耳机插拔事件广播
     */
    public void registerHeadsetBroadcastReceiver() {
        // The filter covers both wired plug events and the Bluetooth headset connection changes
        // handled above.
        if (headsetBroadcastReceiver == null) {
            headsetBroadcastReceiver = new HeadsetBroadcastReceiver();
            IntentFilter intentfilter = new IntentFilter();
            intentfilter.addAction(Intent.ACTION_HEADSET_PLUG);
            intentfilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            context.registerReceiver(headsetBroadcastReceiver, intentfilter);
        }
    }

    /**
     * 反注册耳机插拔事件广播
     */
    public void unregisterHeadsetBroadcastReceiver() {
        if (headsetBroadcastReceiver != null) {
            // Clearing the field lets a later register call create a fresh receiver.
            context.unregisterReceiver(headsetBroadcastReceiver);
            headsetBroadcastReceiver = null;
        }
    }

}
