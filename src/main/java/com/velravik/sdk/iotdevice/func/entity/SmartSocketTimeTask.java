/*
 * Socket timer task packed as a five-byte frame. The frame holds time of day high and low, the
 * repeat byte, the power action in bit 0, then the item index. toString appends the action and
 * item to the shared schedule fields.
 */
package com.velravik.sdk.iotdevice.func.entity;

import com.velravik.sdk.platform.constant.device.PowerStatus;

import java.util.Objects;

/**
 * mode : 定时任务
 */
public class SmartSocketTimeTask extends AbstractTimeTask {
  private PowerStatus taskAction;
  private int whichItem;
  public static final int BYTE_DATA_LENGTH = 5;

  public PowerStatus getTaskAction() {
    return taskAction;
  }

  public void setTaskAction(PowerStatus theTaskAction) {
    this.taskAction = theTaskAction;
  }

  public int getWhichItem() {
    return whichItem;
  }

  public void setWhichItem(int theWhichItem) {
    this.whichItem = theWhichItem;
  }

  @Override
  public void parseBytesToTask(byte[] theBytes) {
    Objects.requireNonNull(theBytes, "get null bytes");
    // Frames that are not exactly five bytes long are ignored, leaving the fields as they were.
    if (theBytes.length == BYTE_DATA_LENGTH) {
      handleByteTime(theBytes[0], theBytes[1]);
      handleByteRepeat(theBytes[2]);
      handleByteAction(theBytes[3]);
      handleByteWhichItem(theBytes[4]);
    }
  }

  private void handleByteWhichItem(byte theByte) {
    // The item byte is cast without masking, so values above 0x7F come back negative; for example,
    // 0xFF gives -1. convertThisToBytes masks it back to the same byte.
    setWhichItem((int) theByte);
  }

  private void handleByteAction(byte theByte) {
    if ((theByte & 0x01) != 0) {
      setTaskAction(PowerStatus.ON);
    }else {
      setTaskAction(PowerStatus.OFF);
    }
  }

  @Override
  public byte[] convertThisToBytes() {
    byte[] result = new byte[lengthOfData()];
    result[0] = (byte)((minutesOfDay >> 8) & 0xFF);
    result[1] = (byte)(minutesOfDay & 0xFF);
    result[2] = this.repeatToByte();
    // A null action is sent as 0. Otherwise the byte is PowerStatus.intValue cut to its low eight
    // bits.
    result[3] = (byte) (getTaskAction() != null ? getTaskAction().intValue() : 0);
    result[4] = (byte)(whichItem & 0xFF);
    return result;
  }

  @Override
  public String toString() {
    return super.toString() + "\n" + "SmartSocketTimeTask{" +
        "taskAction=" + taskAction +
        ", whichItem=" + whichItem +
        '}';
  }

  @Override
  public int lengthOfData() {
    return BYTE_DATA_LENGTH;
  }
}
