/*
 * Usage flag coded 0 for unused and 1 for used, with conversion both ways.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 是否使用
 */

public enum UseType {
    UNUSED(0),
    USED(1);

    private int num;

    UseType(int num) {
        this.num = num;
    }

    /**
     * Any code other than 0 or 1 returns null.
     */
    public static UseType getType(int num){
        if(num == UNUSED.num){
            return UNUSED;
        }else if(num == USED.num){
            return USED;
        }else {
            return null;
        }
    }

    public int getNum(){return num;}
}
