/*
 * Holds endpoint path templates for the platform server. Templates containing client_id=%1s are
 * meant to be filled with String.format. Those ending in token= need the token appended after
 * formatting, while the NO_TOKEN variants already end with a fixed token value. The v3 and v4
 * paths carry no query string.
 */
package com.velravik.sdk.platform.constant.url;

public class PlatformServer {

    public final static String API_V3_USER = "/apiv3/user";

    /**
     * %1s is a string conversion with minimum width one, so a client id such as "app42" is
     * inserted unchanged. The token must be concatenated after format, because a token containing
     * % would otherwise be read as a format specifier.
     */
    public final static String API_V5_OAUTH = "/v5/oauth?client_id=%1s&token=";
    public final static String API_V5_OAUTH_NO_TOKEN = "/v5/oauth?client_id=%1s&token=0.notoken";

    public final static String API_V5_DEVICE = "/v5/device?client_id=%1s&token=";
    public final static String API_V5_CLIENT_API = "/v5/client?client_id=%1s&token=";
    public final static String API_V5_CLIENT_API_NO_TOKEN = "/v5/client?client_id=%1s&token=0.notoken";
    public final static String API_V5_PUSH = "/v5/push?client_id=%1s&token=";
    public final static String API_V5_USER_MSG = "/v5/msg?client_id=%1s&token=";
    public final static String API_V5_AIRLINK_WIFIDEV = "/v5/airlink/GetDevices?client_id=%1s&token=";
    public final static String API_V5_AIRLINK_SERIAL = "/v5/airlink/Serial?client_id=%1s&token=";

    public final static String API_V5_IOT_DEVICE = "/v5/iot_user_device?client_id=%1s&token=";
    /**
     * Unlike API_V5_IOT_DEVICE, this path sits under the /api/app/v5 prefix, so the two are not
     * interchangeable.
     */
    public final static String API_V5_IOT_DEVICE_V2 = "/api/app/v5/iot-user-device-v2?client_id=%1s&token=";
    public final static String API_V5_USER = "/v5/user?client_id=%1s&token=";
    public final static String API_V5_USER_NO_TOKEN = "/v5/user?client_id=%1s&token=0.notoken";

    //Smarthome api
    public static final String API_V5_FS_HILINK_CHECKDEVISYNCEDTOHILINK = "/api/app/v5/fs-hilink/cmd/checkdevissyncedtohilink?client_id=%1s&token=";
    public static final String API_V5_FS_HILINK_SYNCDEVTOHILINK = "/api/app/v5/fs-hilink/cmd/syncdevtohilink?client_id=%1s&token=";
    public static final String API_V5_FS_HILINK_CANCELSYNCDEVTOHILINK = "/api/app/v5/fs-hilink/cmd/cancelsyncdevtohilink?client_id=%1s&token=";

    public final static String API_V5_APP_BLOB = "/api/app/v5/blob?client_id=%1s&token=";

    //上传人脸
    public final static String API_V5_APP_FACE = "/api/app/v5/com/haique/ai?client_id=%1s&token=";

    /**
     * This template embeds the same service path as API_V3_CLOUD under /apiv5, with client id and
     * token parameters added.
     */
    public final static String API_V5_CLOUD = "/apiv5/dana_cloud_service?client_id=%1s&token=";

    /**
     * No placeholders here, so this constant is used as is, without String.format.
     */
    public final static String API_V3_CLOUD = "/apiv3/dana_cloud_service";

    public final static String API_V4_USER_DEVICE = "/v4/user/device";

    public final static String API_V4_DEVICE = "/v4/iot_user_device";

    public final static String API_V4_USER_MSG = "/v4/user/msg";

    public final static String API_V4_HOME = "/v4/user/home";
}
