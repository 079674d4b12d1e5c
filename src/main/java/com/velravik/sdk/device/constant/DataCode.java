/*
 * Assigns integer codes to stream encodings in three ranges, 1–6, 101–112 and 200–201, and maps a
 * code back to its constant by scanning the enum's public constants reflectively.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;

public enum DataCode {

    H264(1),
    MPEG(2),
    MJPEG(3),
    H265(4),
    H265_HISILICON(5),
    MJPEG_DIFT(6),

    G711A(101),
    ULAW(102),
    G711U(103),
    PCM(104),
    ADPCM(105),
    G721(106),
    G723(107),
    G726_16(108),
    G726_24(109),
    G726_32(110),
    G726_40(111),
    AAC(112),

    JPG(200),
    PCM_NOT_CONVERT_G711A(201);

    /**
     * Code used when the encoding is exchanged as an int; each constant's value is distinct.
     */
    private final int intVal;

    /**
     * 数据编码
     *
     * @param intVal 编码值
     */
    DataCode(int intVal) {
        this.intVal = intVal;
    }

    public int intVal() {
        return intVal;
    }

    /**
     * Returns the constant whose code equals value, for example 112 gives AAC; a value in a gap
     * such as 7 or 150 returns null.
     */
    public static DataCode getDataCode(int value) {
        for (Field field : DataCode.class.getFields()) {
            if (field.getDeclaringClass() == DataCode.class && field.isEnumConstant()) {
                try {
                    DataCode dataCode = (DataCode) field.get(null);
                    if (dataCode.intVal() == value) {
                        return dataCode;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
        return null;
    }
}
