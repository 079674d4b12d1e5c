/*
 * Holds the signing data for one device message: the device id, the message time and record type,
 * and two groups of URL prefix, URL suffix and SignInfo list, one for the main content and one for
 * attachments. The class offers getters only, and no constructor or setter assigns the
 * package-private fields. record_type and offset have no getter.
 */
package com.velravik.sdk.platform.entity.cloud;

import java.util.List;

public class MsgSecurityToken {

    String device_id;
    //消息Id(具体指消息的时间戳),消息发生的时间
    String msg_time;
    int record_type;
    String att_url_prefix;
    String att_url_suffix;
    int offset;
    List<SignInfo> att_info;
    String url_prefix;
    String url_suffix;
    List<SignInfo> sign_info;

    public String getDevice_id() {
        return device_id;
    }

    public String getMsg_time() {
        return msg_time;
    }

    public String getUrl_prefix() {
        return url_prefix;
    }

    public String getUrl_suffix() {
        return url_suffix;
    }

    public List<SignInfo> getSign_info() {
        return sign_info;
    }

    public String getAtt_url_prefix() {
        return att_url_prefix;
    }

    public String getAtt_url_suffix() {
        return att_url_suffix;
    }

    public List<SignInfo> getAtt_info() {
        return att_info;
    }

    /**
     * Prints msg_time under the label msg_id, in line with the field comment that the message id
     * is its timestamp; record_type and offset are left out of the text.
     */
    @Override
    public String toString() {
        return "MsgSecurityToken{" +
                "device_id='" + device_id + '\'' +
                ", msg_id='" + msg_time + '\'' +
                ", url_prefix='" + url_prefix + '\'' +
                ", url_suffix='" + url_suffix + '\'' +
                ", sign_info=" + sign_info +
                ", att_url_prefix='" + att_url_prefix + '\'' +
                ", att_url_suffix='" + att_url_suffix + '\'' +
                ", att_info=" + att_info +
                '}';
    }
}
