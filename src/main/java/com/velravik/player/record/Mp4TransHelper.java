/*
 * Turns a cloud-stored recording into an MP4 file by playing it back and recording the output for
 * a fixed span. setInfo must come first. startTrans then wraps the raw video and audio from a
 * CloudRecordPlayback as AvData and feeds them to DevicePlayHelper's MP4_TRANS channel. The first
 * rendered frame starts recording and a timer of mDuration seconds, whose end tears everything
 * down and reports onMp4TransFinished. A 60-second timer reports onMp4TransTimeOut if no frame
 * arrives, and a playback error tears down and reports onMp4TransError.
 */
package com.velravik.player.record;

import com.velravik.sdk.cloud.player.CloudRecordPlayback;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.OnCloudRecordPlaybackStateListener;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.extend.AudioTrackExtendData;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.callback.OnFigureOutFrameListener;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayHelper;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class Mp4TransHelper {

	private String mDeviceId;
	private CloudRecordPlayInfo mInfo;
	private int mDuration;
	private String mFilePath;

	/**
	 * Set and read from timer threads as well as the calling thread, so volatile makes each change
	 * visible across them.
	 */
	private volatile boolean mIsTransing = false;

	private OnMp4TransStateListener mListener;

	/**
	 * Created anew by each startTrans; stopTrans and every teardown path call stop() on it, so
	 * they need startTrans to have run first.
	 */
	private CloudRecordPlayback mCloudPlayer;
	public boolean isTransing() {
		return mIsTransing;
	}

	public void setIsTransing(boolean isTransing) {
		this.mIsTransing = isTransing;
	}

	/**
	 * The duration is in seconds and counts from the first rendered frame, not from this call or
	 * from startTrans.
	 */
	public void setInfo(String deviceId, CloudRecordPlayInfo info,
			String filePath, int duration, OnMp4TransStateListener listener) {
		mDeviceId = deviceId;
		mInfo = info;
		mDuration = duration;
		mFilePath = filePath;
		mListener = listener;
	}

	/**
	 * The timers are cancelled before teardown so neither can fire a timeout or a finish after a
	 * manual stop; no listener callback is sent.
	 */
	public void stopTrans() {
		cancelTimeOutListener();
		if (recordSubscription != null) {
			recordSubscription.unsubscribe();
		}
		DevicePlayHelper.getInstance().stopRecord(mDeviceId, Category.MP4_TRANS);
		DevicePlayHelper.getInstance().stopPlayDevice(Category.MP4_TRANS, mDeviceId);
		DevicePlayHelper.getInstance().removeVideoRawDataCallback(Category.MP4_TRANS, mDeviceId);
		DevicePlayHelper.getInstance().removeAudioRawDataCallback(Category.MP4_TRANS, mDeviceId);
		setIsTransing(false);
		mCloudPlayer.stop();
	}


	private Subscription timeOutSubscription;
	private void startTimeOutListener() {
		// Fires once after 60 seconds unless cancelled, so the listener gets a timeout if the
		// first frame never arrives.
		timeOutSubscription = Observable.timer(60, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Long>() {
					@Override
					public void call(Long aLong) {
						// Teardown runs only while transcoding is still active, but the timeout is
						// reported either way.
						if (isTransing()) {
							setIsTransing(false);
							DevicePlayHelper.getInstance().stopPlayDevice(Category.MP4_TRANS, mDeviceId);
							DevicePlayHelper.getInstance().removeVideoRawDataCallback(Category.MP4_TRANS, mDeviceId);
							DevicePlayHelper.getInstance().removeAudioRawDataCallback(Category.MP4_TRANS, mDeviceId);
							mCloudPlayer.stop();
						}
						if (mListener != null) {
							mListener.onMp4TransTimeOut();
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {

					}
				});
	}

	/**
	 * Clears the field only while the subscription is live; a second call, or a call after the
	 * timer fired, does nothing.
	 */
	private void cancelTimeOutListener() {
		if (timeOutSubscription != null
				&& !timeOutSubscription.isUnsubscribed()) {
			timeOutSubscription.unsubscribe();
			timeOutSubscription = null;
		}
	}

	/**
	 * Set on the first frame and reset by each startTrans, so recording starts once per run even
	 * though onFigureOutFrame fires for every frame.
	 */
	boolean startingRecord;
	private Subscription recordSubscription;
	public void startTrans() {
		setIsTransing(true);
		startingRecord = false;
		mCloudPlayer = new CloudRecordPlayback();

		if (mListener != null) {
			mListener.onMp4TransStarted();
		}
		// Armed before playback begins, so a source that never yields a frame still ends in
		// onMp4TransTimeOut.
		startTimeOutListener();


		// Assumes the device is in DeviceCache. When it has no audio track data, 8000, 1 and 16
		// are passed as sample rate, channel count and sample bits.
		AudioTrackExtendData audioTrackExtendData = DeviceCache
				.getInstance().getDevice(mDeviceId)
				.getAudioTrackExtendData();
		DevicePlayHelper.getInstance().playDevice(ContextUtil.get()
						.getContext(), Category.MP4_TRANS, mDeviceId, new int[]{0},
				audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 8000,
				audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
				audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
				DeviceHelper.isFishDevice(DeviceCache.getInstance().getDevice(mDeviceId)),
				DeviceHelper.isDvrOrNvr(DeviceCache.getInstance().getDevice(mDeviceId)),
				new OnFigureOutFrameListener() {

			@Override
			public void onFigureOutFrame(String deviceId, int channelNo,
					int mediaFrameType, int renderDataType, ByteBuffer buffer,
					long timeStampUs, int frameWidth, int frameHeight) {


				// Only the first frame of an active run gets past this check. Example: with
				// mDuration 30, recording to mFilePath runs from that frame until 30 seconds
				// later.
				if (isTransing() && !startingRecord) {
					startingRecord = true;
					cancelTimeOutListener();

					DevicePlayHelper.getInstance().startRecord(mDeviceId, mFilePath,
							Category.MP4_TRANS);

					// No observeOn here, so the teardown below runs on the timer's new thread, and
					// only the finish callback is moved to the main thread.
					recordSubscription = Observable.timer(mDuration, TimeUnit.SECONDS)
					.subscribeOn(Schedulers.newThread())
					.subscribe(new Action1<Long>() {
						@Override
						public void call(Long aLong) {
							setIsTransing(false);
							DevicePlayHelper.getInstance().stopRecord(mDeviceId, Category.MP4_TRANS);
							DevicePlayHelper.getInstance().stopPlayDevice(Category.MP4_TRANS, mDeviceId);
							DevicePlayHelper.getInstance().removeVideoRawDataCallback(Category.MP4_TRANS, mDeviceId);
							DevicePlayHelper.getInstance().removeAudioRawDataCallback(Category.MP4_TRANS, mDeviceId);
							mCloudPlayer.stop();

							// Both branches report finished, so the listener is told even if
							// posting to the main thread fails.
							Observable.just(null)
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Action1<Object>() {
								@Override
								public void call(Object o) {
									if (mListener != null) {
										mListener.onMp4TransFinished(mFilePath);
									}
								}
							}, new Action1<Throwable>() {
								@Override
								public void call(Throwable throwable) {
									if (mListener != null) {
										mListener.onMp4TransFinished(mFilePath);
									}
								}
							});
						}
					}, new Action1<Throwable>() {

						// This failure path does the same teardown and reports finished, not an
						// error.
						@Override
						public void call(Throwable throwable) {
							setIsTransing(false);
							DevicePlayHelper.getInstance().stopRecord(mDeviceId, Category.MP4_TRANS);
							DevicePlayHelper.getInstance().stopPlayDevice(Category.MP4_TRANS, mDeviceId);
							DevicePlayHelper.getInstance().removeVideoRawDataCallback(Category.MP4_TRANS, mDeviceId);
							DevicePlayHelper.getInstance().removeAudioRawDataCallback(Category.MP4_TRANS, mDeviceId);
							mCloudPlayer.stop();

							Observable.just(null)
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Action1<Object>() {
								@Override
								public void call(Object o) {
									if (mListener != null) {
										mListener.onMp4TransFinished(mFilePath);
									}
								}
							}, new Action1<Throwable>() {
								@Override
								public void call(Throwable throwable) {
									if (mListener != null) {
										mListener.onMp4TransFinished(mFilePath);
									}
								}
							});
						}
					});
				}
			}
		});

		// Each received buffer looks up the MP4_TRANS raw-data callback again and is dropped when
		// none is registered.
		mCloudPlayer.playVideoRawByCloudRecordPlayInfo(
				CloudRecordStorageType.FILE_STORAGE, mInfo,
				new CloudRecordPlayback.RawLiveVideoReceiver() {

					@Override
					public void onReceive(int channel, int format,
							long timeStamp, boolean isKeyFrame, byte[] buffer) {
						AvData data = new AvData();
						data.setCh_no(channel);
						data.setData(buffer);
						data.setData_type(DataType.VIDEO_DATA);
						data.setKey_frame(isKeyFrame ? 1 : 0);
						data.setSize(buffer.length);
						// The long timestamp is cast to int, keeping only its low 32 bits.
						data.setTime_stamp((int)timeStamp);
						data.setData_code(DataCode.getDataCode(format));

						OnVideoDataCallback callback = DevicePlayHelper
								.getInstance().getVideoRawDataCallback(
										Category.MP4_TRANS, mDeviceId);

						if (callback != null) {
							callback.onRecieve(mDeviceId, MsgType.video_stream,
									data);
						}
						// Reports a fixed 50 on each video buffer, not a measured fraction of the
						// recording.
						if (mListener != null) {
							mListener.onMp4TransProcessing(50);
						}

					}

					@Override
					public void onReceiveEnd(
							OnCloudRecordPlaybackStateListener playbackStateListener) {
					}
				}, new CloudRecordPlayback.LiveAudioReceiver() {
					@Override
					public void onReceiveAudio(byte[] buffer) {

						OnAudioDataCallback callback = DevicePlayHelper
								.getInstance().getAudioRawDataCallback(
										Category.MP4_TRANS, mDeviceId);
						if (callback != null) {
							AvData data = new AvData();
							// Audio always goes out as channel 1, with no timestamp or key-frame
							// flag set.
							data.setCh_no(1);
							data.setData(buffer);
							data.setData_type(DataType.AUDIO_DATA);
							data.setSize(buffer.length);
							data.setData_code(DataCode.getDataCode(101));

							callback.onRecieve(mDeviceId,
									MsgType.audio_stream, data);
						}
					}
				}, new OnCloudRecordPlaybackStateListener() {

					// Cancels the duration timer first so it cannot report finished after an
					// error. Teardown runs on the callback's thread; the main thread then cancels
					// the timeout and reports the error.
					@Override
					public void onPlaybackError(Exception e) {

						if (recordSubscription != null) {
							recordSubscription.unsubscribe();
						}
						setIsTransing(false);
						DevicePlayHelper.getInstance().stopRecord(mDeviceId, Category.MP4_TRANS);
						DevicePlayHelper.getInstance().stopPlayDevice(Category.MP4_TRANS, mDeviceId);
						DevicePlayHelper.getInstance().removeVideoRawDataCallback(Category.MP4_TRANS, mDeviceId);
						DevicePlayHelper.getInstance().removeAudioRawDataCallback(Category.MP4_TRANS, mDeviceId);
						mCloudPlayer.stop();
						Observable.just(null)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Action1<Object>() {
							@Override
							public void call(Object o) {
								cancelTimeOutListener();
								if (mListener != null) {
									mListener.onMp4TransError();
								}
							}
						}, new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								cancelTimeOutListener();
							}
						});

					}

					// The normal end of playback does nothing; completion comes only from the
					// duration timer.
					@Override
					public void onPlaybackEnd() {

					}
				}
				, true);
	}

}
