package com.brinovio.lib;

/**
 * Reply of the permission query; code 0 grants auto calibration.
 */
public class BrinovioAuthResultDao {
    /**
     * Boxed, so a reply without "code" leaves it null rather than 0, which would read as granted.
     */
    private Integer code;
    private String msg;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
