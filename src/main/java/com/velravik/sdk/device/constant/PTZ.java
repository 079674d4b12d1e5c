/*
 * Names pan-tilt-zoom and related camera commands with integer codes, 100 through 129 in one run
 * plus 200, and resolves a code back to its command by scanning the enum's public constants
 * reflectively.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;

public enum PTZ {

    /** 停止 */
    STOP(100),

    /** 镜头向上 */
    MOVE_UP(101),

    /** 镜头向下 */
    MOVE_DOWN(102),

    /** 镜头向左 */
    MOVE_LEFT(103),

    /** 镜头向右 */
    MOVE_RIGHT(104),

    /** 镜头向左上 */
    MOVE_UPLEFT(105),

    /** 镜头向左下 */
    MOVE_DOWNLEFT(106),

    /** 镜头向右上 */
    MOVE_UPRIGHT(107),

    /** 镜头向右下 */
    MOVE_DOWNRIGHT(108),

    /** 光圈增大 */
    IRIS_IN(109),

    /** 光圈减小 */
    IRIS_OUT(110),

    /** 焦距变长 */
    FOCUS_ON(111),

    /** 焦距变短 */
    FOCUS_OUT(112),

    /** 焦距以变长 */
    ZOOM_IN(113),

    /** 焦距变短 */
    ZOOM_OUT(114),

    /** 设置预置点 */
    SET_PSP(115),

    /** 调取预置点 */
    CALL_PSP(116),

    /** 删除预置点 */
    DELETE_PSP(117),

    /** 开始巡航设置 */
    BEGIN_CRUISE_SET(118),

    /** 设置巡航点 */
    SET_CRUISE(119),

    /** 巡航设置结束 */
    END_CRUISE_SET(120),

    /** 调用巡航 */
    CALL_CRUISE(121),

    /** 删除巡航 */
    DELETE_CRUISE(122),

    /** 停止巡航 */
    STOP_CRUISE(123),

    /** 开始自动扫描 */
    AUTO_SCAN(124),

    /** 启动雨刷 */
    RAINBRUSH_START(125),

    /** 停止雨刷 */
    RAINBRUSH_STOP(126),

    /** 开启灯光 */
    LIGHT_ON(127),

    /** 关闭灯光 */
    LIGHT_OFF(128),

    /** 最大值，预制点调用用 */
    MAX(129),

    /** 全景透视校准 */
    PANORAMA(200);

    /**
     * Command code; each constant has a distinct value, so a code identifies at most one command.
     */
    private final int num;

    PTZ(int value) {
        this.num = value;
    }

    public int intVal() {
        return num;
    }

    /**
     * Returns the command whose code equals value, for example 116 gives CALL_PSP; codes below
     * 100, from 130 to 199, or above 200 return null, as does any failure to read a field, which
     * ends the scan.
     */
    public static PTZ getPTZ(int value) {
        for (Field field : PTZ.class.getFields()) {
            if (field.getDeclaringClass() == PTZ.class && field.isEnumConstant()) {
                try {
                    PTZ ptz = (PTZ) field.get(null);
                    if (ptz.intVal() == value) {
                        return ptz;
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
