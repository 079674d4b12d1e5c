/*
 * Document request filters coded 0 to 5, from all items to folders, with a lookup that always
 * yields a constant.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 文档类型
 */

public enum FileObjectReqType {
	ALL(0),
	PICTURE(1),
	VIDEO(2),
	RECENTLY(3),//最近一周
	FILE(4),
	FOLDER(5);

	private int num;

	FileObjectReqType(int num) {
		this.num = num;
	}

	public int getNum(){return num;}

	/**
	 * Unknown codes fall back to ALL, so a request with code 9 behaves like one for every type;
	 * this never returns null.
	 */
	public static FileObjectReqType getType(int num){
		if(num == ALL.num){
			return ALL;
		}else if(num == PICTURE.num){
			return PICTURE;
		}else if(num == VIDEO.num){
			return VIDEO;
		}else if(num == RECENTLY.num){
			return RECENTLY;
		}else if(num == FILE.num){
			return FILE;
		}else if(num == FOLDER.num){
			return FOLDER;
		}else {
			return ALL;
		}
	}

}
