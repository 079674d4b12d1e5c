/*
 * Decodes device capability codes, which are integers, into Feature constants. getFeature turns
 * one code into a constant through a chain of equality checks. handlerDeviceFeatures splits a
 * comma-separated code string, runs each token through getFeature and gathers the matches into a
 * set. Unknown or malformed codes are dropped without failing the whole string, so the resulting
 * set holds only recognized capabilities.
 */
package com.velravik.sdk.platform.constant.device;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * All codes are distinct, so the order of the checks in getFeature does not change its result. The
 * three DVR_OR_NVR entries (1000001 to 1000003) are the merged results that getFeature returns for
 * the separate DVR and NVR codes.
 */
public enum Feature {
    //云台转向（表现为方向盘）
    CENTRE_CONTROL(8195),
    //横屏
    SUPPORT_LANDSCAPE(4136),
    //竖屏
    SUPPORT_PORTRAIT(4137),
    //支持休眠
    SUPPORT_SUSPEND(8197),
    //鱼眼拉伸
    FISH_EYE(4139),
    //外置鱼眼
    FISH_EYE_EXTERNAL(4147),
    //手势左右放大缩小
    ZOOM(4110),
    //手势点触放大
    ENLARGE(4111),
    //支持psp画面
    PSP(4138),
    //nvr无分通道
    NVR_TYPE_NO_MULTI_CHAN(4140),
    //dvr无分通道
    DVR_TYPE_NO_MULTI_CHAN(4141),
    //dvr/nvr无分通道
    DVR_OR_NVR_NO_MULTI_CHAN(1000001),
    //nvr支持分通道
    NVR_TYPE_MULTI_CHAN(4142),
    //dvr支持分通道
    DVR_TYPE_MULTI_CHAN(4143),
    //dvr/nvr支持分通道
    DVR_OR_NVR_TYPE_MULTI_CHAN(1000002),
    //nvr分割画面格式
    NVR_TYPE_SPLIT(4144),
    //dvr分割画面格式
    DVR_TYPE_SPLIT(4145),
    //dvr/nvr等分割画面格式
    DVR_OR_NVR_TYPE_SPLIT(1000003),
    //设备通道是否是单通道
    SINGLE_CONN(4148),
    //设备高级传输
    TRANSMISSION_ADV(8201),
    //设备单向对讲
    SUPPORT_ONE_WAY_TALK(4146),
    //设备双向对讲
    SUPPORT_TWO_WAY_TALK(4121),
    //设备是否支持sdcard
    SUPPORT_SD(4112),
    //设备是否支持麦克风
    SUPPORT_MIC(4113),
    //设备是否支持扬声器
    SUPPORT_SPEAKER(4114),
    //支持电池
    SUPPORT_BATTERY(4097),
    //支持人体感应
    SUPPORT_PIR(4099),
    //支持左到右的转向
    SUPPORT_PTZ_L_R(4105),
    //支持上下转向
    SUPPORT_PTZ_U_D(4106),
    //支持上下左右转向
    SUPPORT_PTZ_L_R_U_D(4107),
    //支持转向到指定点
    SUPPORT_PTZ_DD(4108),
    //是否支持云存储
    SUPPORT_CLOUD_STORAGE(8193),
    //是否支持升级功能
    SUPPORT_UPGRADE(8196),
    //是否支持移动侦测
    SUPPORT_DETECTION_MOTION(4150),
    //是否支持声音侦测
    SUPPORT_DETECTION_VOICE(4149),
    //是否支持720鱼眼
    BRINOVIO_720_FISH_EYE(4151),
    //音频编码方式
    AUDIO_CODE_G711A(4157),
    //音频编码方式
    AUDIO_CODE_PCM(4160),
    //对讲编码方式
    TALK_CODE_G711A(4174),
    //对讲编码方式
    TALK_CODE_PCM(4177),
    //支持灯泡（led）开关控制
    SUPPORT_LED_SWITCH_CONTROL(4186),
    //支持从云台到设备的升级，可分支画面
    UPGRADE_VIDEO_PT2DEV_CANSPLIT(8200),
    //支持从云台到设备的升级，原子升级
    UPGRADE_VIDEO_PT2DEV_ATOM(8202),
    //支持从手机到设备的升级
    UPGRADE_VIDEO_PHONE2DEV(8203),
    //支持运动跟踪设置
    SUPPORT_MOTION_TRACK_CONTROL(4187),
    //支持检测sdcard录像周期计划
    SUPPORT_CHECK_SDCARD_RECORD_PERIOD(4188),
    //支持多个sdcard录像周期计划
    SUPPORT_MULIT_SDCARD_RECORD_PLAN(4189),
    //支持设置布防计划
    SUPPORT_SECURITY_PLAN_CONTROL(4190),
    //支持设置布防提示音
    SUPPORT_DEV_WARNING_TONE_CONTROL(4191),
    //支持红外控制
    SUPPORT_ICR_CONTROL(4192),
    //支持照明灯
    SUPPORT_FLOOD_LIGHT(4194),
    //新的竖屏支持
    SUPPORT_PORTRAIT_NEW(4195);

    /**
     * Integer code that getFeature matches against and getNum returns, set once for each constant.
     */
    private int num;

    Feature(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Returns the constant whose code equals num, or null when none matches, so callers must
     * null-check. The DVR and NVR codes return the merged constants, so the six separate DVR and
     * NVR constants never come back from this method. Passing a merged code such as 1000001 yields
     * null, because no branch tests those codes.
     */
    public static Feature getFeature(int num) {
        if (num == Feature.CENTRE_CONTROL.num) {
            return Feature.CENTRE_CONTROL;
        } else if (num == Feature.SUPPORT_LANDSCAPE.num) {
            return Feature.SUPPORT_LANDSCAPE;
        } else if (num == Feature.SUPPORT_PORTRAIT.num) {
            return Feature.SUPPORT_PORTRAIT;
        } else if (num == Feature.SUPPORT_SUSPEND.num) {
            return Feature.SUPPORT_SUSPEND;
        } else if (num == Feature.FISH_EYE.num) {
            return Feature.FISH_EYE;
        } else if (num == Feature.FISH_EYE_EXTERNAL.num) {
            return Feature.FISH_EYE_EXTERNAL;
        } else if (num == Feature.ZOOM.num) {
            return Feature.ZOOM;
        } else if (num == Feature.ENLARGE.num) {
            return Feature.ENLARGE;
        } else if (num == Feature.PSP.num) {
            return Feature.PSP;
        } else if ((num == Feature.DVR_TYPE_NO_MULTI_CHAN.num) || (num == Feature.NVR_TYPE_NO_MULTI_CHAN.num)) {
            return Feature.DVR_OR_NVR_NO_MULTI_CHAN;
        } else if ((num == Feature.DVR_TYPE_MULTI_CHAN.num) || (num == Feature.NVR_TYPE_MULTI_CHAN.num)) {
            return Feature.DVR_OR_NVR_TYPE_MULTI_CHAN;
        } else if ((num == Feature.DVR_TYPE_SPLIT.num) || (num == Feature.NVR_TYPE_SPLIT.num)) {
            return Feature.DVR_OR_NVR_TYPE_SPLIT;
        } else if (num == Feature.SINGLE_CONN.num) {
            return Feature.SINGLE_CONN;
        } else if (num == Feature.TRANSMISSION_ADV.num) {
            return Feature.TRANSMISSION_ADV;
        } else if (num == Feature.SUPPORT_ONE_WAY_TALK.num) {
            return Feature.SUPPORT_ONE_WAY_TALK;
        } else if (num == Feature.SUPPORT_TWO_WAY_TALK.num) {
            return Feature.SUPPORT_TWO_WAY_TALK;
        } else if (num == Feature.SUPPORT_MIC.num) {
            return Feature.SUPPORT_MIC;
        } else if (num == Feature.SUPPORT_SPEAKER.num) {
            return Feature.SUPPORT_SPEAKER;
        } else if (num == Feature.SUPPORT_BATTERY.num) {
            return Feature.SUPPORT_BATTERY;
        } else if (num == Feature.SUPPORT_SD.num) {
            return Feature.SUPPORT_SD;
        } else if (num == Feature.SUPPORT_PIR.num) {
            return Feature.SUPPORT_PIR;
        } else if (num == Feature.SUPPORT_PTZ_L_R.num) {
            return Feature.SUPPORT_PTZ_L_R;
        } else if (num == Feature.SUPPORT_PTZ_L_R_U_D.num) {
            return Feature.SUPPORT_PTZ_L_R_U_D;
        } else if (num == Feature.SUPPORT_PTZ_DD.num) {
            return Feature.SUPPORT_PTZ_DD;
        } else if (num == Feature.SUPPORT_PTZ_U_D.num) {
            return Feature.SUPPORT_PTZ_U_D;
        } else if (num == Feature.SUPPORT_UPGRADE.num) {
            return Feature.SUPPORT_UPGRADE;
        } else if (num == Feature.SUPPORT_CLOUD_STORAGE.num) {
            return Feature.SUPPORT_CLOUD_STORAGE;
        } else if (num == Feature.SUPPORT_DETECTION_MOTION.num) {
            return Feature.SUPPORT_DETECTION_MOTION;
        } else if (num == Feature.SUPPORT_DETECTION_VOICE.num) {
            return Feature.SUPPORT_DETECTION_VOICE;
        } else if (num == Feature.BRINOVIO_720_FISH_EYE.num) {
            return Feature.BRINOVIO_720_FISH_EYE;
        } else if (num == Feature.AUDIO_CODE_G711A.num) {
            return Feature.AUDIO_CODE_G711A;
        } else if (num == Feature.AUDIO_CODE_PCM.num) {
            return Feature.AUDIO_CODE_PCM;
        } else if (num == Feature.TALK_CODE_G711A.num) {
            return Feature.TALK_CODE_G711A;
        } else if (num == Feature.TALK_CODE_PCM.num) {
            return Feature.TALK_CODE_PCM;
        } else if (num == Feature.SUPPORT_LED_SWITCH_CONTROL.num) {
            return Feature.SUPPORT_LED_SWITCH_CONTROL;
        } else if (num == Feature.UPGRADE_VIDEO_PT2DEV_CANSPLIT.num) {
            return Feature.UPGRADE_VIDEO_PT2DEV_CANSPLIT;
        } else if (num == Feature.UPGRADE_VIDEO_PT2DEV_ATOM.num) {
            return Feature.UPGRADE_VIDEO_PT2DEV_ATOM;
        } else if (num == Feature.UPGRADE_VIDEO_PHONE2DEV.num) {
            return Feature.UPGRADE_VIDEO_PHONE2DEV;
        } else if (num == Feature.SUPPORT_MOTION_TRACK_CONTROL.num) {
            return Feature.SUPPORT_MOTION_TRACK_CONTROL;
        } else if (num == Feature.SUPPORT_CHECK_SDCARD_RECORD_PERIOD.num) {
            return Feature.SUPPORT_CHECK_SDCARD_RECORD_PERIOD;
        } else if (num == Feature.SUPPORT_MULIT_SDCARD_RECORD_PLAN.num) {
            return Feature.SUPPORT_MULIT_SDCARD_RECORD_PLAN;
        } else if (num == Feature.SUPPORT_SECURITY_PLAN_CONTROL.num) {
            return Feature.SUPPORT_SECURITY_PLAN_CONTROL;
        } else if (num == Feature.SUPPORT_DEV_WARNING_TONE_CONTROL.num) {
            return Feature.SUPPORT_DEV_WARNING_TONE_CONTROL;
        } else if (num == Feature.SUPPORT_ICR_CONTROL.num) {
            return Feature.SUPPORT_ICR_CONTROL;
        } else if (num == Feature.SUPPORT_PORTRAIT_NEW.num) {
            return Feature.SUPPORT_PORTRAIT_NEW;
        } else if (num == Feature.SUPPORT_FLOOD_LIGHT.num) {
            return Feature.SUPPORT_FLOOD_LIGHT;
        } else {
            return null;
        }
    }

    /**
     * Builds the capability set from a code string such as "4136,8195,abc,9999". Here 4136 and
     * 8195 become SUPPORT_LANDSCAPE and CENTRE_CONTROL. "abc" throws in parseInt and is skipped
     * after its stack trace is printed. 9999 maps to null and is skipped. Null or empty input
     * gives an empty set, never null.
     */
    public static Set<Feature> handlerDeviceFeatures(String features) {
        // The HashSet removes duplicates, so "4140,4141" yields a single DVR_OR_NVR_NO_MULTI_CHAN
        // entry, and iteration order does not follow the input order.
        Set<Feature> set = new HashSet<Feature>();
        if (!TextUtils.isEmpty(features)) {
            // A string with no comma is treated as one code by the else branch. Both branches
            // apply the same parse, lookup and skip rules.
            if (features.contains(",")) {
                // split drops trailing empty tokens. An inner empty token from ",," and a token
                // with spaces such as " 4137" both fail parseInt and are skipped.
                String[] str = features.split(",");
                if (str != null) {
                    for (String s : str) {
                        try {
                            // The try sits inside the loop, so a parse failure affects only the
                            // current token and the remaining tokens are still processed.
                            Feature feature = Feature.getFeature(Integer.parseInt(s));
                            if (feature != null) {
                                set.add(feature);
                            }
                        } catch (Exception e) {
                            // The error is only printed, so a bad token leaves no trace in the
                            // returned set.
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // In the single-code path, a value outside the int range such as "99999999999"
                // also throws, and the method returns an empty set.
                try {
                    Feature feature = Feature.getFeature(Integer.parseInt(features));
                    if (feature != null) {
                        set.add(feature);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return set;
    }
}
