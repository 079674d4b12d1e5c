/*
 * Device types served by the cloud service, coded 0 for camera and 1 for doorbell.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 *
 * 云服务对应的设备类型
 */

public enum CloudProductType {
	CAMERA(0),
	DOORBELL(1);

	private int num;

	CloudProductType(int num) {
		this.num = num;
	}

	/**
	 * Any code other than 0 or 1 returns null.
	 */
	public CloudProductType getType(int num){
		if(num == CAMERA.num){
			return CAMERA;
		}else if(num == DOORBELL.num){
			return DOORBELL;
		}else {
			return null;
		}
	}
}
