/*
 * Builds a V4 "GetDataStatistics" request for one device, turning the command and query-type enums
 * into their wire values and storing time and timeSpan unchanged.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V4BaseRequest;
import com.velravik.sdk.platform.constant.iotdevice.QueryArgType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;

public class GetDataStatisticsRequest extends V4BaseRequest {

    public Body body;

    public GetDataStatisticsRequest(int requestId, String deviceId, SupportControlCmd cmdType, QueryArgType queryType, long time, int timeSpan) {
        super("GetDataStatistics", requestId);
        body = new Body();
        body.device_id = deviceId;
        // cmdType and queryType must be non-null because their getters are called here; the
        // command becomes a String cmd_id while the query type becomes an int.
        body.cmd_id = cmdType.getCmd();
        body.query_type = queryType.getType();
        body.time = time;
        body.time_span = timeSpan;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
        String device_id;
        String cmd_id;
        int query_type;
        long time;
        int time_span;
    }
}
