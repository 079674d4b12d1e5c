/*
 * Turns the command descriptions the server returns for one device into constraint objects,
 * grouped first by function class and then by command. Each DeviceCmd's class code selects a
 * BaseFunc subclass through FuncMapping.mapping. Its arg_type and arg_value strings go through
 * parseArgs to become Arg ranges or enum lists. Its arg_value_restrict string goes through
 * parseRelateCmdInfo, using the first parsed argument's type. The nested maps are built fresh on
 * each call, and the methods share no state.
 */
package com.velravik.sdk.iotdevice.func.constraint;

import android.text.TextUtils;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCmdResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IotConstraintHandler {

	/**
	 * Returns an empty map when deviceCmds is null. Whatever FuncMapping.mapping gives for a
	 * command's class code is used as the outer key. A later command with the same class and
	 * SupportControlCmd replaces the earlier entry.
	 */
	public static HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> getIotDeviceConstranit(
			String deviceId, String classCode, List<GetDeviceCmdResponse.DeviceCmd> deviceCmds) {
		HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> cmdMap = new HashMap<>();
		if (deviceCmds != null) {
			for (GetDeviceCmdResponse.DeviceCmd cmd : deviceCmds) {
				// Fetches or creates the inner map for this command's function class, so that all
				// commands of one class land in one inner map.
				HashMap<SupportControlCmd, IotDeviceConstraint> constraintForClass = cmdMap.get(FuncMapping
						.mapping.get(cmd.class_code));
				if (constraintForClass == null) {
					constraintForClass = new HashMap<>();
					cmdMap.put(FuncMapping.mapping.get(cmd.class_code), constraintForClass);
				}
				IotDeviceConstraint iotDeviceConstraint = new IotDeviceConstraint();
				iotDeviceConstraint.setDeviceId(deviceId);
				// Product types come from the device's classCode passed in, not from the command's
				// own class_code.
				iotDeviceConstraint.setProductTypes(ProductType.handleDeviceProductCodeArg(classCode));
				iotDeviceConstraint.setIotFuncClz(FuncMapping.mapping.get(cmd.class_code));
				iotDeviceConstraint.setSupportControlCmd(SupportControlCmd.getSupportControlCmd(
						cmd.cmd_type, cmd.cmd_id));
				// parseArgs returns null when either string is empty, so the relation info below
				// is only parsed when at least one argument exists. That info takes its type from
				// the first argument.
				List<Arg> argList = parseArgs(cmd.arg_type, cmd.arg_value);
				iotDeviceConstraint.setArgList(argList);
				if (iotDeviceConstraint.getArgList() != null
						&& iotDeviceConstraint.getArgList().size() > 0) {
					List<RelateCmdInfo> relateCmdInfos = parseRelateCmdInfo(iotDeviceConstraint
							.getArgList().get(0).getType(), cmd.arg_value_restrict);
					iotDeviceConstraint.setRelateCmdInfo(relateCmdInfos);
				}
				constraintForClass.put(iotDeviceConstraint.getSupportControlCmd(),
						iotDeviceConstraint);
			}
		}
		return cmdMap;
	}

	/**
	 * Parses semicolon-separated argument descriptions. For example, argType "intrange;enum" with
	 * argValue "0,100,1;0,1,2" gives an INT arg with min 0, max 100 and step 1, then an ENUM arg
	 * with values 0, 1 and 2.
	 */
	private static List<Arg> parseArgs(String argType, String argValue) {
		List<Arg> argList = null;
		if (TextUtils.isEmpty(argType) || TextUtils.isEmpty(argValue)) {
			return argList;
		}
		argList = new ArrayList<>();
		String[] argTypes = argType.split(";");
		String[] argValues = argValue.split(";");
		// The two strings are paired by index, so argValue needs at least as many ';' parts as
		// argType or indexing throws ArrayIndexOutOfBoundsException. Non-numeric parts throw
		// NumberFormatException.
		for (int i = 0; i < argTypes.length; i++) {
			String singleArgType = argTypes[i];
			String singleArgValue = argValues[i];
			Arg arg = new Arg();
			ArgType internalArgType = ArgType.getArgType(singleArgType);
			arg.setType(internalArgType);
			// INT and DOUBLE values are written as "min,max,step", and only the first three comma
			// parts are read.
			if (internalArgType == ArgType.INT) {
				String[] singleArgValueArr = singleArgValue.split(",");
				IntArgValue intArgValue = new IntArgValue();
				intArgValue.setMinVal(Long.parseLong(singleArgValueArr[0]));
				intArgValue.setMaxVal(Long.parseLong(singleArgValueArr[1]));
				intArgValue.setStepLength(Long.parseLong(singleArgValueArr[2]));
				arg.setValue(intArgValue);
			} else {
				if (internalArgType == ArgType.DOUBLE) {
					String[] doubleArr = singleArgValue.split(",");

					DoubleArgValue doubleArgValue = new DoubleArgValue();
					doubleArgValue.setMinVal(Double.parseDouble(doubleArr[0]));
					doubleArgValue.setMaxVal(Double.parseDouble(doubleArr[1]));
					doubleArgValue.setStepLength(Double.parseDouble(doubleArr[2]));
					arg.setValue(doubleArgValue);
				} else {
					// Unknown type text leaves the Arg with a null type and no value, but it is
					// still added to the list.
					if (internalArgType == ArgType.ENUM) {
						String[] enumArr = singleArgValue.split(",");
						List<Integer> enumList = new ArrayList<>();
						for (String intStr : enumArr) {
							int enumValue = Integer.parseInt(intStr);
							enumList.add(enumValue);
						}
						EnumArgValue enumArgValue = new EnumArgValue();
						enumArgValue.setEnumRangeValue(enumList);
						arg.setValue(enumArgValue);
					}
				}
			}
			argList.add(arg);
		}
		return argList;
	}

	/**
	 * parse relate_cmd_info
	 * 
	 * @param argType
	 *            main arg type
	 * @param infoStr
	 *            string of relateInfoStr
	 */
	private static List<RelateCmdInfo> parseRelateCmdInfo(ArgType argType, String infoStr) {
		// Returns null for an empty string. For INT, "cmdA-0-1$10-30-1" gives a relation to
		// command "cmdA" at argument index 0 and enum value 1, with an INT range of 10 to 30, step
		// 1.
		List<RelateCmdInfo> relateCmdInfoList = null;
		if (infoStr == null || TextUtils.isEmpty(infoStr)) {
			return relateCmdInfoList;
		}
		relateCmdInfoList = new ArrayList<>();
		// For ENUM the spec is itself a comma list, so there the split is made only at commas that
		// start a new entry containing '$'. Any piece without exactly one '$' is skipped.
		String[] relateCmdInfoArr = argType == ArgType.ENUM ? infoStr.split(",(?=[^,$]*\\$)")
				: infoStr.split(",");
		if (relateCmdInfoArr != null && relateCmdInfoArr.length > 0) {
			for (String singleRelateCmdInfo : relateCmdInfoArr) {
				String[] temp = singleRelateCmdInfo.split("\\$");
				// 判断长度是否有问题
				if (temp.length != 2) {
					continue;
				}
				RelateCmdInfo relateCmdInfo = new RelateCmdInfo();
				// The part before '$' is split at '-' into command id, argument index and enum
				// value. Fewer than three parts throws ArrayIndexOutOfBoundsException, and
				// non-numeric index or value parts throw NumberFormatException.
				String[] top = temp[0].split("-");
				// The related command is always looked up with command type 1, not with the
				// cmd_type of the owning command.
				relateCmdInfo.setRelateCmd(SupportControlCmd.getSupportControlCmd(
						1, top[0]));
				// 设置所在的参数index
				relateCmdInfo.setArgIndex(Integer.parseInt(top[1]));
				// 设置所在的参数值
				relateCmdInfo.setEnumValue(Integer.parseInt(top[2]));
				// 设置relateCmd详细用法
				String argStr = temp[1];
				Arg relateCmd = new Arg();
				relateCmd.setType(argType);
				// In this spec, INT and DOUBLE use '-' between min, max and step, where parseArgs
				// uses ','.
				if (argType == ArgType.INT) {
					String[] argValueArr = argStr.split("-");
					IntArgValue intArgValue = new IntArgValue();
					intArgValue.setMinVal(Long.parseLong(argValueArr[0]));
					intArgValue.setMaxVal(Long.parseLong(argValueArr[1]));
					intArgValue.setStepLength(Long.parseLong(argValueArr[2]));
					relateCmd.setValue(intArgValue);
				} else if (argType == ArgType.DOUBLE) {
					String[] doubleArr = argStr.split("-");
					DoubleArgValue doubleArgValue = new DoubleArgValue();
					doubleArgValue.setMinVal(Double.parseDouble(doubleArr[0]));
					doubleArgValue.setMaxVal(Double.parseDouble(doubleArr[1]));
					doubleArgValue.setStepLength(Double.parseDouble(doubleArr[2]));
					relateCmd.setValue(doubleArgValue);
				} else if (argType == ArgType.ENUM) {
					// The ENUM spec is a comma list of integers. For example, "cmdA-0-1$2,3"
					// yields the values 2 and 3.
					String[] enumArr = argStr.split(",");
					EnumArgValue enumArgValue = new EnumArgValue();
					List<Integer> enumList = new ArrayList<>();
					for (String intStr : enumArr) {
						enumList.add(Integer.parseInt(intStr));
					}
					enumArgValue.setEnumRangeValue(enumList);
					relateCmd.setValue(enumArgValue);
				}
				relateCmdInfo.setArg(relateCmd);
				relateCmdInfoList.add(relateCmdInfo);
			}
		}
		return relateCmdInfoList;
	}
}
