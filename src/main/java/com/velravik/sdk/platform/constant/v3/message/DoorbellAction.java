/*
 * Doorbell push actions with codes 0 (refuse), 1 (unlock) and 2 (no action).
 */
package com.velravik.sdk.platform.constant.v3.message;

public enum DoorbellAction  {
    //推送payload 0:拒绝，1:开锁，2 无动作
    REFUSE(0), UNLOCK(1), IGNORE(2);

    private int num;
    DoorbellAction(int num){
        this.num=num;
    }

    public int getNum() {
        return num;
    }
    public static DoorbellAction getDoorbellAction(int num){
        if(REFUSE.num==num){
            return REFUSE;
        }
        else if(UNLOCK.num==num){
            return UNLOCK;
        }
        else if(IGNORE.num==num){
            return IGNORE;
        }
        // Unmatched codes such as 3 return null rather than IGNORE, so an unknown action is not
        // silently treated as a known one.
        return null;
    }

}
