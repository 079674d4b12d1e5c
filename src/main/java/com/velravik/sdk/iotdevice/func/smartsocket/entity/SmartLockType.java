package com.velravik.sdk.iotdevice.func.smartsocket.entity;

/**
 * 智能锁类型: 密码锁 / 无密码锁
 */
public enum SmartLockType {
    /**
     * Declaration order fixes ordinal(); reordering changes ordinal() and values() results.
     */
    PWD_LOCK,
    NOPWD_LOCK
}
