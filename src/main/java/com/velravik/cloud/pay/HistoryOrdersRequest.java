/*
 * Serializable request holder with only public string fields and no methods, read and written
 * directly.
 */
package com.velravik.cloud.pay;

import java.io.Serializable;

public class HistoryOrdersRequest implements Serializable {
    private static final long serialVersionUID = 0;
    public String token;
    public String p_order_id;
    public String language;
    public String device_id;
    public String device_name;
}
