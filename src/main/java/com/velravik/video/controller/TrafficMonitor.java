/*
 * Holds a running byte total for one id. addTrafficStat adds to the total under the object lock
 * and returns the new value, and cleanTrafficStat resets it to zero.
 */
package com.velravik.video.controller;

import rx.Subscription;

class TrafficMonitor {

	private Unit mUnit = Unit.SECOND;
	private Subscription trafficSubscribe = null;

	private String id;
	private TrafficMonitor(String id, Unit unit) {
		this.id = id;
		lastTimeMillis = 0;
		lastSize = 0;
		mUnit = unit;
	}


	public static TrafficMonitor get(String id) {
		return new TrafficMonitor(id, Unit.SECOND);
	}
	
	public static TrafficMonitor get(String id, Unit unit) {
		return new TrafficMonitor(id, unit);
	}

	private long lastTimeMillis;
	private long lastSize;

	public synchronized long addTrafficStat(long timeMillis, long size) {
		lastSize += size;
		return lastSize;
	}
	public synchronized void cleanTrafficStat() {
		lastSize = 0;
	}


	public long getTrafficStat() {
		return lastSize;
	}

	public long getTrafficStatNow() {
		return lastSize;
	}


	/**
	 * Period lengths in milliseconds, each built from the one before: MINUTE is 60 × 1000 = 60000,
	 * HOUR is 3600000, and DAY is 24 × 3600000 = 86400000.
	 */
	public enum Unit {
		MILLIS_SECOND(1), SECOND(1 * 1000), MINUTE(60 * SECOND.value()), HOUR(60
				* MINUTE.value()), DAY(24 * HOUR.value());

		private long value;

		private Unit(long v) {
			this.value = v;
		}

		public long value() {
			return value;
		}
	}


}
