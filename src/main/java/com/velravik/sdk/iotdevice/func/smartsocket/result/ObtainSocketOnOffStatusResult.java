package com.velravik.sdk.iotdevice.func.smartsocket.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 插座电源状态: the first value is the main power, the following ones the jacks and usb ports.
 */
public class ObtainSocketOnOffStatusResult extends IotReportCmdResult {
    private List<Long> mValues;
    /**
     * Stays 0 until setSubItemsCount is called, so getSubItemsStatus returns an empty list before
     * that.
     */
    private int mSubItemsCount;

    public ObtainSocketOnOffStatusResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result != null) {
            // Values are kept raw and decoded only in the getters, so the count can be set
            // afterwards.
            mValues = result.getLongDatas();
        }
    }

    /**
     * Set from the product config after handle(); it limits getSubItemsStatus.
     */
    public void setSubItemsCount(int count) {
        mSubItemsCount = count;
    }

    public PowerStatus getMainPowerStatus() {
        if (mValues == null || mValues.isEmpty()) {
            return PowerStatus.UNKNOWN;
        }
        return PowerStatus.getPowerStatus(mValues.get(0).intValue());
    }

    /**
     * Missing items are UNKNOWN, so the list always holds the set count.
     */
    public List<PowerStatus> getSubItemsStatus() {
        List<PowerStatus> statuses = new ArrayList<>();
        // Index 0 is the main power, so sub-items start at 1; count 3 with values [1, 0, 1] gives
        // two statuses and one UNKNOWN.
        for (int i = 1; i <= mSubItemsCount; i++) {
            if (mValues != null && i < mValues.size()) {
                statuses.add(PowerStatus.getPowerStatus(mValues.get(i).intValue()));
            } else {
                statuses.add(PowerStatus.UNKNOWN);
            }
        }
        return statuses;
    }
}
