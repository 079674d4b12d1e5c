/*
 * Converts the push duration response, a list of per-device bodies, into a list of DevPushDuration
 * values that each hold a device id and a duration. createBy rebuilds that list from scratch on
 * every call, and getDevPushDurations returns the same list instance.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.GetPushDurationResponse;
import java.util.ArrayList;
import java.util.List;

public class GetPushDurationResult extends PlatformApiResult<GetPushDurationResponse> {
    /**
     * Assigned only here and reused after that, so it is never null.
     */
    private List<DevPushDuration> devPushDurations = new ArrayList<>();

    public GetPushDurationResult(GetPushDurationResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetPushDurationResponse response) {
        // Clearing first means a second call with a three-entry body yields 3 entries, not 6.
        devPushDurations.clear();
        if (response.body != null) {
            // Entries keep the body's order, and a null body leaves the list empty.
            for (GetPushDurationResponse.Body body : response.body) {
                DevPushDuration duration = new DevPushDuration();
                duration.deviceId = body.device_id;
                duration.pushDuration = body.push_duration;
                devPushDurations.add(duration);
            }
        }
    }

    public List<DevPushDuration> getDevPushDurations() {
        return devPushDurations;
    }

    /**
     * Plain holder with getters only; the enclosing class sets its fields directly.
     */
    public static class DevPushDuration {
        private String deviceId;
        private int pushDuration;

        public String getDeviceId() {
            return deviceId;
        }

        public int getPushDuration() {
            return pushDuration;
        }
    }
}
