/*
 * Parses a device report into the hub's list of defence-time tasks. fillData overrides the
 * base-class hook: it takes only the first byte array of the report, cuts it into fixed 5-byte
 * records, and hands each record to HubDefenceTimeTask.parseBytesToTask. If the report is null,
 * has no arrays, or its length is not a multiple of five, taskList keeps whatever it held before.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.entity.HubDefenceTimeTask;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 布防时间查询
 */
public class ObtainDefenceTimeResult extends IotReportCmdResult {

    private static final int BYTE_DATA_LENGTH = 5;

    public ObtainDefenceTimeResult(GetDeviceReportDataResult result) {
        super(result);
    }

    private List<HubDefenceTimeTask> taskList;

    @Override
    protected void fillData(GetDeviceReportDataResult getDeviceReportDataResult) {
        if (getDeviceReportDataResult == null) {
            return;
        }

        List<byte[]> byteDatas = getDeviceReportDataResult.getByteDatas();
        if (byteDatas == null || byteDatas.isEmpty()) {
            return;
        }

        byte[] byteData = byteDatas.get(0);
        // A 15-byte array yields three tasks. A 12-byte array is rejected whole, so a partial
        // record never reaches the parser.
        if (byteData.length % BYTE_DATA_LENGTH != 0) {
            return;
        }

        List<HubDefenceTimeTask> taskList = new ArrayList<>();
        for (int i = 0; i < byteData.length;) {
            // Slices indices i to i+4. For example, i=5 copies bytes 5 through 9.
            byte[] task = Arrays.copyOfRange(byteData, i, i + BYTE_DATA_LENGTH);
            HubDefenceTimeTask hubDefenceTimeTask = new HubDefenceTimeTask();
            hubDefenceTimeTask.parseBytesToTask(task);
            taskList.add(hubDefenceTimeTask);
            i += BYTE_DATA_LENGTH;
        }

        // Assigned only after every record is parsed, so this call never leaves a half-built list
        // in the field.
        this.taskList = taskList;
    }

    public List<HubDefenceTimeTask> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<HubDefenceTimeTask> taskList) {
        this.taskList = taskList;
    }
}
