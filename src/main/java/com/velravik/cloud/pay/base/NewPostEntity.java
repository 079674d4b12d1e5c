package com.velravik.cloud.pay.base;

import java.io.Serializable;

/**
 * Envelope of the newer pay pages: the old parameters go as an object (params_obj, version 2)
 * or as a JSON string (params).
 */
public class NewPostEntity implements Serializable {
    private static final long serialVersionUID = 0;
    public boolean activity;
    public int activity_id;
    public String view_str;
    /**
     * params_obj carries the parameters as an object, while params carries the same content as a
     * JSON string.
     */
    public BasePayWebPagePostEntity params_obj;
    public String params;
}
