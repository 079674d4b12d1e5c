/*
 * Pairs the client machine's 32-bit or 64-bit word size with the integer code 1 or 2, converting
 * in both directions.
 */
package com.velravik.sdk.platform.constant.base;

/**
 * 设置客户端的机器为32还是64位
 */

public enum ClientOsByte {
	_32(1),
	_64(2);
	
	private int num;
	
	ClientOsByte(int num) {
		this.num = num;
	}
	public int getNum(){return num;}
	
	/**
	 * Any code other than 1 or 2 returns null, so callers must check the result.
	 */
	public static ClientOsByte getClientOsByte(int num){
		if(_32.num == num){
			return _32;
		}else if(_64.num ==num){
			return _64;
		}
		return null;
	}
}
