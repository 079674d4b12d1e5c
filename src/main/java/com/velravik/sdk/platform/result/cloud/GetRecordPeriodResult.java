/*
 * Turns the per-day status codes of a record period reply into a boolean array that is the same
 * length as the status list.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.GetRecordPeriodResponse;

import java.util.List;

public class GetRecordPeriodResult extends PlatformApiResult<GetRecordPeriodResponse> {
    /**
     * One flag per asked day, true where the day has cloud records (status 1).
     */
    private boolean[] result;

    public GetRecordPeriodResult(GetRecordPeriodResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetRecordPeriodResponse response) {
        // With no body or no status list, the array stays null rather than empty.
        if (response.body == null || response.body.status == null) {
            return;
        }
        List<Integer> status = response.body.status;
        result = new boolean[status.size()];
        for (int i = 0; i < status.size(); i++) {
            // A null code or any code other than 1 becomes false. For example, the status list [1,
            // 0, null, 2] gives [true, false, false, false].
            result[i] = status.get(i) != null && status.get(i) == 1;
        }
    }

    public boolean[] getResult() {
        return result;
    }
}
