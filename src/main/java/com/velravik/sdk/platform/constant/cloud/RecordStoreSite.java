/*
 * Storage locations for cloud recordings, each pairing a numeric site code with an object-storage
 * host name; SDCARD, HUAWEI and GOOGLE carry an empty host and only a code.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 云录像存储的位置
 */

public enum RecordStoreSite {
	SDCARD(1,""),
	HUAWEI(2,""),
	S3(3,"s3.amazonaws.com"),
	GOOGLE(4,""),
	ALIYUN_QD_5(5,"oss-cn-qingdao.aliyuncs.com"),
	/**
	 * Codes 5, 50 and 60 share one host, as do 51 and 61 and also 52 and 62, so a host alone
	 * cannot recover the code.
	 */
	ALIYUN_QD_50(50,"oss-cn-qingdao.aliyuncs.com"),
	ALIYUN_HK_51(51,"oss-cn-hongkong.aliyuncs.com"),
	ALIYUN_US_WEST_52(52,"oss-us-west-1.aliyuncs.com"),

	ALIYUN_QD_60(60,"oss-cn-qingdao.aliyuncs.com"),
	ALIYUN_HK_61(61,"oss-cn-hongkong.aliyuncs.com"),
	ALIYUN_US_WEST_62(62,"oss-us-west-1.aliyuncs.com");

	private final int num;
	private final String host;

	RecordStoreSite(int num,String host){
		this.num = num;
		this.host = host;
	}

	public int getNum(){return this.num;}

	public String getHost(){return this.host;}

	/**
	 * Compares num with each constant's code one by one; because the codes are distinct the order
	 * of checks does not change the result, and an undeclared code such as 0 or 53 returns null.
	 */
	public static RecordStoreSite getRecordStoreSite(int num){
		if(num == SDCARD.getNum()){
			return SDCARD;
		}else if(num == HUAWEI.getNum()){
			return HUAWEI;
		}else if(num == S3.getNum()){
			return S3;
		}else if(num == GOOGLE.getNum()){
			return GOOGLE;
		}else if(num == ALIYUN_QD_5.getNum()){
			return ALIYUN_QD_5;
		}else if(num == ALIYUN_QD_50.getNum()){
			return ALIYUN_QD_50;
		}else if(num == ALIYUN_HK_51.getNum()){
			return ALIYUN_HK_51;
		}else if(num == ALIYUN_QD_60.getNum()){
			return ALIYUN_QD_60;
		}else if(num == ALIYUN_HK_61.getNum()){
			return ALIYUN_HK_61;
		}else if(num == ALIYUN_US_WEST_52.getNum()){
			return ALIYUN_US_WEST_52;
		}else if(num == ALIYUN_US_WEST_62.getNum()){
			return ALIYUN_US_WEST_62;
		}else{
			return null;
		}
	}
}
