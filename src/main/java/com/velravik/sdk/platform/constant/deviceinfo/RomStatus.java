/*
 * Maps device ROM update states to int codes and back; getType compares the code against each
 * constant in turn and returns the first that matches.
 */
package com.velravik.sdk.platform.constant.deviceinfo;

/**
 * 设备最新 ROM 状态
 */
public enum RomStatus {
    NO_NEED_UPDATE(0),                         //无需升级
    NEED_UPDATE(1),                            //需要升级
    /**
     * Code 2 is assigned to no constant, so getType(2) returns null, as does any code outside 0,
     * 1, 3, 4 and 5.
     */
    LOADING_FOR_UPDATE(3),                     //下载升级包中
    UPDATING(4),                               //升级中
    UPDATE_FAIL(5);                            //升级失败

    private int num;

    RomStatus(int num){
        this.num = num;
    }

    public int getValue(){
        return num;
    }

    public static RomStatus getType(int num){
        if (NO_NEED_UPDATE.num == num)return NO_NEED_UPDATE;
        else if (NEED_UPDATE.num == num)return NEED_UPDATE;
        else if (LOADING_FOR_UPDATE.num == num)return LOADING_FOR_UPDATE;
        else if (UPDATING.num == num)return UPDATING;
        else if (UPDATE_FAIL.num == num)return UPDATE_FAIL;
        else return null;
    }
}
