/*
 * Reply to GetMergedDevMsgAbstractRequest carrying a list of Body entries, one per merged group.
 */
package com.velravik.sdk.dynamic;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetMergedDevMsgAbstractResponse extends BaseResponse<GetMergedDevMsgAbstractRequest> {
    public List<Body> body;

    /**
     * Names the request class this reply pairs with.
     */
    @Override
    public Class<GetMergedDevMsgAbstractRequest> getRelateRequestClass() {
        return GetMergedDevMsgAbstractRequest.class;
    }

    public class Body {
        public String merge_id;
        public String device_id;
        public int msg_type;
        public long merge_time;
        public int msg_count;
        /**
         * Kept as ints; no value is checked, and the same holds for record_flag.
         */
        public int att_flag;
        public String att_path;
        public int record_flag;
        public String save_path;
        public long time_len;
        public int chan_no;
    }
}
