/*
 * Estimates a video frame rate from a sliding window of strictly increasing frame timestamps.
 * offer appends each new stamp and evicts the oldest once the window is full, and getFrameRate
 * averages the gaps and returns 15 whenever the result falls outside 6 to 39 fps or cannot be
 * computed.
 */
package com.velravik.video.controller;

import com.velravik.sdk.device.util.LogTool;

import java.util.LinkedList;

public class FrameRateCalculateHelper {

	public static final int DEFAULT_FRAME_RATE = 15;

	private int mTotalSize;

	private LinkedList<Long> mCacheList;

	private int mFrameRate = -1;

	private int mChannel = -1;

	/**
	 * 
	 * @param channel
	 *            通道号
	 * @param size
	 *            计算时缓存帧的最大数量
	 * @param frameRate
	 *            默认帧率
	 */
	public FrameRateCalculateHelper(int channel, int size, int frameRate) {
		this.mTotalSize = size;
		this.mCacheList = new LinkedList<>();
		this.mChannel = channel;
	}

	public int getChannel() {
		return mChannel;
	}

	/**
	 * Only stamps greater than the last one are kept, so duplicates and stamps that go backwards
	 * are ignored.
	 */
	public synchronized void offer(long timeStamp) {
		if (mCacheList != null) {
			if (isUsefulTime(timeStamp)) {
				if (mCacheList.size() < mTotalSize) {
					mCacheList.add(timeStamp);
				} else {
					if (mCacheList.size() > 0) {
						mCacheList.removeFirst();
					}
					mCacheList.addLast(timeStamp);
				}
			}
		}
	}

	public synchronized void clear() {
		if (mCacheList != null) {
			mCacheList.clear();
		}
		this.mFrameRate = -1;
		this.mChannel = -1;
		this.mTotalSize = -1;
	}

	/**
	 * 获取帧率,内部有帧率矫正功能
	 */
	public int getFrameRate() {
		mFrameRate = calculateFrameRate();
		LogTool.e("frameRate", "frameRate = " + mFrameRate);
		return mFrameRate;
	}

	private synchronized int calculateFrameRate() {
		int sum = 0;
		long previousStamp = 0;
		if (mCacheList != null && mCacheList.size() > 1) {
			for (Long stamp : this.mCacheList) {
				if (previousStamp == 0) {
					previousStamp = stamp;
				} else {
					sum += (stamp - previousStamp);
					previousStamp = stamp;
				}
			}

			// The summed gaps are divided by the count of stamps, not gaps. For example, 50 stamps
			// 40 ms apart give 1960 / 50 = 39 ms and 1000 / 39 = 25 fps. Integer division makes
			// averageTime 0 when the sum is below the count, which yields the default.
			int averageTime = sum / mCacheList.size();
			if (averageTime != 0) {
				int fps = 1000 / averageTime;
				if (fps < 40 && fps > 5) {
					return fps;
				}
				return DEFAULT_FRAME_RATE;
			}
		}
		return DEFAULT_FRAME_RATE;
	}

	private synchronized boolean isUsefulTime(long currentTimeStamp) {
		if (this.mCacheList != null) {
			if (this.mCacheList.size() == 0) {
				return true;
			} else {
				return this.mCacheList.getLast() < currentTimeStamp;
			}
		}
		return false;
	}

}
