/*
 * Timer task with a start and an end time, packed as a five-byte frame. The frame holds start
 * minutes high and low, end minutes high and low, then the shared repeat byte. parseBytesToTask
 * and convertThisToBytes use the same layout.
 */
package com.velravik.sdk.iotdevice.func.entity;

import java.util.Objects;

/**
 * mode : 布撤防_定时任务
 */
public class HubDefenceTimeTask extends AbstractTimeTask {
    public static final int BYTE_DATA_LENGTH = 5;
    protected int startMinutes;
    protected int endMinutes;

    public HubDefenceTimeTask() {
    }

    public int getStartMinutes() {
        return startMinutes;
    }

    public void setStartMinutes(int startMinutes) {
        this.startMinutes = startMinutes;
    }

    public int getEndMinutes() {
        return endMinutes;
    }

    public void setEndMinutes(int endMinutes) {
        this.endMinutes = endMinutes;
    }

    @Override
    public void parseBytesToTask(byte[] theBytes) {
        Objects.requireNonNull(theBytes, "get null bytes");
        // Frames of any other length are ignored and leave the fields unchanged.
        if (theBytes.length == BYTE_DATA_LENGTH) {
            handleByteStartTime(theBytes[0], theBytes[1]);
            handleByteEndTime(theBytes[2], theBytes[3]);
            handleByteRepeat(theBytes[4]);
        }
    }

    private void handleByteEndTime(byte hi, byte lo) {
        int min = ((((int) hi) << 8) & 0xFF00) | (((int) lo) & 0xFF);
        setEndMinutes(min);
    }

    protected void handleByteStartTime(byte hi, byte lo) {
        int min = ((((int) hi) << 8) & 0xFF00) | (((int) lo) & 0xFF);
        setStartMinutes(min);
    }

    @Override
    public byte[] convertThisToBytes() {
        byte[] result = new byte[lengthOfData()];
        // Only the low 16 bits of each time are sent. For example, startMinutes 1380 gives the
        // bytes 0x05 and 0x64.
        result[0] = (byte) ((startMinutes >> 8) & 0xFF);
        result[1] = (byte) (startMinutes & 0xFF);
        result[2] = (byte) ((endMinutes >> 8) & 0xFF);
        result[3] = (byte) (endMinutes & 0xFF);
        result[4] = this.repeatToByte();
        return result;
    }

    /**
     * 浅复制
     */
    public HubDefenceTimeTask copy() {
        // The new task shares this task's weekday list, so clearing it through setExcuteOnce on
        // either task empties both. minutesOfDay is not copied.
        HubDefenceTimeTask task = new HubDefenceTimeTask();
        task.setWeekdays(this.getWeekdays());
        task.setTaskEnable(this.isTaskEnable());
        task.setStartMinutes(this.getStartMinutes());
        task.setEndMinutes(this.getEndMinutes());
        return task;
    }

    @Override
    public int lengthOfData() {
        return BYTE_DATA_LENGTH;
    }
}
