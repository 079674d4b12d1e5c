package com.velravik.sdk.netport;

import com.velravik.sdk.utils.ContextUtil;

import java.util.List;

import okhttp3.Request;

/**
 * Finds a port of the platform that the current network lets through.
 */
public class NetPortManager {
    private static volatile NetPortManager sInstance;

    public static NetPortManager get() {
        if (sInstance == null) {
            synchronized (NetPortManager.class) {
                if (sInstance == null) {
                    sInstance = new NetPortManager();
                }
            }
        }
        return sInstance;
    }

    private NetPortManager() {
    }

    /**
     * A task for {@code request} on network {@code netId}; a task that found a port on that network
     * in the last 30 s is handed back instead, so it answers from its result.
     */
    public NetPortTask newTask(Request request, String netId) {
        NetPortCache cache = NetPortCache.get();
        NetPortTask cached = cache.getTask(netId);
        // Only a cached task that still reports usable() is reused; otherwise a fresh task runs on
        // the shared pool.
        if (cached != null && cached.usable()) {
            return cached;
        }
        return new NetPortTask(request, netId, cache, ExecutorFactory.taskExecutor());
    }

    /**
     * The port last found usable on network {@code netId}, else the first default https port.
     */
    public int getUsablePort(String netId) {
        NetPortCache cache = NetPortCache.get();
        // Loads the disk cache first so ports found in earlier runs count; later calls do not
        // reload it.
        cache.startDiskCache(ContextUtil.get().getContext());
        List<Integer> usable = cache.getUsablePorts(netId);
        if (!usable.isEmpty()) {
            // The last entry of the list wins, e.g. [443, 8443] gives 8443.
            return usable.get(usable.size() - 1);
        }
        return NetportConstant.DEFAULT_HTTPS_PORTS[0];
    }
}
