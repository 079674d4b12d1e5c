/*
 * Document kinds coded 0 for a user-uploaded file, 1 for a normal folder and 2 for a special
 * folder.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * Description: 文档（文件夹）类型
 */
public enum FileObjectType {
	USER_UPLOAD_FILE(0),
	NORMAL_DIR(1),
	SPECIAL_DIR(2);

	private int num;
	FileObjectType(int num) {
		this.num = num;
	}

	public int getNum(){return num;}
	/**
	 * Any code outside 0 to 2 falls back to USER_UPLOAD_FILE, so this never returns null.
	 */
	public static FileObjectType getType(int num){
		if(num == USER_UPLOAD_FILE.num){
			return USER_UPLOAD_FILE;
		}else if(num == NORMAL_DIR.num){
			return NORMAL_DIR;
		}else if(num == SPECIAL_DIR.num){
			return SPECIAL_DIR;
		}
		return USER_UPLOAD_FILE;
	}
}
