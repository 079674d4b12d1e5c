package com.velravik.cloud.pay.base;

import java.io.Serializable;

/**
 * Parameters of the order query page; field names match the server's parameter names.
 */
public class BaseQueryOrderPostEntity implements Serializable {
    private static final long serialVersionUID = 0;
    /**
     * Same rule as the pay page entity: each field name is a server parameter name.
     */
    public String user_name;
    public int app_core;
    public String app_did;
    public String country;
    public String language;
    public int os;
    public String token;
    public int service_type;
}
