/*
 * Holds the schedule shared by device timer tasks (repeat weekdays, time of day in minutes and an
 * enabled flag) and packs it to and from bytes. Subclasses parse their fixed-length frames in
 * parseBytesToTask by calling handleByteTime and handleByteRepeat for the time and repeat bytes.
 * They build frames in convertThisToBytes, using repeatToByte for the repeat byte.
 */
package com.velravik.sdk.iotdevice.func.entity;

import com.velravik.sdk.device.constant.Weekday;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A Common Abstract TimerTask for IotDevice like SmartSocket, SmartLight,TemperatureController, etc
 */

public abstract class AbstractTimeTask implements Serializable {
    protected List<Weekday> weekdays = new ArrayList<>();
    protected int minutesOfDay;
    protected boolean taskEnable;

    public AbstractTimeTask() {
    }

    public List<Weekday> getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(List<Weekday> weekdays) {
        this.weekdays = weekdays;
    }

    public int getMinutesOfDay() {
        return minutesOfDay;
    }

    public void setMinutesOfDay(int minutesOfDay) {
        this.minutesOfDay = minutesOfDay;
    }

    public boolean isExcuteOnce() {
        return Weekday.isOnce(weekdays);
    }

    /**
     * Only clears the weekday list; passing false changes nothing. Clearing mutates the list
     * object itself, which copy() in HubDefenceTimeTask shares between tasks.
     */
    public void setExcuteOnce(boolean excuteOnce) {
        if (excuteOnce && weekdays != null) {
            weekdays.clear();
        }
    }

    public boolean isTaskEnable() {
        return taskEnable;
    }

    public void setTaskEnable(boolean taskEnable) {
        this.taskEnable = taskEnable;
    }

    public abstract void parseBytesToTask(byte[] theBytes);

    protected void handleByteTime(byte hi, byte lo) {
        // Joins two unsigned bytes big-endian; the masks stop sign extension of bytes above 0x7F.
        // For example, hi 0x02 and lo 0x1C give 540, which is 9:00.
        int min = ((((int) hi) << 8) & 0xFF00) | (((int) lo) & 0xFF);
        setMinutesOfDay(min);
    }

    /**
     * Bit 0 is the enable flag, and bits 1 to 7 mark the days whose Weekday.getWeekday value
     * equals the bit number. For example, 0x07 means enabled and repeating on days 1 and 2. A new
     * list replaces the old one.
     */
    protected void handleByteRepeat(byte theByte) {
        boolean enable = (theByte & 0x01) != 0;
        setTaskEnable(enable);
        List<Weekday> repeatTime = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            Weekday day = Weekday.getWeekday(i);
            if (day == null) {
                continue;
            }
            boolean isRepeated = ((theByte & (1 << i)) != 0);
            if (isRepeated) {
                repeatTime.add(day);
            }
        }
        setWeekdays(repeatTime);
    }

    /**
     * Sets bit 0 when enabled and bit getDayValue for each weekday, skipping the day bits when the
     * task runs once. For example, enabled with day values 1 and 3 gives 1|2|8 = 0x0B.
     */
    protected byte repeatToByte() {
        byte repeat = 0;
        if (isTaskEnable()) {
            repeat |= 1;
        }
        if (!isExcuteOnce()) {
            for (Weekday day : weekdays) {
                repeat |= (1 << day.getDayValue());
            }
        }
        return repeat;
    }

    public abstract byte[] convertThisToBytes();

    public abstract int lengthOfData();

    @Override
    public String toString() {
        return "AbstractTimeTask{" +
                "weekdays=" + weekdays +
                ", minutesOfDay=" + minutesOfDay +
                ", taskEnable=" + taskEnable +
                '}';
    }
}
