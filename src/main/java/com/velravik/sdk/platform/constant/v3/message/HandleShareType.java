/*
 * Share request answers: 1 agrees, 2 refuses.
 */
package com.velravik.sdk.platform.constant.v3.message;

/**请求处理 同意或拒绝
 */

public enum HandleShareType {
    AGREE(1), REFUSE(2);

    private int num;
    HandleShareType(int num){
        this.num=num;

    }

    public int getNum() {
        return num;
    }
    public static HandleShareType getHandleShareType(int num){
        if(AGREE.num==num){
            return AGREE;
        }
        else if(REFUSE.num==num){
            return REFUSE;
        }
        // Codes other than 1 or 2, including 0, return null.
        return null;
    }
}
