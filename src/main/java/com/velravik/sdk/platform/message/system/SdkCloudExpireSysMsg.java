/*
 * Expiry notice for a plan, adding the trial length, the plan name and the device name.
 */
package com.velravik.sdk.platform.message.system;

/**
 * 套餐过期提醒消息
 */
public class SdkCloudExpireSysMsg extends SdkBaseSysMsg {
    public int trial_duration;
    public String plan_name;
    public String device_name;
}
