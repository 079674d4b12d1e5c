/*
 * Lists playback states: values 0 and up for the normal lifecycle, negatives for failures.
 */
package com.velravik.player.listener;

public enum MediaState {

	IDLE(0), STARTING(1), STARTED(2), RUNNING(3), PAUSE(4), STOPPING(5),
	STOPPED(6), END(7),

	START_FAIL(-1), STOP_FAIL(-2), TIME_OUT(-3), DIS_CONNECTED(-4), OTHER_ERROR(-5), OFFLINE(-6), AUDIO_DIS_CONNECTED(-7),
	TALK_DIS_CONNECTED(-8);

	final int mValue;

	MediaState(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}

	/**
	 * Each constant is a single shared instance, so a message set here is seen by every user of
	 * it.
	 */
	String latestMsg;

	public String getLatestMsg() {
		return latestMsg;
	}

	public void setLatestMsg(String latestMsg) {
		this.latestMsg =latestMsg;
	}

	String latestErrCode;

	public String getLatestErrCode() {
		// Returns an empty string for an unset code; toString prints the raw null.
		return latestErrCode == null ? "" : latestErrCode;
	}

	public void setLatestErrCode(String latestErrCode) {
		this.latestErrCode = latestErrCode;
	}

	@Override
	public String toString() {
		return "MediaState{" +
				"mValue=" + mValue +
				", latestMsg='" + latestMsg + '\'' +
				", latestErrCode='" + latestErrCode + '\'' +
				'}';
	}
}
