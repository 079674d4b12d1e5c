/*
 * Plain serializable holder of the pay page parameters, filled field by field by its callers.
 */
package com.velravik.cloud.pay.base;

import java.io.Serializable;

/**
 * Parameters the pay web page is opened with; field names match the server's parameter names.
 */
public class BasePayWebPagePostEntity implements Serializable {
    /**
     * A fixed UID keeps serialized copies readable while the class shape stays the same.
     */
    private static final long serialVersionUID = 0;
    public String user_name;
    public int app_core;
    public String client_id;
    public String app_did;
    public String language;
    public String core_code;
    public int os;
    public String version;
    public String token;
    public String package_name;
    public int wxpay_app;
    public int wxpay_h5;
    public String wxpay_appid;
    public int alipay_app;
    public String[] class_code;
    public String device_name;
    public String country;
    public String device_id;
    public String cloud_info_id;
    public String p_order_id;
    public int service_type;
    public String expire_time;
}
