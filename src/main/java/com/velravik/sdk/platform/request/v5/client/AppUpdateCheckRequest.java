package com.velravik.sdk.platform.request.v5.client;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class AppUpdateCheckRequest extends V5BaseRequest {
    public Body body;

    /**
     * Packs the client and handset details into the body; no value is checked or changed, and
     * patch_versions is stored as the same array reference, so later edits by the caller show up
     * in the request.
     */
    public AppUpdateCheckRequest(int request_id, String version_name, int version_code, String client_id,
                                 int client_type, int[] patch_versions, int channel_code,
                                 String current_apk_sha256, long update_time, String terminal_did,
                                 String terminal_vender, String terminal_model, String terminal_os_byte, String terminal_os_ver) {
        // The request name given to the base class is the method the server dispatches on, so it
        // must match the server spelling exactly.
        super("AppUpdateCheck", request_id);
        body = new Body();
        body.version_name = version_name;
        body.version_code = version_code;
        body.client_id = client_id;
        body.client_type = client_type;
        body.patch_versions = patch_versions;
        body.channel_code = channel_code;
        body.current_apk_sha256 = current_apk_sha256;
        body.update_time = update_time;
        body.terminal_did = terminal_did;
        body.terminal_vender = terminal_vender;
        body.terminal_model = terminal_model;
        body.terminal_os_byte = terminal_os_byte;
        body.terminal_os_ver = terminal_os_ver;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    /**
     * The field names are the wire keys of the body, so renaming one changes what the server
     * receives.
     */
    private class Body {
        public String version_name;  // 当前版本 string 是 终端版本名 若口头约定为3位版本号：xx.yy.zz
        public int version_code;     // 当前版本号 integer 是 从版本列表查到的sn字段;
        public String client_id;     // 客户端id 	string 是
        public int client_type;            //客户端类型 integer 是 1：android 2:ios 默认1
        public int[] patch_versions;          // 补丁版本 [] integer 否 多个用逗号隔开 补丁累计进当前版本
        public int channel_code;           //渠道ID integer 是 终端下载渠道
        public String current_apk_sha256;        //当前安装包的sha256 string 否 很有用
        public long update_time;           //更新时间	Long型 是 更新时间 服务端要处理好：秒，毫秒，微秒级别的
        public String terminal_did;      //终端id	String型	是
        public String terminal_vender;   //终端厂商	String型	是	终端fac
        public String terminal_model;    //终端版本类型	String型	是	终端型号
        public String terminal_os_byte;  //	终端字节	String型	是
        public String terminal_os_ver;   //终端os版本	String型	是	6.0 之类
    }
}
