/*
 * Light timer task packed as an eight-byte frame. The frame holds time of day high and low, the
 * repeat byte, the power action, brightness, then red, green and blue. parseBytesToTask reads
 * these bytes as unsigned values from 0 to 255, and convertThisToBytes writes the same layout back
 * from the fields.
 */
package com.velravik.sdk.iotdevice.func.entity;

import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.extend.LightColor;

import java.util.Objects;

public class SmartLightTimeTask extends AbstractTimeTask {
    public static final int BYTE_DATA_LENGTH = 8;
    private long brightness;
    private LightColor color;
    private PowerStatus taskAction;

    public long getBrightness() {
        return brightness;
    }

    public void setBrightness(long brightness) {
        this.brightness = brightness;
    }

    public LightColor getColor() {
        return color;
    }

    public void setColor(LightColor color) {
        this.color = color;
    }

    public PowerStatus getTaskAction() {
        return taskAction;
    }

    public void setTaskAction(PowerStatus taskAction) {
        this.taskAction = taskAction;
    }

    @Override
    public void parseBytesToTask(byte[] theBytes) {
        Objects.requireNonNull(theBytes, "get null bytes");
        // Frames of any other length are ignored, leaving the fields as they were.
        if (theBytes.length == BYTE_DATA_LENGTH) {
            handleByteTime(theBytes[0], theBytes[1]);
            handleByteRepeat(theBytes[2]);
            handleByteAction(theBytes[3]);
            handleByteBrightness(theBytes[4]);
            handleByteColor(theBytes[5], theBytes[6], theBytes[7]);
        }
    }

    private void handleByteColor(byte r, byte g, byte b) {
        // Each channel is masked to unsigned, so byte 0xFF becomes 255 rather than -1.
        LightColor color = new LightColor((int) r & 0xFF, (int) g & 0xFF, (int) b & 0xFF);
        setColor(color);
    }

    private void handleByteBrightness(byte theByte) {
        // Brightness is read unsigned, giving 0 to 255.
        setBrightness((int) theByte & 0xFF);
    }

    private void handleByteAction(byte theByte) {
        // Only bit 0 of the action byte decides ON or OFF; the other bits are dropped.
        if ((theByte & 0x01) != 0) {
            setTaskAction(PowerStatus.ON);
        } else {
            setTaskAction(PowerStatus.OFF);
        }
    }

    @Override
    public byte[] convertThisToBytes() {
        byte[] result = new byte[lengthOfData()];
        result[0] = (byte) ((minutesOfDay >> 8) & 0xFF);
        result[1] = (byte) (minutesOfDay & 0xFF);
        result[2] = this.repeatToByte();
        // A null action is sent as 0. Otherwise the byte is PowerStatus.intValue cut to its low
        // eight bits.
        result[3] = (byte) (getTaskAction() != null ? getTaskAction().intValue() : 0);
        // Brightness is sent as its low byte.
        result[4] = (byte) (0xffL & brightness);
        // Colour channels are sent as their low bytes. A null color throws
        // NullPointerException.
        result[5] = (byte) (0xffL & getColor().getRed());
        result[6] = (byte) (0xffL & getColor().getGreen());
        result[7] = (byte) (0xffL & getColor().getBlue());
        return result;
    }

    @Override
    public int lengthOfData() {
        return BYTE_DATA_LENGTH;
    }
}
