/*
 * Keeps two port lists per network key, usable and failed, in memory. It mirrors them into the
 * "netport" SharedPreferences as comma-joined strings stored under usable_ and failed_ keys.
 * startDiskCache must run before the InDisk methods write anything, and it merges the stored lists
 * into memory once. Marking a port usable takes it out of that network's failed list, and the
 * reverse. Memory and disk are updated by separate calls, so a caller that wants both must make
 * both calls. The cache also holds the last task stored for each network key.
 */
package com.velravik.sdk.netport;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Usable and failed ports per network, in memory and in the "netport" preferences, and the
 * finished detection tasks per network and host.
 */
public class NetPortCache {
    private static final String SP_NAME = "netport";
    private static final String USABLE = "usable_";
    private static final String FAILED = "failed_";
    /**
     * Singleton, published through volatile with double-checked locking in get().
     */
    private static volatile NetPortCache sInstance;

    /**
     * Each list is a plain ArrayList that is locked on itself whenever it is read or changed.
     */
    private final Map<String, List<Integer>> mUsablePorts = new ConcurrentHashMap<>();
    private final Map<String, List<Integer>> mFailedPorts = new ConcurrentHashMap<>();
    private final Map<String, NetPortTask> mTasks = new ConcurrentHashMap<>();
    /**
     * Null until startDiskCache succeeds. While it is null, the InDisk methods return without
     * writing.
     */
    private SharedPreferences mSp;

    public static NetPortCache get() {
        if (sInstance == null) {
            synchronized (NetPortCache.class) {
                if (sInstance == null) {
                    sInstance = new NetPortCache();
                }
            }
        }
        return sInstance;
    }

    private NetPortCache() {
    }

    /**
     * Opens the disk cache once; the ports it holds join those in memory.
     */
    public synchronized void startDiskCache(Context context) {
        // A second call, or a null context, does nothing, so the stored lists are merged into
        // memory only once.
        if (mSp != null || context == null) {
            return;
        }
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : mSp.getAll().entrySet()) {
            String key = entry.getKey();
            // String.valueOf lets a stored value of any type reach parse.
            List<Integer> ports = parse(String.valueOf(entry.getValue()));
            // Example: key "usable_Home" holding "443,8443" adds 443 and 8443 to the usable list
            // of "Home". Keys with neither prefix are skipped.
            if (key.startsWith(USABLE)) {
                addAll(mUsablePorts, key.substring(USABLE.length()), ports);
            } else if (key.startsWith(FAILED)) {
                addAll(mFailedPorts, key.substring(FAILED.length()), ports);
            }
        }
    }

    public List<Integer> getUsablePorts(String ssid) {
        // Returns a copy, which is empty when nothing is known, so callers can change it without
        // touching the cache.
        return copy(mUsablePorts.get(key(ssid)));
    }

    public List<Integer> getFailedPorts(String ssid) {
        return copy(mFailedPorts.get(key(ssid)));
    }

    /**
     * A port that works is no longer a failed one, and the other way round.
     */
    public void addUsablePortInMem(String ssid, int port) {
        // Changes memory only. The disk copy needs addUsablePortInDisk as well.
        move(mFailedPorts, mUsablePorts, key(ssid), port);
    }

    public void addFailedPortInMem(String ssid, int port) {
        move(mUsablePorts, mFailedPorts, key(ssid), port);
    }

    public void addUsablePortInDisk(String ssid, int port) {
        // Changes preferences only. The port leaves the failed_ string and joins the usable_
        // string for this network.
        writeDisk(FAILED, USABLE, key(ssid), port);
    }

    public void addFailedPortInDisk(String ssid, int port) {
        writeDisk(USABLE, FAILED, key(ssid), port);
    }

    /**
     * The last task that found a usable port on the network.
     */
    public void putTask(String ssid, NetPortTask task) {
        mTasks.put(key(ssid), task);
    }

    public NetPortTask getTask(String ssid) {
        return mTasks.get(key(ssid));
    }

    /**
     * A null ssid maps to the empty key, because ConcurrentHashMap rejects null keys.
     */
    private static String key(String ssid) {
        return ssid == null ? "" : ssid;
    }

    private static List<Integer> copy(List<Integer> ports) {
        if (ports == null) {
            return new ArrayList<>();
        }
        // Copies under the same list lock that writers take, so the copy never sees a half-done
        // change.
        synchronized (ports) {
            return new ArrayList<>(ports);
        }
    }

    private static void addAll(Map<String, List<Integer>> map, String ssid, List<Integer> ports) {
        // Ports already in the list are skipped, so data loaded from disk does not duplicate ports
        // already in memory.
        for (int port : ports) {
            List<Integer> list = listOf(map, ssid);
            synchronized (list) {
                if (!list.contains(port)) {
                    list.add(port);
                }
            }
        }
    }

    private static List<Integer> listOf(Map<String, List<Integer>> map, String ssid) {
        List<Integer> list = map.get(ssid);
        if (list == null) {
            list = new ArrayList<>();
            map.put(ssid, list);
        }
        return list;
    }

    /**
     * static synchronized makes every move, on any map pair, run one at a time. Example: usable
     * [80, 443] and failed [8080], then addFailedPortInMem(ssid, 443) gives usable [80] and failed
     * [8080, 443].
     */
    private static synchronized void move(Map<String, List<Integer>> from, Map<String, List<Integer>> to,
                                          String ssid, int port) {
        List<Integer> fromList = from.get(ssid);
        if (fromList != null) {
            synchronized (fromList) {
                fromList.remove(Integer.valueOf(port));
            }
        }
        List<Integer> toList = listOf(to, ssid);
        synchronized (toList) {
            if (!toList.contains(port)) {
                toList.add(port);
            }
        }
    }

    /**
     * Reads both stored strings fresh, changes them and writes them back, all under the instance
     * lock.
     */
    private synchronized void writeDisk(String fromPrefix, String toPrefix, String ssid, int port) {
        if (mSp == null) {
            return;
        }
        // A missing key reads as an empty string and parses to an empty list.
        List<Integer> from = parse(mSp.getString(fromPrefix + ssid, ""));
        from.remove(Integer.valueOf(port));
        List<Integer> to = parse(mSp.getString(toPrefix + ssid, ""));
        if (!to.contains(port)) {
            to.add(port);
        }
        // Both keys go into one edit, so after apply the port is on one side only. A list that
        // ends up empty is stored as an empty string.
        mSp.edit().putString(fromPrefix + ssid, join(from)).putString(toPrefix + ssid, join(to)).apply();
    }

    private static List<Integer> parse(String text) {
        List<Integer> ports = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return ports;
        }
        // Each piece is trimmed. A piece for which getIntFromString returns Integer.MIN_VALUE is
        // dropped.
        for (String each : text.split(",")) {
            int port = NetPortUtil.getIntFromString(each.trim());
            if (port != Integer.MIN_VALUE) {
                ports.add(port);
            }
        }
        return ports;
    }

    private static String join(List<Integer> ports) {
        return TextUtils.join(",", ports);
    }
}
