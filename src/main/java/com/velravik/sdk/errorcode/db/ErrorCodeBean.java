/*
 * Database row form of an error code, mapped to the "errorcode" table by annotations. It holds the
 * same number, description, type and language as ErrorCode, but keeps the type as an int.
 */
package com.velravik.sdk.errorcode.db;

import com.velravik.sdk.database.xutils.annotation.Column;
import com.velravik.sdk.database.xutils.annotation.Id;
import com.velravik.sdk.database.xutils.annotation.Table;

/**
 * An error code's row in the database.
 */
@Table(name = "errorcode")
public class ErrorCodeBean {
	/**
	 * Primary key column; no getter or setter for it is shown.
	 */
	@Id(column = "id")
	private int id;

	@Column(column = "codeNum")
	private int codeNum;

	@Column(column = "codeString")
	private String codeString;

	/**
	 * A plain int rather than the enum; ErrorCode.CodeType.getInt gives the values 1 to 4.
	 */
	@Column(column = "codeType")
	private int codeType;

	@Column(column = "languageType")
	private String languageType;

	public int getCodeNum() {
		return codeNum;
	}

	public void setCodeNum(int codeNum) {
		this.codeNum = codeNum;
	}

	public String getCodeString() {
		return codeString;
	}

	public void setCodeString(String codeString) {
		this.codeString = codeString;
	}

	public int getCodeType() {
		return codeType;
	}

	public void setCodeType(int codeType) {
		this.codeType = codeType;
	}

	public String getLanguageType() {
		return languageType;
	}

	public void setLanguageType(String languageType) {
		this.languageType = languageType;
	}
}
