/*
 * Holds the defence time tasks echoed in a hub control reply. When handle() runs, it slices the
 * first byte argument into fixed-size records and has each HubDefenceTimeTask parse one record.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.entity.HubDefenceTimeTask;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 布防时间设置结果
 */
public class ControlDenfenceTimeResult extends IotRunResult {
    private List<HubDefenceTimeTask> mTasks;

    public ControlDenfenceTimeResult(IotRunCmdResult result) {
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
        // The record size comes from a throwaway task, so a change to HubDefenceTimeTask's layout
        // changes the slicing here too.
        int length = new HubDefenceTimeTask().lengthOfData();
        List<HubDefenceTimeTask> list = new ArrayList<>();
        // Only whole records are parsed, and trailing bytes are dropped. For example, if
        // lengthOfData() returned 5, a 12-byte array would give tasks from bytes 0–4 and 5–9, and
        // the last 2 bytes would be ignored.
        for (int i = 0; i + length <= bytes.length; i += length) {
            HubDefenceTimeTask task = new HubDefenceTimeTask();
            task.parseBytesToTask(Arrays.copyOfRange(bytes, i, i + length));
            list.add(task);
        }
        // mTasks stays null when there are no byte arguments, and becomes an empty list when the
        // first array is shorter than one record.
        mTasks = list;
    }

    public List<HubDefenceTimeTask> getTaskList() {
        return mTasks;
    }
}
