/*
 * Copies the VisitPoint entries of a GetDeviceVisitPointResponse body, in body order, into a list
 * returned by getVisitPoints.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceVisitPointResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceVisitPointResult extends PlatformApiResult<GetDeviceVisitPointResponse> {
    /**
     * Starts empty, so a null body yields an empty list, never null; createBy appends rather than
     * replaces, so a second call would add the entries again.
     */
    private List<VisitPoint> visitPoints = new ArrayList<>();

    public GetDeviceVisitPointResult(GetDeviceVisitPointResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDeviceVisitPointResponse response) {
        if (response.body != null) {
            visitPoints.addAll(response.body);
        }
    }

    public List<VisitPoint> getVisitPoints() {
        return visitPoints;
    }
}
