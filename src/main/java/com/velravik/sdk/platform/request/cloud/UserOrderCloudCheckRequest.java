/*
 * Builds a V3 "UserOrderCloudCheck" request that copies a payment notification's fields into its
 * body, all as strings: trade number, status, seller and buyer ids and emails, notify time and
 * type, and fee amounts.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.cloud.TradeStatus;

public class UserOrderCloudCheckRequest extends V3BaseRequest {
    @Override
    public boolean verifyParameters() {
        return true;
    }

    public UserOrderCloudCheckRequest(int sn, String out_trade_no, TradeStatus trade_status, String seller_id,
                                      String seller_email, String buyer_id, String buyer_email, String notify_time,
                                      String notify_type, String total_fee, String payment_fee) {
        super("UserOrderCloudCheck",sn);
        body = new Body();
        body.out_trade_no = out_trade_no;
        // The TradeStatus enum is turned into its string value here, so trade_status must be
        // non-null; it is the only argument that is converted.
        body.trade_status = trade_status.getValue();
        body.seller_id = seller_id;
        body.seller_email = seller_email;
        body.buyer_id = buyer_id;
        body.buyer_email = buyer_email;
        body.notify_time = notify_time;
        body.notify_type = notify_type;
        // Fees stay as the caller's strings with no parsing, so whatever format they have reaches
        // the body unchanged.
        body.total_fee = total_fee;
        body.payment_fee = payment_fee;
    }

    public Body body;

    private class Body {
        public String out_trade_no;
        public String trade_status;
        public String seller_id;
        public String seller_email;
        public String buyer_id;
        public String buyer_email;
        public String notify_time;
        public String notify_type;
        public String total_fee;
        public String payment_fee;
    }
}
