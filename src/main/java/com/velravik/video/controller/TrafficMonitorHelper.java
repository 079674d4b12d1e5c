/*
 * Keeps four TrafficMonitors for one device, labelled second, minute, hour and day, and adds every
 * reported byte count to all of them. startMonitor runs an RxJava interval that, once per second
 * on the Android main thread, gives the listener the second total as text and then resets all four
 * totals. stopMonitor ends the interval, drops the listener and resets the totals.
 * RawDataProcessor feeds it through addTrafficStat and reads it through getPrettyTrafficStat.
 */
package com.velravik.video.controller;

import android.content.Context;

import com.velravik.sdk.device.util.LogTool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TrafficMonitorHelper {

	private ArrayList<TrafficMonitor> monitors;

	private Context mCtx;
	private String mId;

	private Subscription mSubscribe;
	private OnTrafficMonitorListener mOnTrafficListener;
	
	public static TrafficMonitorHelper newTrafficMonitorHelper(Context ctx, String id) {
		return new TrafficMonitorHelper(ctx, id);
	}

	public TrafficMonitorHelper(Context ctx, String id) {
		mCtx = ctx;
		mId = id;
		registerMonitor(id);
	}

	public void startMonitor(String id, OnTrafficMonitorListener onTrafficMonitorListener) {
		mOnTrafficListener = onTrafficMonitorListener;
		// Only one interval runs at a time. A second call just replaces the listener, which each
		// tick reads fresh from the field.
		if (mSubscribe == null) {
			mSubscribe = Observable.interval(1000, 1000,
				TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Long>() {
					@Override
					public void call(Long aLong) {
						if (mOnTrafficListener != null) {
							mOnTrafficListener.onTrafficStatistics(mId, getPrettyTrafficStat(TrafficMonitor.Unit.SECOND));
						}
						// Resetting after each report makes every tick cover only the bytes added
						// since the previous tick; for example, 3000 bytes in that second shows as
						// 2.93KB/s.
						cleanTrafficStat();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// Under RxJava rules an error ends the interval. mSubscribe stays set, so
						// startMonitor will not restart the interval until stopMonitor clears it.
						LogTool.e("TrafficMonitorHelper",
							"e:" + throwable.getMessage());
					}
				});
		}
	}

	public void stopMonitor(String id) {
		mOnTrafficListener = null;
		if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
			mSubscribe.unsubscribe();
		}
		mSubscribe = null;
		if (monitors != null) {
			for (TrafficMonitor monitor : monitors) {
				monitor.cleanTrafficStat();
			}
		}
	}

	private void registerMonitor(String id) {
		// List positions 0 to 3 hold the second, minute, hour and day monitors, and the getters
		// below index by this order.
		monitors = new ArrayList<TrafficMonitor>();
		monitors.add(generateSecondMonitor(id));
		monitors.add(generateMinuteMonitor(id));
		monitors.add(generateHourMonitor(id));
		monitors.add(generateDayMonitor(id));
	}

	public void addTrafficStat(long timeMillis, long size) {
		for (TrafficMonitor monitor : monitors) {
			addTrafficStat(monitor, timeMillis, size);
		}
	}

	// 按统计周期返回累计流量
	public long getTrafficStat(TrafficMonitor.Unit unit) {
		// MILLIS_SECOND has no monitor and falls through to 0.
		switch (unit) {
			case SECOND:
				return monitors.get(0).getTrafficStat();
			case MINUTE:
				return monitors.get(1).getTrafficStat();
			case HOUR:
				return monitors.get(2).getTrafficStat();
			case DAY:
				return monitors.get(3).getTrafficStat();
			default:
				break;
		}
		return 0;
	}

	// 按统计周期返回当前累计流量
	public long getTrafficStatNow(TrafficMonitor.Unit unit) {
		switch (unit) {
			case SECOND:
				return monitors.get(0).getTrafficStatNow();
			case MINUTE:
				return monitors.get(1).getTrafficStatNow();
			case HOUR:
				return monitors.get(2).getTrafficStatNow();
			case DAY:
				return monitors.get(3).getTrafficStatNow();
			default:
				break;
		}
		return 0;
	}

	public String getPrettyTrafficStat(TrafficMonitor.Unit unit) {
		long size = getTrafficStat(unit);
		return sizeConverter(size) + "/s";
	}

	public void cleanTrafficStat() {
		for (TrafficMonitor monitor : monitors) {
			monitor.cleanTrafficStat();
		}
	}

	/**
	 * Scales by 1024 and formats with the pattern #.00, which always gives two decimals and uses
	 * the default locale's separator. For example, 1536 becomes 1.50KB and 512 becomes 512.00B,
	 * while 0 returns 0B with no decimals.
	 */
	public static String sizeConverter(long size) {
		long FormatBase = 1024;
		DecimalFormat df = new DecimalFormat("#.00");
		if (size == 0) {
			return "0B";
		} else if (size < FormatBase) {
			return df.format((double) size) + "B";
		} else if (size < FormatBase * FormatBase) {
			return df.format((double) size / FormatBase) + "KB";
		} else if (size < FormatBase * FormatBase * FormatBase) {
			return df.format((double) size / (FormatBase * FormatBase)) + "MB";
		} else {
			return df.format((double) size / (FormatBase * FormatBase * FormatBase))
					+ "GB";
		}
	}

	private void addTrafficStat(TrafficMonitor monitor, long time, long size) {
		monitor.addTrafficStat(time, size);
	}

	public TrafficMonitor generateSecondMonitor(String id) {
		return TrafficMonitor.get(id, TrafficMonitor.Unit.SECOND);
	}

	public TrafficMonitor generateMinuteMonitor (String id) {
		return TrafficMonitor.get(id, TrafficMonitor.Unit.MINUTE);
	}

	public TrafficMonitor generateHourMonitor(String id) {
		return TrafficMonitor.get(id, TrafficMonitor.Unit.HOUR);
	}

	public TrafficMonitor generateDayMonitor(String id) {
		return TrafficMonitor.get(id, TrafficMonitor.Unit.DAY);
	}

	public interface OnTrafficMonitorListener {
		void onTrafficStatistics(String deviceId, String prettyTraffic);
	}
}
