/*
 * Parses the first byte array of the report data into SmartSocketTimeTask objects, one per
 * fixed-size block, keeping the order in which the bytes hold them.
 */
package com.velravik.sdk.iotdevice.func.smartsocket.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 插座定时任务查询结果
 */
public class ObtainSmartSocketTimeTaskResult extends IotReportCmdResult {
    /**
     * Null when the report carries no byte data; an empty list when that array is shorter than one
     * task.
     */
    private List<SmartSocketTimeTask> mTasks;

    public ObtainSmartSocketTimeTaskResult(GetDeviceReportDataResult result) {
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
        int length = new SmartSocketTimeTask().lengthOfData();
        List<SmartSocketTimeTask> list = new ArrayList<>();
        // Only whole blocks are parsed: were a task 12 bytes, 40 bytes would give three tasks and
        // ignore the last 4.
        for (int i = 0; i + length <= bytes.length; i += length) {
            SmartSocketTimeTask task = new SmartSocketTimeTask();
            task.parseBytesToTask(Arrays.copyOfRange(bytes, i, i + length));
            list.add(task);
        }
        mTasks = list;
    }

    public List<SmartSocketTimeTask> getTaskList() {
        return mTasks;
    }
}
