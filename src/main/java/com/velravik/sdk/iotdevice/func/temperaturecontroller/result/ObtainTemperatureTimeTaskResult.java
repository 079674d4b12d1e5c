/*
 * Parses the first byte array of the report data into TemperatureTimeTask objects, one per
 * fixed-size block, keeping the order in which the bytes hold them.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.entity.TemperatureTimeTask;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 温控器定时任务查询结果
 */
public class ObtainTemperatureTimeTaskResult extends IotReportCmdResult {
    /**
     * Null when the report carries no byte data; an empty list when that array is shorter than one
     * task.
     */
    private List<TemperatureTimeTask> mTasks;

    public ObtainTemperatureTimeTaskResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result == null) {
            return;
        }
        List<byte[]> byteList = result.getByteDatas();
        if (byteList == null || byteList.isEmpty()) {
            return;
        }
        byte[] bytes = byteList.get(0);
        // An instance is made only to learn how many bytes one task takes.
        int length = new TemperatureTimeTask().lengthOfData();
        List<TemperatureTimeTask> list = new ArrayList<>();
        // A trailing partial block is skipped: were a task 10 bytes, 28 bytes would give two tasks
        // and ignore the last 8.
        for (int i = 0; i + length <= bytes.length; i += length) {
            TemperatureTimeTask task = new TemperatureTimeTask();
            task.parseBytesToTask(Arrays.copyOfRange(bytes, i, i + length));
            list.add(task);
        }
        mTasks = list;
    }

    public List<TemperatureTimeTask> getTimeTasks() {
        return mTasks;
    }
}
