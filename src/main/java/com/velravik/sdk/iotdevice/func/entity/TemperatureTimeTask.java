/*
 * Temperature-controller timer task packed as a ten-byte frame. The frame holds time of day, the
 * repeat byte, the power action, mode and wind speed. It ends with two temperatures of two bytes
 * each, whole degrees first and the tenths digit second. Mode and WindSpeed codes go through their
 * own lookups on read, and a null mode or speed is sent as its AUTO value.
 */
package com.velravik.sdk.iotdevice.func.entity;

import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.WindSpeed;
import com.velravik.sdk.platform.constant.device.PowerStatus;

import java.util.Objects;

public class TemperatureTimeTask extends AbstractTimeTask {
  private WindSpeed speed;
  private Mode mode;
  private PowerStatus taskAction;
  private float temperature1;
  private float temperature2;

  public float getTemperature2() {
    return temperature2;
  }

  public void setTemperature2(float temperature2) {
    this.temperature2 = temperature2;
  }

  public float getTemperature1() {
    return temperature1;
  }

  public void setTemperature1(float temperature1) {
    this.temperature1 = temperature1;
  }

  public WindSpeed getSpeed() {
    return speed;
  }

  public void setSpeed(WindSpeed theSpeed) {
    this.speed = theSpeed;
  }

  public Mode getMode() {
    return mode;
  }

  public void setMode(Mode theMode) {
    this.mode = theMode;
  }

  public PowerStatus getTaskAction() {
    return taskAction;
  }

  public void setTaskAction(PowerStatus theTaskAction) {
    this.taskAction = theTaskAction;
  }

  @Override
  public void parseBytesToTask(byte[] theBytes) {
    Objects.requireNonNull(theBytes, "get null bytes");
    // Frames whose length differs from lengthOfData are ignored, leaving the fields as they were.
    if (theBytes.length == lengthOfData()) {
      handleByteTime(theBytes[0], theBytes[1]);
      handleByteRepeat(theBytes[2]);
      handleByteAction(theBytes[3]);
      handleByteMode(theBytes[4]);
      handleByteSpeed(theBytes[5]);
      handleByteTemperature1(theBytes[6], theBytes[7]);
      handleByteTemperature2(theBytes[8], theBytes[9]);
    }
  }

  private void handleByteTemperature2(byte theByte1, byte theByte2) {
    // The whole part comes from the first byte and the tenths from the last digit of the second.
    // For example, bytes 25 and 6 give 25.6, and a second byte of 16 also gives .6 through the
    // modulo.
    float tem2 = (float) ((int) theByte2 & 0xFF) % 10 / 10 + (float) ((int) theByte1 & 0xFF);
    setTemperature2(tem2);
  }

  private void handleByteTemperature1(byte theByte1, byte theByte2) {
    // Uses the same decoding as temperature 2: unsigned whole degrees plus the second byte modulo
    // 10 as tenths.
    float tem1 = (float) ((int) theByte2 & 0xFF) % 10 / 10 + (float) ((int) theByte1 & 0xFF);
    setTemperature1(tem1);
  }

  private void handleByteSpeed(byte theByte) {
    // The speed and mode bytes are read unsigned before lookup, so codes 0 to 255 reach the
    // lookups.
    setSpeed(WindSpeed.getWindSpeed((int)theByte & 0xFF));
  }

  private void handleByteMode(byte theByte) {
    setMode(Mode.getMode((int)theByte & 0xFF));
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
    result[2] = repeatToByte();
    // Only ON is sent as 1; OFF and null both give 0.
    result[3] = (byte) (getTaskAction() == PowerStatus.ON ? 1 : 0);
    result[4] = (byte)(getMode() != null ? getMode().getValue() : Mode.AUTO.getValue());
    result[5] = (byte)(getSpeed() != null ? getSpeed().getValue() : WindSpeed.AUTO.getValue());
    // Temperatures are rounded to the nearest tenth, e.g. 25.57 is sent as 25 and 6.
    int tenths1 = Math.round(temperature1 * 10);
    int tenths2 = Math.round(temperature2 * 10);
    // Division and remainder split the tenths into whole degrees and the tenth digit. A negative
    // temperature gives negative values in both bytes; for example, -2.5 becomes -2 and -5.
    result[6] = (byte)(tenths1 / 10);
    result[7] = (byte)(tenths1 % 10);
    result[8] = (byte)(tenths2 / 10);
    result[9] = (byte)(tenths2 % 10);
    return result;
  }


  @Override
  public int lengthOfData() {
    // Fixed frame length, matching the indexes 0 to 9 used by both parse and convert.
    return 10;
  }
}
