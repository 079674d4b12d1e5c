/*
 * Decodes a lock's unlock-method code into a constant: OTHER for 0 and one constant each for 1
 * through 7.
 */
package com.velravik.sdk.platform.constant.device;

/**
 * 开锁类型
 */
public enum LockOpenType{
    OTHER(0),//未知
    FINGER_PRINT(1),//指纹开锁
    PASSWORD(2),//密码开锁
    CREDIT_CARD(3),//刷卡开锁
    REMOTE(4),//远程开锁
    IRIS(5),//虹膜
    FACE(6),//人脸
    KEY(7);//钥匙开锁

    /**
     * Package-private code, read through getType, holding the value each constant was declared
     * with.
     */
    int type ;

    LockOpenType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Tests the codes 1 to 7 in turn and returns OTHER for everything else. So 0 and unknown
     * values such as 8 or -1 give the same result, and the method never returns null.
     */
    public static LockOpenType getLockOpenType(int type) {
        if (LockOpenType.FINGER_PRINT.type == type) {
            return LockOpenType.FINGER_PRINT;
        } else if (LockOpenType.PASSWORD.type == type) {
            return LockOpenType.PASSWORD;
        } else if (LockOpenType.CREDIT_CARD.type == type) {
            return LockOpenType.CREDIT_CARD;
        } else if (LockOpenType.REMOTE.type == type) {
            return LockOpenType.REMOTE;
        } else if (LockOpenType.IRIS.type == type) {
            return LockOpenType.IRIS;
        } else if (LockOpenType.FACE.type == type) {
            return LockOpenType.FACE;
        } else if (LockOpenType.KEY.type == type) {
            return LockOpenType.KEY;
        } else{
            return OTHER;
        }
    }
}
