/*
 * Bean for a device command reply holding an array of method name strings.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;
import java.util.Arrays;

public class GetFuncListResponse extends BaseCmdResponse {
    String[] methods;

    public String[] getMethods() {
        return methods;
    }

    public void setMethods(String[] methods) {
        this.methods = methods;
    }

    @Override
    public String toString() {
        // Arrays.toString gives "null" when methods is unset, so toString is usable on a fresh
        // object.
        return "GetFuncListResponse{" +
                "methods=" + Arrays.toString(methods) +
                '}';
    }
}
