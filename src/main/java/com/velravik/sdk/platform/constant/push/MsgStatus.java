/*
 * Maps push answer codes to constants: 0 is NO_ANSWER and 1 is ACCEPT. The lookup returns REFUSE
 * for every other integer, so 2, 7 or -1 all give REFUSE.
 */
package com.velravik.sdk.platform.constant.push;

public enum MsgStatus {
    NO_ANSWER(0), ACCEPT(1),REFUSE(2);
    int status;
    MsgStatus(int status){
        this.status=status;
    }
    public int getStatus() {
        return status;
    }
    public static MsgStatus getMsgStatus(final int status){
        if(status==NO_ANSWER.getStatus()){
            return NO_ANSWER;
        }
        else if(status==ACCEPT.getStatus()){
            return ACCEPT;
        }
        else {
            return REFUSE;
        }
    }
}
