/*
 * Builds a V5 "SetDeviceArea" request that turns a map of device id to area name into a list of
 * body entries, one for each map key.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * v5请求，设置设备所在区域。
 *
 */
public class SetDeviceAreaRequest extends V5BaseRequest {


    /**
     * Instantiates a new Set device area request.
     *
     * @param request_id    请求serial number
     * @param devGroups     the devices
     */
    public SetDeviceAreaRequest(int request_id, Map<String, String> devGroups) {
        super("SetDeviceArea", request_id);
        fillBody(devGroups);
    }

    /**
     * A null map leaves body as an empty list rather than null, and entries follow the map's key
     * iteration order.
     */
    private void fillBody(Map<String, String> devGroups) {
        body = new ArrayList<>();
        if (devGroups != null) {
            Set<String> devIds = devGroups.keySet();
            if (devIds != null) {
                Body tempBody;
                String devId;
                String group;
                // The loop's update clause runs body.add(tempBody) after each pass, so every key
                // adds exactly one entry; for example, {"a"->"x","b"->"y"} gives two entries.
                for (Iterator iterator = devIds.iterator(); iterator.hasNext(); body.add(tempBody)) {
                    devId = (String) iterator.next();
                    // A key mapped to null yields an entry whose area_name is null.
                    group = devGroups.get(devId);
                    tempBody = new Body();
                    tempBody.device_id = devId;
                    tempBody.area_name = group;
                }
            }
        }
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private List<Body> body;

    class Body {
        String device_id;
        String area_name;

        Body() {
        }
    }
}
