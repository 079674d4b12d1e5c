/*
 * Finds and reads error-code files bundled in the app's assets folder, handing their contents to
 * the shared parser in GetDirFile.
 */
package com.velravik.sdk.errorcode.file;

import android.content.Context;

import com.velravik.sdk.errorcode.db.ErrorCode;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class GetAssetFile extends GetDirFile{

	@Override
	public List<String> listNames(String Dir,ErrorCode errorCode,Context Context) {
		// For language "en" the prefix is "ec_" plus the category's text form plus "_en", so files
		// for other categories or languages are not matched.
		String fileNamePrefix = "ec_" + errorCode.getCodeType().toString() +"_" + errorCode.getLanguageType();

		List<String> matchedFiles = new ArrayList<String>();
		String fileList[] = null;

		try {
			// If listing fails, the exception is printed and an empty list is returned.
			fileList = Context.getAssets().list(Dir);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (fileList != null && fileList.length > 0) {//判断错误码目录是否有相关错误码路径文件，若有返回
			for (String fileName : fileList) {
				if (fileName.startsWith(fileNamePrefix)) {
					// Returned paths include the directory so they can be opened directly through
					// the asset manager.
					matchedFiles.add(Dir + File.separator + fileName);
				}
			}
		}
		return matchedFiles;
	}

	@Override
	public String getErrorCode(Context Context,String FileName,ErrorCode errorCode) {
		String errorString = null;

		try {
			// A missing or unreadable file prints the error and yields null.
			InputStream ins = Context.getAssets().open(FileName);
			BufferedReader br = new BufferedReader(new InputStreamReader(ins));
			errorString = getResult(br,FileName,errorCode);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return errorString;
	}
}
