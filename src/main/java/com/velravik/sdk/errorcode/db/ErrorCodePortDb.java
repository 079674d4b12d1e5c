/*
 * Stores error-code descriptions in a local database table and queries them by code number,
 * category and language. getInstance creates the single instance once init has supplied a context,
 * and creates the table if it is missing at that moment. Writers map each ErrorCode to an
 * ErrorCodeBean with the category stored as its int value. The public data methods are
 * synchronized on the instance, and database errors are printed and swallowed rather than thrown.
 */
package com.velravik.sdk.errorcode.db;

import android.content.Context;

import com.velravik.sdk.database.DbService;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.sqlite.WhereBuilder;

import java.util.List;

public class ErrorCodePortDb extends DbService {

	private static ErrorCodePortDb mErrorCodePortDb;
	private static Context sContext;
	private ErrorCodePortDb(Context context) {
		super(context);
	}

	/**
	 * Only stores the context; it does not change an instance that already exists.
	 */
	public static void init(Context context){
		sContext = context;
	}

	/**
	 * Throws until init has supplied a context; the table is created once, right after the
	 * instance.
	 */
	public final static ErrorCodePortDb getInstance() {
		if (mErrorCodePortDb == null) {
			if(sContext == null){
				throw new IllegalStateException("ErrorCodePortDb should call method init() first");
			}
			synchronized (ErrorCodePortDb.class) {
				if (mErrorCodePortDb == null) {
					mErrorCodePortDb = new ErrorCodePortDb(sContext);
					mErrorCodePortDb.createDB();
				}
			}
		}
		return mErrorCodePortDb;
	}

	/**
	 * Saves rows one at a time; a failed save is printed and the loop moves on, so only part of
	 * the list may end up stored.
	 */
	public synchronized void addItems(List<ErrorCode> mErrorCodes) {

		for (ErrorCode item : mErrorCodes) {
			ErrorCodeBean mErrorCodeBean = new ErrorCodeBean();
			mErrorCodeBean.setCodeNum(item.getCodeNum());
			mErrorCodeBean.setCodeString(item.getCodeString());
			mErrorCodeBean.setCodeType(item.getCodeType().getInt());
			mErrorCodeBean.setLanguageType(item.getLanguageType());
			try {
				getDb().save(mErrorCodeBean);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized void addItem(ErrorCode errorCode) {
			ErrorCodeBean mErrorCodeBean = new ErrorCodeBean();
			mErrorCodeBean.setCodeNum(errorCode.getCodeNum());
			mErrorCodeBean.setCodeString(errorCode.getCodeString());
			mErrorCodeBean.setCodeType(errorCode.getCodeType().getInt());
			mErrorCodeBean.setLanguageType(errorCode.getLanguageType());
			try {
				getDb().save(mErrorCodeBean);
			} catch (DbException e) {
				e.printStackTrace();
			}
	}

	/**
	 * Returns a description only when exactly one row matches code, category and language; zero
	 * rows or a failed query give null.
	 */
	public synchronized String queryErrorCode(ErrorCode errorCode) {
		List<ErrorCodeBean> mErrorCodeBeans = null;
		String errCodeString = null;
		try {
			mErrorCodeBeans = getDb().findAll(
					Selector.from(ErrorCodeBean.class)
							.where("codeNum", "=", errorCode.getCodeNum())
							.and("codeType", "=", errorCode.getCodeType().getInt())
							.and("languageType", "=", errorCode.getLanguageType()));
		} catch (DbException e) {
			e.printStackTrace();
		}
		// With several matches, every row of this category and language is deleted and null is
		// returned, so the next lookup has to find the text elsewhere.
		if (mErrorCodeBeans == null || mErrorCodeBeans.size() == 0) {
			return null;
		}else if(mErrorCodeBeans.size()>1){
			// 查找到超过一条时才删除 返回空
			deleteType(errorCode);
		}else{
			for (ErrorCodeBean mErrorCodeBean : mErrorCodeBeans) {
				errCodeString = mErrorCodeBean.getCodeString();
				break;
			}
			return errCodeString;
		}
		return null;
	}

	public synchronized void deleteItem(ErrorCode errorCode){
		try {
			getDb().delete(ErrorCodeBean.class,WhereBuilder.b().
					expr("codeNum", "=", errorCode.getCodeNum())
					.and("codeType", "=", errorCode.getCodeType().getInt())
					.and("languageType", "=", errorCode.getLanguageType()));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Clears all rows of one category and language, whatever their code number.
	 */
	public synchronized void deleteType(ErrorCode errorCode){
		try {
			getDb().delete(ErrorCodeBean.class,WhereBuilder.b()
					.expr("codeType", "=", errorCode.getCodeType().getInt())
					.and("languageType", "=", errorCode.getLanguageType()));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	private void createDB() {
		try {
			getDb().createTableIfNotExist(ErrorCodeBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
