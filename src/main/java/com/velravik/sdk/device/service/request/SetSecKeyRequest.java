/*
 * Request carrying a channel number, a SecKey and an enc_method integer, of which only the key is
 * validated.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.SecKey;
import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetSecKeyRequest extends BaseCmdRequest {
    int ch_no;
    SecKey sec_key;
    int enc_method;

    /**
     * True when sec_key is null or its own checkNull is true. ch_no and enc_method are not
     * examined, so their default 0 passes.
     */
    @Override
    public boolean checkNull() {
        boolean result = sec_key == null;
        if (!result) {
            result = sec_key.checkNull();
        }
        return result;
    }

    public SecKey getSec_key() {
        return sec_key;
    }

    public void setSec_key(SecKey sec_key) {
        this.sec_key = sec_key;
    }

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public int getEnc_method() {
        return enc_method;
    }

    public void setEnc_method(int enc_method) {
        this.enc_method = enc_method;
    }

    /**
     * The key is printed through its own toString, so whatever that method includes appears
     * wherever this request's string is logged.
     */
    @Override
    public String toString() {
        return "SetSecKeyRequest{" +
                "ch_no=" + ch_no +
                ", sec_key=" + sec_key +
                ", enc_method=" + enc_method +
                '}';
    }
}
