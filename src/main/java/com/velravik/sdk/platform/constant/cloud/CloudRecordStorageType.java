/*
 * Cloud recording storage modes coded 0 for file storage and 1 for stream storage, with getType
 * giving the code and a static lookup going back.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 云存储存储类型
 */

public enum CloudRecordStorageType {
    FILE_STORAGE(0),
    STREAM_STORAGE(1);

    private int type;

    CloudRecordStorageType(int type) {
        this.type = type;
    }

    public int getType(){
        return this.type;
    }

    /**
     * Only 0 and 1 match; any other value returns null instead of a default constant.
     */
    public static CloudRecordStorageType getCloudRecordType(int type){
        if(type == FILE_STORAGE.type){
            return FILE_STORAGE;
        }else if(type == STREAM_STORAGE.type){
            return STREAM_STORAGE;
        }else {
            return null;
        }

    }
}
