/*
 * Maps each pay web server entry in the reply to a PayWebServer built from the entry's server,
 * port, path and version, keeping the reply order.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.PayWebServer;
import com.velravik.sdk.platform.response.cloud.GetPayWebServersResponse;

import java.util.ArrayList;
import java.util.List;

public class GetPayWebServersResult extends PlatformApiResult<GetPayWebServersResponse> {
    private List<PayWebServer> payWebServersList;

    public GetPayWebServersResult(GetPayWebServersResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetPayWebServersResponse response) {
        // After createBy the list is empty, never null: a missing body returns before any entry is
        // added.
        payWebServersList = new ArrayList<>();
        if (response.body == null) {
            return;
        }
        for (GetPayWebServersResponse.Body body : response.body) {
            // The arguments are passed in server, port, path, version order, and that order must
            // match the PayWebServer constructor's parameters.
            payWebServersList.add(new PayWebServer(body.server, body.port, body.path, body.version));
        }
    }

    public List<PayWebServer> getPayWebServersList() {
        return payWebServersList;
    }
}
