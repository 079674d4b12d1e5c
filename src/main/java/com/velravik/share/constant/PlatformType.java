package com.velravik.share.constant;

/**
 * Share target platforms; only the names are shown here, with no data attached.
 */
public enum PlatformType {

	/**
	 * qq平台
	 */
	QQ,

	/**
	 * 微信平台
	 */
	WECHAT,

	/**
	 * 新浪微博平台
	 */
	SINA,

	/**
	 * facebook平台
	 */
	FACEBOOK,

	/**
	 * Twitter平台
	 */
	TWITTER;
}
