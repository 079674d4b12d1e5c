/*
 * Answers a lookup from files that a GetDirFile strategy finds in one directory, trying each
 * candidate in order and stopping at the first non-empty description.
 */
package com.velravik.sdk.errorcode.file;

import android.content.Context;
import android.text.TextUtils;

import com.velravik.sdk.errorcode.db.ErrorCode;
import com.velravik.sdk.errorcode.parser.ErrorCodeParser;

import java.util.Iterator;
import java.util.List;

public class FileParser extends ErrorCodeParser {

	String mDir;
	GetDirFile mDirFile;

	public FileParser(Context context,String dir,GetDirFile dirFile) {
		super(context);
		this.mDirFile = dirFile;
		this.mDir = dir;
	}


	@Override
	public String getString(ErrorCode errorCode) {

		String errorString = null;

		// The candidate list depends on the request's category and language; a null list returns
		// null.
		List<String> fileslist = mDirFile.listNames(mDir,errorCode,mContext);
		// 依次查找匹配的文件，直到找到非空描述
		if(fileslist != null){
			Iterator<String> mIterator = fileslist.iterator();
			while(mIterator.hasNext()){
				String fileName = mIterator.next();
				errorString = mDirFile.getErrorCode(mContext, fileName, errorCode);
				if(!TextUtils.isEmpty(errorString)){
					return errorString;
				}
			}
		}
		// When no file gives text, the last file's result is returned, which may be null or empty.
		return errorString;
	}
}
