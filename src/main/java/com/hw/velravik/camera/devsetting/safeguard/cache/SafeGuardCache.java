/*
 * Keeps one process-wide map from device id to SafeGuardDetail, reached through a lazily built
 * singleton. updateCache stores a detail the first time its id is seen. Afterwards it copies the
 * new fields into the object already stored, so callers holding the earlier instance see the later
 * values. Lookups return the stored objects themselves, not copies.
 */
package com.hw.velravik.camera.devsetting.safeguard.cache;

import com.hw.velravik.camera.devsetting.safeguard.model.SafeGuardDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SafeGuardCache {

  /**
   * Marked volatile so that the double-checked lock below publishes a fully built instance to
   * other threads.
   */
  private static volatile SafeGuardCache mInstance;

  private SafeGuardCache() {
    // do nothing;
  }

  public static SafeGuardCache getInstance() {
    if (mInstance == null) {
      synchronized (SafeGuardCache.class) {
        if (mInstance == null) {
          mInstance = new SafeGuardCache();
        }
      }
    }
    return mInstance;
  }

  private ConcurrentHashMap<String, SafeGuardDetail> mCacheMap = new ConcurrentHashMap<>();

  public void updateCache(SafeGuardDetail safeGuardDetail) {
    if (safeGuardDetail == null) {
      return;
    }
    // ConcurrentHashMap rejects a null key, so a detail needs a device id before it can be cached.
    SafeGuardDetail cache = mCacheMap.get(safeGuardDetail.getDeviceId());
    if (cache == null) {
      mCacheMap.put(safeGuardDetail.getDeviceId(), safeGuardDetail);
    } else {
      // The existing entry is updated in place rather than replaced, so it keeps its identity for
      // anyone already holding it.
      cache.setDeviceId(safeGuardDetail.getDeviceId());
      cache.setGuardPlen(safeGuardDetail.getGuardPlen());
      cache.setMotionLevel(safeGuardDetail.getMotionLevel());
      cache.setSoundLevel(safeGuardDetail.getSoundLevel());
      cache.setSafeGuardStatus(safeGuardDetail.getSafeGuardStatus());
    }
  }

  public void updateCache(List<SafeGuardDetail> safeGuardDetails) {
    if (safeGuardDetails == null) {
      return;
    }
    for (SafeGuardDetail safeGuardDetail : safeGuardDetails) {
      updateCache(safeGuardDetail);
    }
  }

  public SafeGuardDetail getSafeGuardDetailByDeviceId(String deviceId) {
    return mCacheMap.get(deviceId);
  }

  /**
   * Ids with no cached entry are skipped, so the result can be shorter than the input. A null
   * input gives an empty list.
   */
  public List<SafeGuardDetail> getSafeGuardDetailByDeviceIds(List<String> deviceIds) {
    List<SafeGuardDetail> list = new ArrayList<>();
    if (deviceIds != null) {
      for (String devId : deviceIds) {
        SafeGuardDetail detail = mCacheMap.get(devId);
        if (detail != null) {
          list.add(detail);
        }
      }
    }
    return list;
  }
}
