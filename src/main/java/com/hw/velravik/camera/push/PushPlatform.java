/*
 * Maps push providers to fixed integer codes 1 to 7, which is the form passed to the push service,
 * as in the platform list built by HwPushManager.installPush.
 */
package com.hw.velravik.camera.push;

public enum PushPlatform {

    Velravik(1),

    FCM(2),

    XiaoMi(3),

    Huawei(4),

    Tencent_Xg(5),

    Baidu(6),

    Ali(7);

    private int value;

    PushPlatform(int value) {
        this.value = value;
    }

    public int value(){
        return value;
    }

    /**
     * Reverse lookup from a code. Any value outside 1–7 falls through the switch and returns null.
     */
    public static PushPlatform getPlatform(int i){
        switch (i){
            case 1:
                return Velravik;
            case 2:
                return FCM;
            case 3:
                return XiaoMi;
            case 4:
                return Huawei;
            case 5:
                return Tencent_Xg;
            case 6:
                return Baidu;
            case 7:
                return Ali;
        }
        return null;
    }
}
