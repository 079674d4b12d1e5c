/*
 * Maps NVR channel type codes to enum constants and back.
 */
package com.velravik.sdk.device.bean;

/**
 * 描述：  NVR通道类型
 */
public enum NvrChannelType {

    /**
     * 所有通道
     */
    ALL(0),

    /**
     * 新增通道
     */
    ADD(4),

    /**
     * 动态新增通道
     */
    ADD_AUTO(1),

    /**
     * 用户添加通道
     */
    ADD_USER(2),

    /**
     * 删除通道
     */
    DEL_USER(3);

    /**
     * This is the code value and it differs from ordinal(). For example, ADD has ordinal 1 but num
     * 4, so use getNum when converting.
     */
    private final int num;

    NvrChannelType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }


    /**
     * Checks the code against each constant's number. Any code outside 0 to 4, such as 7, falls
     * back to ALL, just as 0 does.
     */
    public static NvrChannelType getDanaNvrChannelType(int channelType) {
        NvrChannelType nvrChannelType = ALL;
        if (channelType == ALL.getNum()) {
            return ALL;
        }

        if (channelType == ADD.getNum()) {
            return ADD;
        }

        if (channelType == ADD_AUTO.getNum()) {
            return ADD_AUTO;
        }

        if (channelType == ADD_USER.getNum()) {
            return ADD_USER;
        }

        if (channelType == DEL_USER.getNum()) {
            return DEL_USER;
        }

        return nvrChannelType;
    }
}
