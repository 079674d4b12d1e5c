/*
 * Decides which thumbnail-task version applies to an incoming message and holds that version's
 * parameters. Each message constructor sets ver and one matching param object. The other param
 * objects stay null, so a caller reads getVer() and then the matching getter. The checks run in a
 * fixed order: an attachment with a path gives Ver3. Otherwise a record path gives Ver4 when it
 * contains "clips" and Ver2 when it does not, and anything else gives Ver1. A PushMsg can only
 * produce Ver3 or Ver1.
 */
package com.hw.velravik.camera.thumbnail.alarm;

import android.text.TextUtils;

import com.velravik.sdk.dynamic.DynamicAbstract;
import com.velravik.sdk.dynamic.DynamicMessage;
import com.velravik.sdk.platform.entity.v3.PushMsg;

/**
 * 兼容四个版本的代理类
 */

public class ThumbTaskProxy {

    private Ver1Param ver1Param;
    private Ver2Param ver2Param;
    private Ver3Param ver3Param;
    private Ver4Param ver4Param;
    /**
     * Remains null, like all param fields, when only the two-argument constructor is used.
     */
    private ThumbTaskVer ver;
    private String taskId;
    private long taskPriority;

    public enum ThumbTaskVer{
        Ver1,Ver2,Ver3,Ver4
    }

    public ThumbTaskProxy(String taskId,long taskPriority) {
        this.taskId = taskId;
        this.taskPriority = taskPriority;
    }

    public ThumbTaskProxy(String taskId,long taskPriority,PushMsg pushMsg) {
        this(taskId,taskPriority);
        // Both the flag and a non-empty path are needed; a flagged message with an empty path
        // falls through to Ver1.
        if (pushMsg.isHasAttachment() && !TextUtils.isEmpty(pushMsg.getAttPath())) {
            ver = ThumbTaskVer.Ver3;
            ver3Param = new Ver3Param();
            ver3Param.attPath = pushMsg.getAttPath();
            ver3Param.alarmTime = pushMsg.getCreateTime();
            ver3Param.deviceId = pushMsg.getDeviceId();
        }else {
            // hasAtt false 说明版本号就是1.0
            ver = ThumbTaskVer.Ver1;
            ver1Param = new Ver1Param();
            ver1Param.deviceId = pushMsg.getDeviceId();
            // The channel is always 1 for Ver1 tasks built here.
            ver1Param.chanNo = 1;
            ver1Param.timestamp = pushMsg.getCreateTime();
        }
    }

    public ThumbTaskProxy(String taskId,long taskPriority,DynamicAbstract dynamicAbstract) {
        this(taskId,taskPriority);
        if (dynamicAbstract.hasAtt && !TextUtils.isEmpty(dynamicAbstract.attPath)) {
            ver = ThumbTaskVer.Ver3;
            ver3Param = new Ver3Param();
            ver3Param.attPath = dynamicAbstract.attPath;
        }else if (dynamicAbstract.hasRecord && !TextUtils.isEmpty(dynamicAbstract.recordPath)) {
            // Any occurrence of "clips" counts, for example "bkt.host.net/clips/a" selects Ver4,
            // while "bkt.host.net/rec/a" selects Ver2.
            if (dynamicAbstract.recordPath.contains("clips")) {
                ver = ThumbTaskVer.Ver4;
                ver4Param = new Ver4Param();
                ver4Param.recordPath = dynamicAbstract.recordPath;
                // An offset of 0 becomes 16, and any other value is kept; for Ver2 below, 0 is
                // passed through unchanged.
                ver4Param.offset = dynamicAbstract.offset == 0 ? 16 : dynamicAbstract.offset;
            }else {
                ver = ThumbTaskVer.Ver2;
                ver2Param = new Ver2Param();
                ver2Param.recordPath = dynamicAbstract.recordPath;
                ver2Param.offset = dynamicAbstract.offset;
            }
        }else {
            // hasRecord false 说明版本号就是1.0
            ver = ThumbTaskVer.Ver1;
            ver1Param = new Ver1Param();
            ver1Param.deviceId = dynamicAbstract.deviceId;
            ver1Param.chanNo = 1;
            // Ver1 uses mergeTime as its timestamp here, while the PushMsg constructor uses
            // createTime.
            ver1Param.timestamp = dynamicAbstract.mergeTime;
        }
    }

    public ThumbTaskProxy(String taskId,long taskPriority,DynamicMessage dynamicMessage) {
        this(taskId,taskPriority);
        if (dynamicMessage.hasAtt && !TextUtils.isEmpty(dynamicMessage.attPath)) {
            ver = ThumbTaskVer.Ver3;
            ver3Param = new Ver3Param();
            ver3Param.attPath = dynamicMessage.attPath;
        }else if (dynamicMessage.hasRecord && !TextUtils.isEmpty(dynamicMessage.savePath)) {
            if (dynamicMessage.savePath.contains("clips")) {
                ver = ThumbTaskVer.Ver4;
                ver4Param = new Ver4Param();
                ver4Param.recordPath = dynamicMessage.savePath;
                // timeLen serves as the offset, with the same 0-to-16 substitution used for
                // DynamicAbstract.
                ver4Param.offset = dynamicMessage.timeLen == 0 ? 16 : dynamicMessage.timeLen;
            }else {
                ver = ThumbTaskVer.Ver2;
                ver2Param = new Ver2Param();
                ver2Param.recordPath = dynamicMessage.savePath;
                ver2Param.offset = dynamicMessage.timeLen;
            }
        }else {
            // hasRecord false 说明版本号就是1.0
            ver = ThumbTaskVer.Ver1;
            ver1Param = new Ver1Param();
            ver1Param.deviceId = dynamicMessage.deviceId;
            ver1Param.chanNo = 1;
            // The timestamp comes from createTime for a DynamicMessage.
            ver1Param.timestamp = dynamicMessage.createTime;
        }
    }

    public ThumbTaskVer getVer() {
        return ver;
    }

    public Ver1Param getVer1Param() {
        return ver1Param;
    }

    public Ver2Param getVer2Param() {
        return ver2Param;
    }

    public Ver3Param getVer3Param() {
        return ver3Param;
    }

    public Ver4Param getVer4Param() {
        return ver4Param;
    }

    public String getTaskId() {
        return taskId;
    }

    public long getTaskPriority() {
        return taskPriority;
    }

    /**
     * 版本1参数
     */
    public static class Ver1Param {
        public String deviceId;
        public int chanNo;
        public long timestamp;
    }

    /**
     * 版本2参数
     */
    public static class Ver2Param {
        public String recordPath;
        public long offset;
        public String deviceId;
    }

    /**
     * 版本3参数
     */
    public static class Ver3Param {
        public String attPath;
        public long alarmTime; // messageCreateTime
        public String deviceId;
    }

    /**
     * 版本4参数
     */
    public static class Ver4Param {
        /**
         * Expected in the form bucket.host/object, optionally with ":8080", which
         * GetAlarmThumbTaskVer4.run() removes and then splits.
         */
        public String recordPath;
        public long offset;
        public String deviceId;
    }

}
