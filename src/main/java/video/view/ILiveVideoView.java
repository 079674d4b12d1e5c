/*
 * Callbacks through which live-view logic reports to its screen. They cover video, recording, talk
 * and audio state changes and failures, along with traffic text and watcher counts. Video events
 * carry the device id.
 */
package video.view;

public interface ILiveVideoView extends IBaseView {
	
	/**
	 * Like onVideoFailure, but it also passes an error code string.
	 */
	void onVideoFailureWithErrCode(String devId, String errCode);
	
	/**
	 * Traffic arrives as a ready-made string.
	 */
	void updateTrafficData(String traffic);

	void showTrafficView();

	void hideTrafficView();

	/**
	 * The count arrives together with an array of account strings.
	 */
	void showWatcherCountView(int count, String[] accountArr);

	void hideWatcherCountView();
	/**
	 * 捕获屏幕的失败
	 */
	void onCaptureFailure();
	/**
	 * 录像失败
	 */
	void onRecordFailure();
	/**
	 * 录像结束
	 */
	void onRecordPlayEnd(String path);
	/**
	 * 正在录像
	 */
	void onRecordPlaying();
	/**
	 * 对讲失败
	 */
	void onTalkFailure();
	/**
	 * 音频失败
	 */
	void onAudioFailure();
	/**
	 * 闲置状态
	 */
	void onTalkIdle();
	/**
	 * 正在对讲
	 */
	void onTalkPlaying();
	/**
	 * 对讲结束
	 */
	void onTalkPlayEnd();
	/**
	 * 闲置状态
	 */
	void onAudioIdle();
	/**
	 * 正在播放音频
	 */
	void onAudioPlaying();
	/**
	 * 音频播放结束
	 */
	void onAudioPlayEnd();
	/**
	 * 音频播放失败
	 */
	void onAudioStartFailure();
	/**
	 * 音频停止失败
	 */
	void onAudioStopFailure();

	/**
	 * 视频播放失败
	 */
	void onVideoFailure(String devId);
	/**
	 * 正在播放视频
	 */
	void onVideoPlaying(String devId);
	/**
	 * 视频播放结束
	 */
	void onVideoPlayEnd(String devId);
	/**
	 * 视频画质
	 */
	void onVideoQuality(String quality);

	void onVideoDisconnect(String devId);
	/**
	 * 开启对讲失败
	 */
	void onTalkStartFailure();
	/**
	 * 停止对讲失败
	 */
	void onTalkStopFailure();
}
