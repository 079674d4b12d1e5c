/*
 * Parses the first byte array of the report data into SmartLightTimeTask objects, one per
 * fixed-size block, in the order the bytes hold them.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.entity.SmartLightTimeTask;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 灯定时任务查询结果
 */
public class ObtainLightTimeTaskResult extends IotReportCmdResult {
    /**
     * Null when the report carries no byte data; an empty list when that array is shorter than one
     * task.
     */
    private List<SmartLightTimeTask> mTasks;

    public ObtainLightTimeTaskResult(GetDeviceReportDataResult result) {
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
        // An instance is made only to learn the block size.
        int length = new SmartLightTimeTask().lengthOfData();
        List<SmartLightTimeTask> list = new ArrayList<>();
        // A trailing partial block is skipped: were a task 8 bytes, 20 bytes would give two tasks
        // and ignore the last 4.
        for (int i = 0; i + length <= bytes.length; i += length) {
            SmartLightTimeTask task = new SmartLightTimeTask();
            task.parseBytesToTask(Arrays.copyOfRange(bytes, i, i + length));
            list.add(task);
        }
        mTasks = list;
    }

    public List<SmartLightTimeTask> getTimeTasks() {
        return mTasks;
    }
}
