/*
 * Binding state codes: 0 for unbound and 1 for bound, with a lookup from code to constant.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 推手状态
 */

public enum  ActionState {
	UNBIND(0),//未和设备绑定
	BIND(1);//绑定

	private int num;

	ActionState(int num) {
		this.num = num;
	}

	/**
	 * Codes other than 0 and 1 return null.
	 */
	public ActionState getType(int num){
		if(num == UNBIND.num){
			return UNBIND;
		}else if(num == BIND.num){
			return BIND;
		}
		return null;
	}
	public int getNum(){
		return num;
	}
}
