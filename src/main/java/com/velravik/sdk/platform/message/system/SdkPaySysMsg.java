/*
 * Payment notice for a plan. It adds the service and device, the trial size and unit, the pay day,
 * the card, the amount and the method, all as plain strings apart from trailTimeSize.
 */
package com.velravik.sdk.platform.message.system;

/**
 * 套餐支付消息
 */
public class SdkPaySysMsg extends SdkBaseSysMsg {
    public String serviceName;
    public String deviceName;
    public int trailTimeSize;
    public String trailTimeUnit;
    public String payDay;
    public String cardNumber;
    public String money;
    public String payMethod;
}
