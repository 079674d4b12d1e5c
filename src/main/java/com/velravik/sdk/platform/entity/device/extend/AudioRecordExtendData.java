package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;

/**
 * How the device wants talk audio sent: sample rate and data code.
 */
public class AudioRecordExtendData extends DeviceExtendData {
    /**
     * The defaults of 8000 Hz and PCM hold unless the fields are filled otherwise. There are no
     * setters.
     */
    private int sampleRate = 8000;
    private DataCode dataCode = DataCode.PCM;

    public int getSampleRate() {
        return sampleRate;
    }

    public DataCode getDataCode() {
        return dataCode;
    }
}
