package com.velravik.sdk.iotdevice.func.garagedoor.constant;

//枚举判断车库门状态
public enum GarageDoorState {
	//打开
	Open(0),
	//关闭
	Close(1),
	//未知
	Unknown(-1);
	private final int intVal;

	GarageDoorState(int intVal){
		this.intVal = intVal;
	}

	public int  getIntVal( ){
		return intVal;
	}

	/**
	 * 根据值获取车库门状态, 未知值返回 Unknown
	 * @param intVal
	 * @return
	 */
	public static GarageDoorState getGarageDoorState(int intVal){
		// Any value other than 0 or 1 maps to Unknown; it never throws.
		if (intVal == 0){
			return Open;
		}
		if (intVal == 1){
			return Close;
		}else {
			return Unknown;
		}
	}
}
