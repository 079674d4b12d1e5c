/*
 * Parses the first byte argument of a thermostat time task command reply into TemperatureTimeTask
 * objects, one per fixed-size block, in the order the bytes hold them.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.entity.TemperatureTimeTask;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 温控器定时任务设置结果
 */
public class ControlTemperatureTimeTaskResult extends IotRunResult {
    /**
     * Null when the reply has no byte arguments; an empty list when the array is shorter than one
     * task.
     */
    private List<TemperatureTimeTask> mTasks;

    public ControlTemperatureTimeTaskResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        if (result == null) {
            return;
        }
        List<byte[]> byteList = result.getByteArgs();
        if (byteList == null || byteList.isEmpty()) {
            return;
        }
        byte[] bytes = byteList.get(0);
        // An instance is made only to learn the block size.
        int length = new TemperatureTimeTask().lengthOfData();
        List<TemperatureTimeTask> list = new ArrayList<>();
        // Only whole blocks are parsed: were a task 10 bytes, 35 bytes would give three tasks and
        // drop the last 5.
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
