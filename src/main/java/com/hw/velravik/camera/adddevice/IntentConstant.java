/*
 * Holds shared string keys for Intent extras and integer codes that select a password-check or
 * password-reset mode. Sender and receiver must use the same constant for an extra to arrive.
 * ConnectDevActivity uses its own literal keys instead, such as "deviceId" rather than the
 * "device_id" defined here. The integer groups use separate ranges, 1001–1003 and 10001–10003, so
 * a check type and a reset type never share a value.
 */
package com.hw.velravik.camera.adddevice;

public class IntentConstant {

    //intent
    public static final String INTENT_ACTION_WIFI_INFO = "wifi_info";
    public static final String INTENT_ACTION_DEVICE_ID = "device_id";
    public static final String INTENT_ACTION_CHECK_PWD_TYPE = "check_pwd_type";   //PWD_TYPE_LOCK,PWD_TYPE_SHARE,PWD_TYPE_RESET
    public static final String INTENT_ACTION_PASSWORD_HELP = "password_help";
    public static final String INTENT_ACTION_PASSWORD = "password";
    public static final String INTENT_ACTION_IS_CONFIRM_PWD = "is_confirm_pwd";
    public static final String INTENT_ACTION_RESET_TYPE = "reset_type";
    public static final String INTENT_ACTION_CLOUD_OPEN = "cloud_open";
    //扫码类型
    public static final String INTENT_ACTION_SCAN_TYPE = "scan_type";
    public static final String INTENT_ACTION_OWNER_NAME = "owner_name";
    public static final String INTENT_ACTION_CONNECTION_MODE = "connection_mode";
    public static final String INTENT_ACTION_INTENT_TYPE = "scan_type";

    //check code type 检测码类型（锁屏，分享或重置密码）
    public static final int CHECK_PWD_TYPE_LOCK = 1001;
    public static final int CHECK_PWD_TYPE_SHARE = 1002;
    public static final int CHECK_PWD_TYPE_RESET = 1003;

    //重置密码码
    public static final int RESET_TYPE_FIND_PWD = 10001;
    public static final int RESET_TYPE_INIT_PWD = 10002;
    public static final int RESET_TYPE_RESET_PWD = 10003;

    //视频页
    public static final String INTENT_ACTION_VIDEO_DATA_TYPE = "data_type";
    public static final String INTENT_ACTION_VIDEO_FRAGMENT_FROM = "fragment_from";
    public static final String INTENT_ACTION_VIDEO_CHANNEL = "channel";
    public static final String INTENT_ACTION_VIDEO_PUSH_MSG = "push_msg";
    public static final String INTENT_ACTION_VIDEO_FROM_LIST = "from_list";
    public static final String INTENT_ACTION_VIDEO_FILE_PATH = "file_path";
    public static final String INTENT_ACTION_VIDEO_HEIGHT = "height";
    public static final String INTENT_ACTION_VIDEO_TIMESTAMP = "timestamp";
    public static final String INTENT_ACTION_VIDEO_CHECK_MOBILE_NET = "check_mobile_net";

}
