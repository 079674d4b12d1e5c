/*
 * Pairs a key id with its key text; checkNull treats the key as missing when the text is null.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.util.CheckNullAble;

/**
 * An encryption key sent with SetSecKeyRequest.
 */
public class SecKey implements CheckNullAble {
    int key_id;
    String key;

    public int getKey_id() {
        return key_id;
    }

    public void setKey_id(int key_id) {
        this.key_id = key_id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public boolean checkNull() {
        // Only the text is checked; key_id is a primitive and defaults to 0.
        return key == null;
    }

    @Override
    public String toString() {
        // The output includes the key text exactly as it is stored.
        return "SecKey{" +
                "key_id=" + key_id +
                ", key='" + key + '\'' +
                '}';
    }
}
