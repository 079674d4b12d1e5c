/*
 * Results of changing a document's attributes: 0 for success, 1 for a rename rejected over a
 * duplicate name, 2 for a failed move.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 修改文档属性的状态
 */

public enum ModifyState {
	MODIFY_SUCCESS(0),
	RENAME_FAILED(1),	// 文件名重复，文件名必须保持唯一性
	MOVE_FAILED(2);		// 移动文件失败

	private int state;

	ModifyState(int state) {
		this.state = state;
	}

	public int getState(){
		return this.state;
	}

	/**
	 * Codes 0 to 2 return their constant; any other state returns null.
	 */
	public static ModifyState getModifyState(int state){
		if(state == MODIFY_SUCCESS.state){
			return MODIFY_SUCCESS;
		}else if(state == RENAME_FAILED.state){
			return RENAME_FAILED;
		}else if(state == MOVE_FAILED.state){
			return MOVE_FAILED;
		}else {
			return null;
		}
	}
}
