package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;
import com.velravik.sdk.device.util.CheckNullAble;

/**
 * One audio or video frame as the native layer delivers or takes it.
 */
public class AvData implements CheckNullAble {
    int ch_no;
    DataType data_type;
    DataCode data_code;
    int time_stamp;
    int key_frame;
    /**
     * size is stored apart from data, and nothing here keeps it equal to data.length.
     */
    int size;
    byte[] data;
    /**
     * Packet kind from the device; 1 starts a new stream that needs a fresh decoder.
     */
    int type;
    /**
     * Marks a frame that only asks a decode loop to stop; it is never sent to a device.
     */
    private boolean gentleInterrupt;

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public DataType getData_type() {
        return data_type;
    }

    public void setData_type(DataType data_type) {
        this.data_type = data_type;
    }

    public DataCode getData_code() {
        return data_code;
    }

    public void setData_code(DataCode data_code) {
        this.data_code = data_code;
    }

    public int getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(int time_stamp) {
        this.time_stamp = time_stamp;
    }

    public int getKey_frame() {
        return key_frame;
    }

    public void setKey_frame(int key_frame) {
        this.key_frame = key_frame;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * There is no setter; type is set by direct field access, since the field is package-private.
     */
    public int getType() {
        return type;
    }

    /**
     * Decode loops check this flag before treating the frame as media.
     */
    public boolean isGentleInterrupt() {
        return gentleInterrupt;
    }

    /**
     * One-way: once set, the flag cannot be cleared on this frame.
     */
    public void setGentleInterrupt() {
        this.gentleInterrupt = true;
    }

    /**
     * Only the object fields are checked; int fields default to 0 and always pass.
     */
    @Override
    public boolean checkNull() {
        return data_type == null || data_code == null || data == null;
    }

    @Override
    public String toString() {
        // Leaves out data and type, so logging a frame does not print its bytes.
        return "AvData{" +
                "ch_no=" + ch_no +
                ", data_type=" + data_type +
                ", data_code=" + data_code +
                ", time_stamp=" + time_stamp +
                ", key_frame=" + key_frame +
                ", size=" + size +
                '}';
    }
}
