/*
 * Value type for an error code, whose codeType is an enum with fixed ints from 1 to 4. Equality
 * and hashing use the same three fields, number, type and language, so codes can serve as map or
 * set keys. The description string is outside that identity, so codes that differ only in
 * description count as one key.
 */
package com.velravik.sdk.errorcode.db;

/**
 * An error code: its number, type and language, and its description once found. Two codes are
 * equal when number, type and language match.
 */
public class ErrorCode {

	/**
	 * Each constant carries a fixed int from getInt: SDK 1, DEVICE 2, PLATFORM 3, OTHER 4.
	 */
	public enum CodeType {
		SDK(1), DEVICE(2), PLATFORM(3), OTHER(4);

		private final int value;

		CodeType(int value) {
			this.value = value;
		}

		public int getInt() {
			return value;
		}
	}

	private int codeNum;
	private String codeString;
	private CodeType codeType;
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

	public CodeType getCodeType() {
		return codeType;
	}

	public void setCodeType(CodeType codeType) {
		this.codeType = codeType;
	}

	public String getLanguageType() {
		return languageType;
	}

	public void setLanguageType(String languageType) {
		this.languageType = languageType;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ErrorCode)) {
			return false;
		}
		ErrorCode other = (ErrorCode) o;
		// A null languageType equals only another null; codeType is an enum, so == compares it
		// correctly.
		return codeNum == other.codeNum && codeType == other.codeType
				&& (languageType == null ? other.languageType == null : languageType.equals(other.languageType));
	}

	@Override
	public int hashCode() {
		// Combines the same fields that equals compares, so equal codes hash alike; for example 5
		// with null type and null language gives 31*(31*5+0)+0 = 4805.
		int result = codeNum;
		result = 31 * result + (codeType == null ? 0 : codeType.hashCode());
		result = 31 * result + (languageType == null ? 0 : languageType.hashCode());
		return result;
	}
}
