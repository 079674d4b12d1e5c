/*
 * Answers capability questions about a Device, either by looking for Feature flags in its feature
 * collection or by delegating to the Device's own support getters. Most checks first ask
 * isTransmission: a transmission device answers from its flags. Other devices are often given a
 * fixed answer: true for SD, cloud, microphone, speaker, detection and single connection, and
 * false for battery and PIR. A null device yields false everywhere except isTransmission, which
 * the others call only after their own null check. isSupportLedSwitchControl builds on isSuspend,
 * so changing the suspend rule also changes LED control.
 */
package com.velravik.sdk.utils.device;

import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.device.Device;

/**
 * 设备功能辅助工具
 */
public class DeviceFeatureHelper {

    /**
     * 是否是透传SDK
     */
    public static boolean isTransmission(Device device) {
        // Reads the feature set without a null check, so callers must pass a non-null device;
        // every other method here tests for null first.
        return device.getFeatures().contains(Feature.TRANSMISSION_ADV);
    }

    /**
     * 是否是半双工语音
     */
    public static boolean isHalfDuplex(Device device) {
        // Transmission devices count as half-duplex unless they list two-way talk without one-way
        // talk; other devices count as half-duplex only when they list one-way talk. Example: a
        // device with neither talk flag is half-duplex if it is a transmission device and
        // full-duplex otherwise.
        if (device != null) {
            if (isTransmission(device)) {
                if (device.getFeatures().contains(Feature.SUPPORT_ONE_WAY_TALK)) {
                    return true;
                }
                return !device.getFeatures().contains(Feature.SUPPORT_TWO_WAY_TALK);
            } else {
                if (device.getFeatures().contains(Feature.SUPPORT_ONE_WAY_TALK)) {
                    return true;
                }
                if (device.getFeatures().contains(Feature.SUPPORT_TWO_WAY_TALK)) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 是否为竖屏设备
     */
    public static boolean isPortrait(Device device) {
        return device != null && device.isPortrait();
    }

    /**
     * Both branches test the same flag, so the result depends only on SUPPORT_SUSPEND.
     */
    public static boolean isSuspend(Device device) {
        if (device != null) {
            if (isTransmission(device)) {
                return device.getFeatures().contains(Feature.SUPPORT_SUSPEND);
            } else {
                return device.getFeatures().contains(Feature.SUPPORT_SUSPEND);
            }
        }
        return false;
    }

    /**
     * 是否仅支持单路连接
     */
    public static boolean isSingleConnection(Device device) {
        // Devices that are not transmission devices are treated as single-connection without
        // consulting their features.
        if (device != null) {
            if (isTransmission(device)) {
                return device.getFeatures().contains(Feature.SINGLE_CONN);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否支持SD
     */
    public static boolean isSupportSD(Device device) {
        // This and the cloud, microphone, speaker and detection checks share one pattern:
        // transmission devices answer from their own flag, and all others are assumed to support
        // the feature.
        if (device != null) {
            if (isTransmission(device)) {
                return device.getFeatures().contains(Feature.SUPPORT_SD);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否支持云
     */
    public static boolean isSupportCloud(Device device) {
        if (device != null) {
            if (isTransmission(device)) {
                return device.getFeatures().contains(Feature.SUPPORT_CLOUD_STORAGE);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否支持麦克风
     */
    public static boolean isSupportMIC(Device device) {
        if (device != null) {
            if (isTransmission(device)) {
                return device.getFeatures().contains(Feature.SUPPORT_MIC);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否支持喇叭
     */
    public static boolean isSupportSpeaker(Device device) {
        if (device != null) {
            if (isTransmission(device)) {
                return device.getFeatures().contains(Feature.SUPPORT_SPEAKER);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否包括电池
     */
    public static boolean isSupportBattery(Device device) {
        // Unlike the checks above, a device that is not a transmission device reports no battery;
        // isSupportPIR follows the same rule.
        if (device != null) {
            if (isTransmission(device)) {
                return device.getFeatures().contains(Feature.SUPPORT_BATTERY);
            }
        }
        return false;
    }

    /**
     * 是否支持PIR
     */
    public static boolean isSupportPIR(Device device) {
        if (device != null) {
            if (isTransmission(device)) {
                return device.getFeatures().contains(Feature.SUPPORT_PIR);
            }
        }
        return false;
    }

    /**
     * 是否支持升级
     */
    public static boolean isSupportUpgrade(Device device) {
        if (device != null) {
            if (isTransmission(device)) {
                return device.getFeatures().contains(Feature.SUPPORT_UPGRADE);
            } else {
                return device.getFeatures().contains(Feature.SUPPORT_UPGRADE);
            }
        }
        return false;
    }

    /**
     * As with isSupportUpgrade, both branches read the same flag, here
     * UPGRADE_VIDEO_PT2DEV_CANSPLIT.
     */
    public static boolean isSupportUpgradeOTA(Device device) {
        if (device != null) {
            if (isTransmission(device)) {
                return device.getFeatures().contains(Feature.UPGRADE_VIDEO_PT2DEV_CANSPLIT);
            } else {
                return device.getFeatures().contains(Feature.UPGRADE_VIDEO_PT2DEV_CANSPLIT);
            }
        }
        return false;
    }

    /**
     * 是否支持移动侦测
     */
    public static boolean isSupportDetectionMotion(Device device) {
        if (device != null) {
            if (isTransmission(device)) {
                return device.getFeatures().contains(Feature.SUPPORT_DETECTION_MOTION);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否支持语音侦测
     */
    public static boolean isSupportDetectionVoice(Device device) {
        if (device != null) {
            if (isTransmission(device)) {
                return device.getFeatures().contains(Feature.SUPPORT_DETECTION_VOICE);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否支持led灯功能设置
     */
    public static boolean isSupportLedSwitchControl(Device device) {
        // True when the suspend check passes, otherwise falls back to the device's own LED-control
        // getter, so either one alone enables the setting.
        if (device != null) {
            if (isSuspend(device)) {
                return true;
            } else if (device.isSupportLedSwitchControl()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否支持物体跟踪功能设置
     */
    public static boolean isSupportMotionTrackControl(Device device) {
        if (device != null) {
            return device.isSupportMotionTrackControl();
        }
        return false;
    }

    /**
     * This and the following getters do no feature lookup and no transmission branching; they only
     * guard against null and delegate to the Device.
     */
    public static boolean isSupportCheckSdcardRecordPeriod(Device device) {
        if (device != null) {
            return device.isSupportCheckSdcardRecordPeriod();
        }
        return false;
    }


    public static boolean isSupportMulitSdcardRecordPlan(Device device) {
        if (device != null) {
            return device.isSupportMulitSdcardRecordPlan();
        }
        return false;
    }

    public static boolean isSupportPspFunc(Device device) {
        if (device != null) {
            return device.isSupportPsp();
        }
        return false;
    }


    public static boolean isSupportElectronicEnlarge(Device device) {
        if (device != null) {
            return device.isSupportElecEnlarge();
        }
        return false;
    }

    public static boolean isSupportDevWaringToneControl(Device device) {
        if (device != null) {
            return device.isSupportDevWaringToneControl();
        }
        return false;
    }

    public static boolean isSupportSecurityPlanControl(Device device) {
        if (device != null) {
            return device.isSupportSecurityPlanControl();
        }
        return false;
    }

    public static boolean isSupportVoiceControl(Device device) {
        // Voice control needs a non-null, non-empty voice ability list; a null list and an empty
        // list both give false.
        if (device != null && device.getVoiceAbilityList() != null && device.getVoiceAbilityList().size() > 0) {
            return true;
        }
        return false;
    }

    public static boolean isSupportPtz(Device device) {
        if (device != null) {
            return device.isSupportPtz();
        }
        return false;
    }

    public static boolean isSupportInfraredHub(Device device) {
        if (device != null) {
            return device.isSupportIR();
        }
        return false;
    }

    /**
     * Reads the flood-light flag for every non-null device, with no transmission branch.
     */
    public static boolean isSupportFloodLight(Device device) {
        if (device != null) {
            return device.getFeatures().contains(Feature.SUPPORT_FLOOD_LIGHT);
        }
        return false;
    }

}
