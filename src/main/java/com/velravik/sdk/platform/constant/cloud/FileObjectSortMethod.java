/*
 * Document sort orders coded 0 to 4: the system default, time descending or ascending, and name
 * ascending or descending.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 文档排序方式
 */

public enum FileObjectSortMethod {
	SORT_BY_SYS(0),//根据系统默认排序(按名称排序)
	SORT_BY_TIME_DSCE(1),//按时间降序
	SORT_BY_TIME_ASCE(2),//按时间升序
	SORT_BY_CHARACTER_ASCE(3),//按名称升序
	/**
	 * Name descending, the counterpart of code 3.
	 */
	SORT_BY_CHARACTER_DSCE(4);

	private int num;

	FileObjectSortMethod(int num) {
		this.num = num;
	}

	public int getNum(){return num;}

	/**
	 * Codes outside 0 to 4 fall back to SORT_BY_SYS, the default name order, rather than null, so
	 * a value of 7 sorts by the default.
	 */
	public static FileObjectSortMethod getMethod(int num){
		if(num == SORT_BY_SYS.num){
			return SORT_BY_SYS;
		}else if(num == SORT_BY_TIME_DSCE.num){
			return SORT_BY_TIME_DSCE;
		}else if(num == SORT_BY_TIME_ASCE.num){
			return SORT_BY_TIME_ASCE;
		}else if(num == SORT_BY_CHARACTER_ASCE.num){
			return SORT_BY_CHARACTER_ASCE;
		}else if(num == SORT_BY_CHARACTER_DSCE.num){
			return SORT_BY_CHARACTER_DSCE;
		}else {
			return SORT_BY_SYS;
		}
	}
}
