package com.velravik.sdk.dynamic;

/**
 * 动态摘要: one merged group of a device's messages, with its attachment or record.
 */
public class DynamicAbstract {
    /**
     * mergeId names the group; GetMergedDevMsgRequest takes it to fetch that group's messages.
     */
    public String mergeId;
    public String deviceId;
    public int msgType;
    public long mergeTime;
    public int msgCount;
    public boolean hasAtt;
    public String attPath;
    public boolean hasRecord;
    public String recordPath;
    public long offset;
    public int chanNo;
}
