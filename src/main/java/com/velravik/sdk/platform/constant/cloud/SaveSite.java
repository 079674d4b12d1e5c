/*
 * Locations where recordings or videos are saved, coded 1 to 5, with getValue giving the code and
 * a static lookup.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 录像或者视频保存的位置
 */

public enum SaveSite {
    SD(1),
    HUAWER_STORAGE(2),
    S3_STORAGE(3),
    GOOGLE_STORAGE(4),
    ALI_STORAGE(5);

    private int num;

    SaveSite(int num) {
        this.num = num;
    }

    public int getValue(){
        return this.num;
    }

    /**
     * Codes 1 to 5 match the same numbers as the first five RecordStoreSite codes; any other
     * value, including 0, returns null.
     */
    public static SaveSite getType(int num){
        if(SD.num==num){
            return SD;
        }else if(HUAWER_STORAGE.num==num){
            return HUAWER_STORAGE;
        }else if(S3_STORAGE.num==num){
            return S3_STORAGE;
        }else if(GOOGLE_STORAGE.num==num){
            return GOOGLE_STORAGE;
        }else if(ALI_STORAGE.num==num){
            return ALI_STORAGE;
        }else {
            return null;
        }
    }
}
