/*
 * Collects metric samples from a data-statistics response: createBy turns each metric_data entry
 * into a DataStatistics holding its archive time and metric value, and getDataStatisticsList
 * returns the accumulated list.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.iotdevice.DataStatistics;
import com.velravik.sdk.platform.response.iotdevice.GetDataStatisticsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @hide
 */
public class GetDataStatisticsResult extends PlatformApiResult<GetDataStatisticsResponse> {
    /**
     * Created up front, so the getter never returns null; it stays empty until createBy adds
     * entries, and repeated calls keep appending.
     */
    private List<DataStatistics> list = new ArrayList<>();

    public GetDataStatisticsResult(GetDataStatisticsResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDataStatisticsResponse response) {
        // A null response or null metric_data adds nothing, but a non-null response must carry a
        // non-null body.
        if (response != null && response.body.metric_data != null) {
            List<GetDataStatisticsResponse.MetricData> dataList = response.body.metric_data;
            for (GetDataStatisticsResponse.MetricData data : dataList) {
                DataStatistics dataStatistics = new DataStatistics();
                dataStatistics.setTime(data.archive_time);
                dataStatistics.setValue(data.metric);
                list.add(dataStatistics);
            }

        }
    }

    public List<DataStatistics> getDataStatisticsList() {
        return list;
    }
}
