package com.velravik.sdk.device.service;

/**
 * The native result code is written into code; a failed command passes the response itself to
 * onError.
 */
public class BaseCmdResponse extends Throwable {
    /**
     * The class extends Throwable so that a failed response can be passed straight to onError as
     * the error itself.
     */
    public int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return "code=" + code;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + '}';
    }
}
