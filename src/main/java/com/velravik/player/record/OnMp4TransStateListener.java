package com.velravik.player.record;

/**
 * Callbacks for one MP4 transcoding run. The finished, error and timeout callbacks are delivered
 * on the main thread.
 */
public interface OnMp4TransStateListener {

	/**
	 * Mp4 trans started
	 */
	public void onMp4TransStarted();

	/**
	 * Mp4 trans error
	 */
	public void onMp4TransError();

	/**
	 * Mp4 trans processing
	 *
	 * @param process
	 *            the process
	 */
	public void onMp4TransProcessing(int process);

	/**
	 * Mp4 trans timeout
	 */
	public void onMp4TransTimeOut();

	/**
	 * Mp4 trans finished
	 */
	public void onMp4TransFinished(String filePath);

}
