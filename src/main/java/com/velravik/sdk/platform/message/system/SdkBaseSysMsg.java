package com.velravik.sdk.platform.message.system;

import java.io.Serializable;

/**
 * 系统消息: the fields every system message has.
 */
public class SdkBaseSysMsg implements Serializable {
    /**
     * Public fields. Subclasses add the fields of their message type.
     */
    public String msgId;
    public SdkSysMsgType msgType;
    public long createTime;
    public boolean hasRead;
    public SdkSysMsgHandleStatus status;
}
