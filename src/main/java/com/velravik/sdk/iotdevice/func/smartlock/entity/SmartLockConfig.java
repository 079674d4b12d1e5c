package com.velravik.sdk.iotdevice.func.smartlock.entity;

import java.util.List;

/**
 * 智能锁产品配置; hw_feature[0] is 1 for a password lock.
 */
public class SmartLockConfig {
    /**
     * Public and never set here, so it stays null until whoever loads the config fills it.
     */
    public List<Integer> hw_feature;
}
