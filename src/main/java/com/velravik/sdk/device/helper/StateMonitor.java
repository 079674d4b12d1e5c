/*
 * Records which media activities are in use per device and channel, in a concurrent map keyed by
 * device ID, channel number and type name. watch and unwatch add and remove entries. Each
 * isPlaying method checks one type's key, getCurrentStateType tries every type, and clean empties
 * the map. One process-wide instance holds the map, so callers on different threads see the same
 * state.
 */
package com.velravik.sdk.device.helper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 状态监视器，
 * 无论是拉取实时视频、实时音频、还是录像回放等，
 * 都通过在map中放入相应状态（Type）来表该这个状态已经被占用了。
 */

public class StateMonitor {
    public enum Type {
        LIVE_VIDEO,
        LIVE_AUDIO,
        SD_RECORD,      //sdRecord修复播放
        BRIDETIA,
        LIVE_TALKBACK,  //对讲
    }

    private static StateMonitor mInstance;
    /**
     * Each value equals the type named at the end of its key, because watch stores the type under
     * its own name.
     */
    private ConcurrentHashMap<String, Type> mStateMap;

    private StateMonitor() {
        mStateMap = new ConcurrentHashMap<>();
    }

    public static StateMonitor getInstance() {
        if (mInstance == null) {
            synchronized (StateMonitor.class) {
                if (mInstance == null) {
                    mInstance = new StateMonitor();
                }
            }
        }
        return mInstance;
    }

    public void watch(Type type, String devId, int channel) {
        if (mStateMap != null) {
            // 此处的key由三部分构成，在其他地方的取值相应的key来取值的话要注意。
            String key = devId + Integer.toString(channel) + type.name();
            // Watching the same combination again overwrites the same entry, so a single unwatch
            // clears it.
            mStateMap.put(key, type);
        }
    }

    public void unwatch(Type type, String devId, int channel) {
        if (mStateMap != null) {
            // 此处的key由三部分构成，在其他地方的取值相应的key来取值的话要注意。
            String key = devId + Integer.toString(channel) + type.name();
            // Removing a key that is absent leaves the map unchanged.
            mStateMap.remove(key);
        }
    }

    public boolean isPlayingLiveVideo(String devId, int channel) {
        boolean result = false;
        if (mStateMap != null) {
            // 此处的key由三部分构成，在其他地方的取值相应的key来取值的话要注意。
            String key = devId + Integer.toString(channel) + Type.LIVE_VIDEO.name();
            Type type = mStateMap.get(key);
            if (type != null) {
                // A key only ever holds its own type, so a successful lookup is what decides the
                // result.
                if (type == Type.LIVE_VIDEO) {
                    result = true;
                }
            }
        }
        return result;
    }

    public boolean isPlayingLiveAudio(String devId, int channel) {
        boolean result = false;
        if (mStateMap != null) {
            // 此处的key由三部分构成，在其他地方的取值相应的key来取值的话要注意。
            String key = devId + Integer.toString(channel) + Type.LIVE_AUDIO.name();
            Type type = mStateMap.get(key);
            if (type != null) {
                if (type == Type.LIVE_AUDIO) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 检查是否正在对讲
     */
    public boolean isPlayingLiveTalkback(String devId, int channel) {
        boolean result = false;
        if (mStateMap != null) {
            String key = devId + Integer.toString(channel) + Type.LIVE_TALKBACK.name();
            Type type = mStateMap.get(key);
            if (type != null) {
                if (type == Type.LIVE_TALKBACK) {
                    result = true;
                }
            }
        }
        return result;
    }

    public boolean isPlayingCloudVideo(String devId, int channel) {
        boolean result = false;
        if (mStateMap != null) {
            // 此处的key由三部分构成，在其他地方的取值相应的key来取值的话要注意。
            String key = devId + Integer.toString(channel) + Type.BRIDETIA.name();
            Type type = mStateMap.get(key);
            if (type != null) {
                if (type == Type.BRIDETIA) {
                    result = true;
                }
            }
        }
        return result;
    }

    public boolean isPlayingSDRecordVideo(String devId, int channel) {
        boolean result = false;
        if (mStateMap != null) {
            // 此处的key由三部分构成，在其他地方的取值相应的key来取值的话要注意。
            String key = devId + Integer.toString(channel) + Type.SD_RECORD.name();
            Type type = mStateMap.get(key);
            if (type != null) {
                if (type == Type.SD_RECORD) {
                    result = true;
                }
            }
        }
        return result;
    }
    
    /**
     * 检查当前状态是几种类型的哪一种
     */
    public Type getCurrentStateType(String devId, int channel) {
        Type result = null;
        if (mStateMap != null) {
            // Every stored key carries a type suffix, so each type is looked up in turn.
            String key = devId + Integer.toString(channel);
            // Types are tried in declaration order, so when several are watched at once the first
            // in the enum wins. For example, LIVE_VIDEO is returned over LIVE_TALKBACK, and null
            // means none is watched.
            for (Type type : Type.values()) {
                result = mStateMap.get(key + type.name());
                if (result != null) {
                    break;
                }
            }
        }
        return result;
    }


    public void clean() {
        if (mStateMap != null) {
            // Drops the state of every device and channel at once, not just one entry.
            mStateMap.clear();
        }
    }
}
