/*
 * Bean for a device command reply holding an array of RecordInfo, with getter, setter and a
 * toString listing each element.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.RecordInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import java.util.Arrays;

public class RecordListResponse extends BaseCmdResponse {
    RecordInfo[] rec_lists;

    /**
     * Returns the stored array itself, so callers share it with this object.
     */
    public RecordInfo[] getRec_lists() {
        return rec_lists;
    }

    public void setRec_lists(RecordInfo[] rec_lists) {
        this.rec_lists = rec_lists;
    }

    @Override
    public String toString() {
        return "RecordListResponse{" +
                "rec_lists=" + Arrays.toString(rec_lists) +
                '}';
    }
}
