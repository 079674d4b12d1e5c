/*
 * Base for strategies that locate error-code files and parse them; only paths ending in ".md" are
 * read, and any other path gives null.
 */
package com.velravik.sdk.errorcode.file;

import android.content.Context;
import android.text.TextUtils;

import com.velravik.sdk.errorcode.db.ErrorCode;
import com.velravik.sdk.errorcode.db.ErrorCodePortDb;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

public abstract class GetDirFile {

	abstract String getErrorCode(Context Context,String FileName,ErrorCode errorCode);
	
	abstract List<String> listNames(String Dir,ErrorCode errorCode,Context Context);

	protected String getResult(BufferedReader br,String path,ErrorCode errorCode) throws IOException{

		String codeDetail = null;

		if (path.endsWith(".md")) {
			codeDetail = getMdResult(br,errorCode);
		}

		return codeDetail;
	}


	private String getMdResult(BufferedReader br,ErrorCode errorCode) throws IOException{
		String errorString = null;

		String line = null;

		// Reads to the end of the file even after a match; lines without "|" are skipped.
		while ((line = br.readLine()) != null) {
			if (!line.contains("|")) {
				continue;
			}
			// For "1001|Time out" the fields are "1001" and "Time out"; rows with more than three
			// fields or a non-numeric first field are ignored, and a line starting with "|" has an
			// empty first field and is skipped.
			String[] values = line.split("\\|");
			if (values != null && values.length >= 1 && values.length <= 3 && TextUtils.isDigitsOnly(values[0].trim())) {

				int codeNum = 0;
				try {
					codeNum = Integer.parseInt(values[0].trim());
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}

				String codeString = "";
				if (values.length > 1) {
					// The last field is the description, so "1001|timeout|Time out" keeps "Time
					// out"; a row with a single field stores an empty string.
					codeString = values[values.length-1].trim();
				}
				// Every parsed row is saved to the database under the request's category and
				// language, not only the matching one, so later lookups can be answered from
				// there.
				ErrorCode mErrorCode = new ErrorCode();
				mErrorCode.setCodeNum(codeNum);
				mErrorCode.setCodeType(errorCode.getCodeType());
				mErrorCode.setLanguageType(errorCode.getLanguageType());
				mErrorCode.setCodeString(codeString);
				// 写入数据库
				ErrorCodePortDb.getInstance().addItem(mErrorCode);
				// 记录与请求匹配的描述
				if (mErrorCode.equals(errorCode)) {
					// If several rows match, the last one read wins.
					errorString = codeString;
				}
			}
		}
		br.close();
		return errorString;
	}
}
