/*
 * Response bean extending BaseCmdResponse that holds two strings, dana_id and api_ver, and two
 * longs, sdc_size and sdc_free, each with a plain getter and setter.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetBaseInfoResponse extends BaseCmdResponse {
    String dana_id;
    String api_ver;
    /**
     * Both are longs with no unit fixed here and no check that sdc_free stays at or below
     * sdc_size; when unset they read as 0.
     */
    long sdc_size;
    long sdc_free;

    public String getDana_id() {
        return dana_id;
    }

    public void setDana_id(String dana_id) {
        this.dana_id = dana_id;
    }

    public String getApi_ver() {
        return api_ver;
    }

    public void setApi_ver(String api_ver) {
        this.api_ver = api_ver;
    }

    public long getSdc_size() {
        return sdc_size;
    }

    public void setSdc_size(long sdc_size) {
        this.sdc_size = sdc_size;
    }

    public long getSdc_free() {
        return sdc_free;
    }

    public void setSdc_free(long sdc_free) {
        this.sdc_free = sdc_free;
    }

    @Override
    public String toString() {
        return "GetBaseInfoResponse{" +
                "dana_id='" + dana_id + '\'' +
                ", api_ver='" + api_ver + '\'' +
                ", sdc_size=" + sdc_size +
                ", sdc_free=" + sdc_free +
                '}';
    }
}
