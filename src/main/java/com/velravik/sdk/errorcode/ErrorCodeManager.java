/*
 * Turns numeric error codes into readable text for four categories: SDK, device, platform and
 * other. A single process-wide instance serves all of them. Each category getter creates its own
 * CodeParserCDF under a lock on first use. It then builds an ErrorCode from the code number, the
 * chosen language and the category, and asks that parser for the text. An empty or null answer
 * becomes a fixed fallback string. getInstance takes its context from ContextUtil when no instance
 * exists yet, while init replaces any existing instance outright.
 */
package com.velravik.sdk.errorcode;

import android.content.Context;
import android.text.TextUtils;

import com.velravik.sdk.errorcode.db.ErrorCode;
import com.velravik.sdk.errorcode.parser.CodeParserCDF;
import com.velravik.sdk.errorcode.parser.ErrorCodeParser;
import com.velravik.sdk.utils.ContextUtil;

/**
 * 功能说明：用于管理SDK错误码。
 */

public class ErrorCodeManager {
	/**
	 * Each parser is built on the first request of its category and reused afterwards; the four
	 * are separate instances of the same parser class.
	 */
	private ErrorCodeParser mDeviceParser;
	private ErrorCodeParser mPlatformParser;
	private ErrorCodeParser mSDKParser;

	private ErrorCodeParser mOtherParser;

	/**
	 * Holds the system language read by the most recent lookup that followed the system setting.
	 */
	private String mCurrentLanguageType;

	/**
	 * 默认情况下跟随系统语言显示
	 */
	public boolean isFollowSystemLanguage = true;

	/**
	 * 默认显示英文 非系统发生变化可以使用这个值
	 */
	public String mDefaultLanguageType = "en";

	private Context context;
	private static Context mContext;

	private ErrorCodeManager(Context context){
		this.context = context;
	}
	/**
	 * volatile so the double-checked locking in getInstance publishes a fully built instance to
	 * other threads.
	 */
	private static volatile ErrorCodeManager manager;
	public static ErrorCodeManager getInstance(){
		if(manager == null){
			synchronized (ErrorCodeManager.class){
				if(manager == null){
					// Without a prior init the context comes from ContextUtil; a null one fails
					// here rather than on the first lookup.
					Context context = ContextUtil.get().getContext();
					if(context == null){
						throw new IllegalStateException("context is null");
					}
					manager = new ErrorCodeManager(context);
				}
			}
		}
		return manager;
	}

	/**
	 * Replaces any existing instance, so parsers already built and language settings made on the
	 * old instance are dropped.
	 */
	public static void init(Context context){
		if(context == null){
			throw new IllegalStateException("context is null");
		}
		mContext = context;
		manager = new ErrorCodeManager(mContext);
	}

	/**
	 * 获取SDK错误码的描述。
	 *
	 * @param codeNum 错误码数值。
	 * @return 返回错误码的描述。
	 */
	public String getSDKErrorCodeString(int codeNum) {

		Context context = ContextUtil.get().getContext();
        if(mSDKParser == null){
			synchronized (this){
				if(mSDKParser == null){
					mSDKParser = new CodeParserCDF(context);
				}
			}
		}

		// The parser receives the request only after the language, code number and category are
		// all set; its answer then passes through the empty-text fallback.
		ErrorCode errorCode = getErrorCode(codeNum);
		errorCode.setCodeType(ErrorCode.CodeType.SDK);
		return returnResult(codeNum, mSDKParser.getString(errorCode));
	}

	/**
	 * 获取设备错误码描述。
	 *
	 * @param codeNum 错误码数值。
	 * @return 返回错误码的描述。
	 */
	public String getDeviceErrorCodeString(int codeNum) {
		if(mDeviceParser == null){
			synchronized (this){
				if(mDeviceParser == null){
					mDeviceParser = new CodeParserCDF(context);
				}
			}
		}
		ErrorCode errorCode = getErrorCode(codeNum);
		errorCode.setCodeType(ErrorCode.CodeType.DEVICE);

		return returnResult(codeNum, mDeviceParser.getString(errorCode));
	}

	/**
	 * 获取SDK服务器平台错误码描述。
	 *
	 * @param codeNum 错误码数值。
	 * @return 返回错误码的描述。
	 */
	public String getPlatformErrorCodeString(int codeNum) {
		if(mPlatformParser == null){
			synchronized (this){
				if(mPlatformParser == null){
					mPlatformParser = new CodeParserCDF(context);
				}
			}
		}
		ErrorCode errorCode = getErrorCode(codeNum);
		errorCode.setCodeType(ErrorCode.CodeType.PLATFORM);

		return returnResult(codeNum, mPlatformParser.getString(errorCode));
	}

	/**
	 * 获取其他的错误码描述。
	 *
	 * @param codeNum 错误码数值。
	 * @return 返回错误码的描述。
	 */
	public String getOtherErrorCodeString(int codeNum) {
		if(mOtherParser == null){
			synchronized (this){
				if(mOtherParser == null){
					mOtherParser = new CodeParserCDF(context);
				}
			}
		}
		ErrorCode errorCode = getErrorCode(codeNum);
		errorCode.setCodeType(ErrorCode.CodeType.OTHER);

		return returnResult(codeNum, mOtherParser.getString(errorCode));
	}


	/**
	 * 获得错误码实体
	 */
	private ErrorCode getErrorCode(int codeNum) {
		ErrorCode errorCode = new ErrorCode();
		// The locale is read on every call, so a change of system language takes effect on the
		// next lookup without rebuilding anything.
		if (isFollowSystemLanguage == true) {
			mCurrentLanguageType = context.getResources()
					.getConfiguration().locale.getLanguage();//获取当前系统语言
			errorCode.setLanguageType(mCurrentLanguageType);
		} else {
			// Used only when following the system is switched off; it starts as "en".
			errorCode.setLanguageType(mDefaultLanguageType);
		}
		errorCode.setCodeNum(codeNum);
		return errorCode;
	}

	private String returnResult(int codeNum, String result) {
		// Empty or null text from any category yields the same prefix, e.g. device code 1001 with
		// no description returns "PlatformError: 1001".
		if (TextUtils.isEmpty(result)) {
			return "PlatformError: " + codeNum;
		}
		return result;
	}



	public String getDefaultLanguageType() {
		return mDefaultLanguageType;
	}

	public void setDefaultLanguageType(String defaultLanguageType) {
		this.mDefaultLanguageType = defaultLanguageType;
	}

	public boolean isFollowSystemLanguage() {
		return isFollowSystemLanguage;
	}

	/**
	 * Takes effect on the next lookup; existing parsers are kept.
	 */
	public void setIsFollowSystemLanguage(boolean isFollowSystemLanguage) {
		this.isFollowSystemLanguage = isFollowSystemLanguage;
	}
}
