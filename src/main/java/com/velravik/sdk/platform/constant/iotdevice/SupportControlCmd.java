/*
 * Maps command code strings to enum constants and back. Each constant carries one code, read
 * through getCmd. Many codes are shared by a CONTROL_ and an OBTAIN_ constant, so turning a code
 * back into a constant needs a second input. getSupportControlCmd walks a fixed chain of string
 * comparisons; for a shared code it hands the pair to sortSupportCmd, which picks the control
 * constant when cmdType is 1 and the obtain constant otherwise. A code with no branch in the chain
 * resolves to null.
 */
package com.velravik.sdk.platform.constant.iotdevice;

/**
 * Codes are not unique across constants: OBTAIN_NIGHT_MODE and CONTROL_NIGHT_MODE both hold
 * 602007, and OBTAIN_HUMIDITY and OBTAIN_SENSER_HUMIDITY both hold 801301. A new constant that
 * shares a code with an existing one needs the pair handled in getSupportControlCmd, which
 * compares codes by exact, case-sensitive equality.
 */
public enum SupportControlCmd {
    /**
     * 获取供电情况
     */
    OBTAIN_POWER_SITUATION("601001"),
    /**
     * 获取实时功率
     */
    OBTAIN_CURRENT_POWER("601002"),
    /**
     * 获取可用电时长
     */
    OBTAIN_POWER_AVAILABLE_TIME("601003"),
    /**
     * 获取累计耗电量
     */
    OBTAIN_TOTAL_POWER("601004"),
    /**
     * 获取 wifi 信号强度
     */
    OBTAIN_WIFI_STRENGTH("601005"),
    /**
     * 从中心设备获取子设备的在线状态
     */
    OBTAIN_ONLINE_STATE_FROM_CENTER_DEVICE("601006"),
    /**
     * 从中心设备获取子设备的关联状态
     */
    OBTAIN_RELATION_FROM_CENTER_DEVICE("601007"),
    /**
     * 获取故障码
     */
    OBTAIN_FAULT_CODE("903920"),
    /**
     * 获取连接方式
     */
    OBTAIN_CONNECT_MODE("601008"),
    /**
     * 设备校时 (格式： hhmm)
     */
    SET_DEVICE_TIME("602001"),
    /**
     * 设置设备时区
     */
    SET_DEVICE_TIME_ZONE("602002"),
    /**
     * 时间定值  格式(ssmmhh)
     */
    SET_TIME_SEASON("602005"),
    /**
     * 获取设备夜视模式的开关
     */
    OBTAIN_NIGHT_MODE("602007"),
    /**
     * 控制设备夜视模式的开关
     */
    CONTROL_NIGHT_MODE("602007"),
    /**
     * 获取夜视模式时间区间
     */
    OBTAIN_NIGHT_MODE_TIME("602008"),
    /**
     * 控制夜视模式时间区间
     */
    CONTROL_NIGHT_MODE_TIME("602008"),
    /**
     * 获取夜视模式采样频率
     */
    OBTAIN_NIGHT_MODE_FREQUENCY("602009"),
    /**
     * 控制夜视模式采样频率
     */
    CONTROL_NIGHT_MODE_FREQUENCY("602009"),
    /**
     * 获取设备识别码
     */
    OBTAIN_SN("601014"),
    /**
     * 获取室内温度
     */
    OBTAIN_INDOOR_TEMPERATURE("903901"),
    /**
     * 获取室外温度
     */
    OBTAIN_OUTDOOR_TEMPERATURE("903902"),
    /**
     * 获取空气质量指数
     */
    OBTAIN_AIR_QUALITY("903904"),
    /**
     * 获取空调电源状态
     */
    OBTAIN_AIR_CONDITION_POWER("903905"),
    /**
     * 开机，关机命令
     */
    CONTROL_TEMPERATURE_CONTROLLER_SWITCH("903801"),
    /**
     * 开机，关机命令
     */
    OBTAIN_TEMPERATURE_CONTROLLER_SWITCH("903801"),
    /**
     * 模式选择
     */
    CONTROL_MODE_SELECTION("903802"),
    /**
     * 模式选择
     */
    OBTAIN_MODE_SELECTION("903802"),
    /**
     * 设置高低风温
     */
    TIME_FUNCTION("903803"),
    /**
     * 风速控制命令
     */
    CONTROL_WIND_SPEED("903804"),
    /**
     * 风速控制命令
     */
    OBTAIN_WIND_SPEED("903804"),
    /**
     * 高低风温度控制
     */
    CONTROL_TEMPERATURE("903805"),
    /**
     * 高低风温度控制
     */
    OBTAIN_TEMPERATURE("903805"),
    /**
     * 屏显命令
     */
    SCREEN_DISPLAY("903806"),
    /**
     * 温度模式切换
     */
    CONTROL_TEMPERATURE_MODE("903807"),
    /**
     * 设置低保护温度
     */
    SET_LOW_PROTECT_TEMPERATURE("903808"),
    /**
     * 设置高保护温度
     */
    SET_HIGH_PROTECT_TEMPERATURE("903809"),
    /**
     * 锁定模式控制命令
     */
    CONTROL_LOCK_MODE("903810"),
    /**
     * 阀门开度
     */
    OBTAIN_VALVE_STATE("903906"),
    /**
     * 运行状态
     */
    OBTAIN_MODE_WORK_STATE("903907"),
    /**
     * 风机状态
     */
    OBTAIN_FAN_STATE("903908"),
    /**
     * 获取湿度
     */
    OBTAIN_HUMIDITY("801301"),
    /**
     * 获取温度单位.
     */
    OBTAIN_TEMPERATURE_UNIT("903812"),
    /**
     * 控制温度单位.
     */
    CONTROL_TEMPERATURE_UNIT("903812"),
    /**
     * 温度设定控制.
     */
    CONTROL_AUTOMODE_TEMPERATURE("903811"),
    /**
     * 温度设定控制.
     */
    OBTAIN_AUTOMODE_TEMPERATURE("903811"),
    /**
     * 控制场景
     */
    CONTROL_SCENE_MODE("903817"),
    /**
     * 控制场景
     */
    OBTAIN_SCENE_MODE("903817"),
    /**
     * 定时开机
     */
    CONTROL_TEMPERATURE_DEFINITE_TIME("903818"),
    /**
     * 控制开关命令
     */
    CONTROL_SMART_LIGHT_SWITCH("903501"),
    /**
     * 控制亮度命令
     */
    CONTROL_SMART_LIGHT_BRIGHTNESS("903502"),
    /**
     * 控制yuv命令
     */
    CONTROL_SMART_LIGHT_COLORS("903503"),
    /**
     * 定时开关（0开，1关）
     */
    CONTROL_SMART_LIGHT_DEFINITE_TIME("903507"),
    /**
     * 调色板调色
     */
    CONTROL_SMART_LIGHT_COLOR_THEME("903505"),
    /**
     * 控制开关
     */
    CONTROL_ON_OFF("801001"),
    /** 定时开关 */
    CONTROL_SMARTSOCKET_DEFINITE_TIME("801002"),
    /** 控制窗帘状态 */
    CONTROL_CURTAIN_STATE("904001"),
    /** 获取窗帘状态 */
    OBTAIN_CURTAIN_STATE("904001"),
    /** 窗帘初始化 */
    CONTROL_MOTOR_INIT("904002"),
    /** 定时开合 */
    CONTROL_SMARTCURTAIN_DEFINITE_TIME("904003"),
    /** 控制开关 */
    CONTROL_SWITCH_STATE("802001"),
    /**
     * 获取开关状态
     */
    OBTAIN_SWITCH_STATE("802001"),
    /**
     * 定时开关(0x08020002)
     */
    CONTROL_SMARTSWITCH_DEFINITE_TIME("802002"),
    /**
     * 获取设备配对状态
     */
    OBTAIN_MAKE_PAIR_STATE("904501"),
    /**
     * 控制设备配对
     */
    CONTROL_MAKE_PAIR("904501"),
    /**
     * 删除子设备
     */
    DELETE_SUB_DEVICE("904502"),
    /**
     * 获取设备报警状态
     */
    OBTAIN_ALERT_MODE("904503"),
    /**
     * 控制设备报警状态
     */
    CONTROL_ALERT_MODE("904503"),
    /**
     * 布防定时
     */
    CONTROL_DENFENCE_TIME("904504"),
    /**
     * 获取传感器当前的湿度（cid：0x80130001）
     */
    OBTAIN_SENSER_HUMIDITY("801301"),

    /**
     * 获取传感器当前的温度（cid：0x80170001）
     */
    OBTAIN_SENSER_TEMPERATURE("801701"),

    /**
     * 获取传感器当前的空气质量（cid：0x80190001）
     */
    OBTAIN_SENSER_AIR_QUALITY("801901"),

    /**
     * 传感器门铃
     */
    OBTAIN_SENSOR_DOOR_BELL("802101"),

    /**
     * 传感器门铃控制
     */
    CONTROL_SENSOR_DOOR_BELL("802101"),
    /**
     * 传感器：门磁
     */
    OBTAIN_MAGNET_STATE("801101"),
    /**
     * 门锁控制
     */
    CONTROL_LOCK_SWITCH("802411"),
    /**
     * 门锁状态获取
     */
    OBTAIN_LOCK_STATE("802403")
    ;

    /**
     * Command code for this constant, set once by the constructor. getSupportControlCmd compares
     * against this field directly rather than through getCmd.
     */
    private String cmd;

    /**
     * Runs once per constant when the enum is initialised; it stores the code as given and does
     * not check for duplicates.
     */
    SupportControlCmd(String cmd) {
        this.cmd = cmd;
    }

    /**
     * Returns the stored code. Codes repeat, so two constants can return the same string:
     * CONTROL_WIND_SPEED and OBTAIN_WIND_SPEED both give 903804, and the result alone does not
     * identify the constant.
     */
    public String getCmd() {
        return cmd;
    }

    /**
     * 根据命令类型和控制命令关键字 获取 支持的控制命令
     * (cmdType 为 1 时取控制命令，否则取获取命令)
     */
    public static SupportControlCmd getSupportControlCmd(int cmdType, String cmd) {
        // Each branch calls equals on a constant's non-null literal code with cmd as the argument,
        // so a null or empty cmd matches nothing and falls through to null instead of throwing.
        // Branches are tested top to bottom and the first match returns. For a code held by one
        // constant, cmdType is ignored: (1, "601001") still yields OBTAIN_POWER_SITUATION.
        // Matching is exact, so surrounding spaces make the lookup fail.
        if (OBTAIN_POWER_SITUATION.cmd.equals(cmd)) {
            return OBTAIN_POWER_SITUATION;
        } else if (OBTAIN_CURRENT_POWER.cmd.equals(cmd)) {
            return OBTAIN_CURRENT_POWER;
        } else if (OBTAIN_POWER_AVAILABLE_TIME.cmd.equals(cmd)) {
            return OBTAIN_POWER_AVAILABLE_TIME;
        } else if (OBTAIN_TOTAL_POWER.cmd.equals(cmd)) {
            return OBTAIN_TOTAL_POWER;
        } else if (OBTAIN_WIFI_STRENGTH.cmd.equals(cmd)) {
            return OBTAIN_WIFI_STRENGTH;
        } else if (OBTAIN_ONLINE_STATE_FROM_CENTER_DEVICE.cmd.equals(cmd)) {
            return OBTAIN_ONLINE_STATE_FROM_CENTER_DEVICE;
        } else if (OBTAIN_RELATION_FROM_CENTER_DEVICE.cmd.equals(cmd)) {
            return OBTAIN_RELATION_FROM_CENTER_DEVICE;
        } else if (OBTAIN_INDOOR_TEMPERATURE.cmd.equals(cmd)) {
            return OBTAIN_INDOOR_TEMPERATURE;
        } else if (OBTAIN_OUTDOOR_TEMPERATURE.cmd.equals(cmd)) {
            return OBTAIN_OUTDOOR_TEMPERATURE;
        } else if (OBTAIN_AIR_QUALITY.cmd.equals(cmd)) {
            return OBTAIN_AIR_QUALITY;
        } else if (OBTAIN_AIR_CONDITION_POWER.cmd.equals(cmd)) {
            return OBTAIN_AIR_CONDITION_POWER;
        } else if (OBTAIN_FAULT_CODE.cmd.equals(cmd)) {
            return OBTAIN_FAULT_CODE;
        } else if (OBTAIN_CONNECT_MODE.cmd.equals(cmd)) {
            return OBTAIN_CONNECT_MODE;
        } else if (SET_DEVICE_TIME.cmd.equals(cmd)) {
            return SET_DEVICE_TIME;
        } else if (SET_DEVICE_TIME_ZONE.cmd.equals(cmd)) {
            return SET_DEVICE_TIME_ZONE;
        } else if (CONTROL_TEMPERATURE_CONTROLLER_SWITCH.cmd.equals(cmd) || OBTAIN_TEMPERATURE_CONTROLLER_SWITCH.cmd.equals(cmd)) {
            return sortSupportCmd(cmdType, CONTROL_TEMPERATURE_CONTROLLER_SWITCH, OBTAIN_TEMPERATURE_CONTROLLER_SWITCH);
        } else if (CONTROL_MODE_SELECTION.cmd.equals(cmd) || OBTAIN_MODE_SELECTION.cmd.equals(cmd)) {
            return sortSupportCmd(cmdType, CONTROL_MODE_SELECTION, OBTAIN_MODE_SELECTION);
        } else if (TIME_FUNCTION.cmd.equals(cmd)) {
            return TIME_FUNCTION;
        }else if (CONTROL_WIND_SPEED.cmd.equals(cmd) || OBTAIN_WIND_SPEED.cmd.equals(cmd)) {
            return sortSupportCmd(cmdType, CONTROL_WIND_SPEED, OBTAIN_WIND_SPEED);
        } else if (CONTROL_TEMPERATURE.cmd.equals(cmd) || OBTAIN_TEMPERATURE.cmd.equals(cmd)) {
            return sortSupportCmd(cmdType, CONTROL_TEMPERATURE, OBTAIN_TEMPERATURE);
        } else if (SCREEN_DISPLAY.cmd.equals(cmd)) {
            return SCREEN_DISPLAY;
        } else if (CONTROL_TEMPERATURE_MODE.cmd.equals(cmd)) {
            return CONTROL_TEMPERATURE_MODE;
        } else if (SET_TIME_SEASON.cmd.equals(cmd)) {
            return SET_TIME_SEASON;
        } else if (SET_LOW_PROTECT_TEMPERATURE.cmd.equals(cmd)) {
            return SET_LOW_PROTECT_TEMPERATURE;
        } else if (SET_HIGH_PROTECT_TEMPERATURE.cmd.equals(cmd)) {
            return SET_HIGH_PROTECT_TEMPERATURE;
        } else if (CONTROL_LOCK_MODE.cmd.equals(cmd)) {
            return CONTROL_LOCK_MODE;
        } else if (OBTAIN_VALVE_STATE.cmd.equals(cmd)) {
            return OBTAIN_VALVE_STATE;
        } else if (OBTAIN_MODE_WORK_STATE.cmd.equals(cmd)) {
            return OBTAIN_MODE_WORK_STATE;
        } else if (OBTAIN_FAN_STATE.cmd.equals(cmd)) {
            return OBTAIN_FAN_STATE;
        } else if (CONTROL_SMART_LIGHT_BRIGHTNESS.cmd.equals(cmd)) {
            return CONTROL_SMART_LIGHT_BRIGHTNESS;
        } else if (CONTROL_SMART_LIGHT_SWITCH.cmd.equals(cmd)) {
            return CONTROL_SMART_LIGHT_SWITCH;
        } else if (CONTROL_SMART_LIGHT_COLORS.cmd.equals(cmd)) {
            return CONTROL_SMART_LIGHT_COLORS;
        } else if (CONTROL_SMART_LIGHT_COLOR_THEME.cmd.equals(cmd)) {
            return CONTROL_SMART_LIGHT_COLOR_THEME;
        } else if (CONTROL_TEMPERATURE_UNIT.cmd.equals(cmd) || OBTAIN_TEMPERATURE_UNIT.cmd.equals(cmd)) {
            return sortSupportCmd(cmdType, CONTROL_TEMPERATURE_UNIT, OBTAIN_TEMPERATURE_UNIT);
        } else if (CONTROL_ON_OFF.cmd.equals(cmd)) {
            return CONTROL_ON_OFF;
        } else if (CONTROL_SMARTSOCKET_DEFINITE_TIME.cmd.equals(cmd)) {
            return CONTROL_SMARTSOCKET_DEFINITE_TIME;
        } else if (CONTROL_MOTOR_INIT.cmd.equals(cmd)) {
            return CONTROL_MOTOR_INIT;
        } else if (CONTROL_CURTAIN_STATE.cmd.equals(cmd) || OBTAIN_CURTAIN_STATE.cmd.equals(cmd)) {
            return sortSupportCmd(cmdType, CONTROL_CURTAIN_STATE, OBTAIN_CURTAIN_STATE);
        } else if (CONTROL_SMARTCURTAIN_DEFINITE_TIME.cmd.equals(cmd)) {
            return CONTROL_SMARTCURTAIN_DEFINITE_TIME;
        } else if (CONTROL_SMART_LIGHT_DEFINITE_TIME.cmd.equals(cmd)) {
            return CONTROL_SMART_LIGHT_DEFINITE_TIME;
        } else if (CONTROL_TEMPERATURE_DEFINITE_TIME.cmd.equals(cmd)) {
            return CONTROL_TEMPERATURE_DEFINITE_TIME;
        } else if (CONTROL_AUTOMODE_TEMPERATURE.cmd.equals(cmd) || OBTAIN_AUTOMODE_TEMPERATURE.cmd.equals(cmd)) {
            return sortSupportCmd(cmdType, CONTROL_AUTOMODE_TEMPERATURE, OBTAIN_AUTOMODE_TEMPERATURE);
        } else if (CONTROL_SCENE_MODE.cmd.equals(cmd) || OBTAIN_SCENE_MODE.cmd.equals(cmd)) {
            return sortSupportCmd(cmdType, CONTROL_SCENE_MODE, OBTAIN_SCENE_MODE);
        } else if (CONTROL_SWITCH_STATE.cmd.equals(cmd)) {
            return sortSupportCmd(cmdType, CONTROL_SWITCH_STATE, OBTAIN_SWITCH_STATE);
        } else if (OBTAIN_SWITCH_STATE.cmd.equals(cmd)) {
            return OBTAIN_SWITCH_STATE;
        } else if (OBTAIN_MAKE_PAIR_STATE.cmd.equals(cmd) || CONTROL_MAKE_PAIR.cmd.equals(cmd)) {
            return sortSupportCmd(cmdType, CONTROL_MAKE_PAIR, OBTAIN_MAKE_PAIR_STATE);
        } else if (OBTAIN_SENSER_HUMIDITY.cmd.equals(cmd)) {
            return OBTAIN_SENSER_HUMIDITY;
        } else if (OBTAIN_SENSER_TEMPERATURE.cmd.equals(cmd)) {
            return OBTAIN_SENSER_TEMPERATURE;
        } else if (OBTAIN_SENSER_AIR_QUALITY.cmd.equals(cmd)) {
            return OBTAIN_SENSER_AIR_QUALITY;
        } else if (OBTAIN_NIGHT_MODE.cmd.equals(cmd) || CONTROL_NIGHT_MODE.cmd.equals(cmd)) {
            return sortSupportCmd(cmdType, CONTROL_NIGHT_MODE, OBTAIN_NIGHT_MODE);
        } else if (OBTAIN_NIGHT_MODE_TIME.cmd.equals(cmd) || CONTROL_NIGHT_MODE_TIME.cmd.equals(cmd)) {
            return sortSupportCmd(cmdType, CONTROL_NIGHT_MODE_TIME, OBTAIN_NIGHT_MODE_TIME);
        } else if (OBTAIN_NIGHT_MODE_FREQUENCY.cmd.equals(cmd) || CONTROL_NIGHT_MODE_FREQUENCY.cmd.equals(cmd)) {
            return sortSupportCmd(cmdType, CONTROL_NIGHT_MODE_FREQUENCY, OBTAIN_NIGHT_MODE_FREQUENCY);
        } else if (OBTAIN_ALERT_MODE.cmd.equals(cmd) || CONTROL_ALERT_MODE.cmd.equals(cmd)) {
            return sortSupportCmd(cmdType, CONTROL_ALERT_MODE, OBTAIN_ALERT_MODE);
        } else if (OBTAIN_SN.cmd.equals(cmd)) {
            return OBTAIN_SN;
        } else if (OBTAIN_SENSOR_DOOR_BELL.cmd.equals(cmd) || CONTROL_SENSOR_DOOR_BELL.cmd.equals(cmd)) {
            return sortSupportCmd(cmdType, CONTROL_SENSOR_DOOR_BELL, OBTAIN_SENSOR_DOOR_BELL);
        } else if (OBTAIN_MAGNET_STATE.cmd.equals(cmd)) {
            return OBTAIN_MAGNET_STATE;
        } else if (CONTROL_DENFENCE_TIME.cmd.equals(cmd)) {
            return CONTROL_DENFENCE_TIME;
        } else if(CONTROL_LOCK_SWITCH.cmd.equals(cmd)){
            return CONTROL_LOCK_SWITCH;
        } else if(OBTAIN_LOCK_STATE.cmd.equals(cmd)){
            return OBTAIN_LOCK_STATE;
        }
        // Reached when cmd is null, empty or matches no branch. A constant is found here only if a
        // branch names its code, so adding a constant also needs a branch above, and callers must
        // handle null.
        return null;
    }

    /**
     * Chooses between the two constants of a shared code: cmdType 1 selects ctrlCmd, and every
     * other int, including 0 and negatives, selects obtainCmd. Every call in this enum passes two
     * enum constants, so the result is never null.
     */
    private static SupportControlCmd sortSupportCmd(int cmdType, SupportControlCmd ctrlCmd, SupportControlCmd obtainCmd) {
        return cmdType != 1 ? obtainCmd : ctrlCmd;
    }
}
