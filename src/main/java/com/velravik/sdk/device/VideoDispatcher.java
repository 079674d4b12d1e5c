/*
 * Fans video frames from the native layer out to per-device listeners on a separate worker thread.
 * The native layer calls mCallback, which drops frames while no listener is registered, lazily
 * creates a single-thread executor and one DispatchThread, and blocks while putting each frame
 * into an eight-slot queue. The worker takes frames one at a time and calls every listener
 * registered for that frame's device. When repair is running for the device, it feeds the frame's
 * timestamp to SdRepairHelper first. Registration methods synchronize on this object and keep
 * listeners in copy-on-write lists, so a dispatch already in progress works on a snapshot.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.bean.MediaDataPacket;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.helper.SdRepairHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 视频数据回调分发类
 */
public class VideoDispatcher implements ICallback<OnVideoDataCallback> {
    private long mLastTimeStampe = 0;
    private long mRealTimeDiff = 0;
    private Subscription mSubscribe;
    private int mFrameCount;

    private static final String TAG = "VideoDispatcher";
    private volatile Map<String, List<OnVideoDataCallback>> videoCache =
            new ConcurrentHashMap<>();
    /**
     * Capacity is 8 with fair ordering. Once eight frames are waiting, the native callback thread
     * blocks in putData until the worker takes one.
     */
    private ArrayBlockingQueue<MediaDataPacket> mBuffer =
            new ArrayBlockingQueue<>(8, true);

    private static final ThreadFactory THREADFACTORY = new ThreadFactory() {
        private AtomicInteger mThreadCount = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            // Threads are named VideoDispatcher#0, #1 and so on. The single-thread executor asks
            // for a new thread only when its worker thread dies.
            return new Thread(r, TAG + "#" + mThreadCount.getAndIncrement());
        }
    };
    private ExecutorService mPool;
    private DispatchThread mThread;

    VideoDispatcher(final DeviceManager deviceManager) {
        // mCallback is set by a field initializer, so it already exists when this constructor body
        // registers it with the native layer.
        deviceManager.native_registerVideoDataCallback(mCallback);
    }

    private void startCountFrame() {
        if (mSubscribe == null) {
            // The null check means a second call keeps the first interval, which resets
            // mFrameCount to 0 every second on the main thread.
            mSubscribe = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            mFrameCount = 0;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }

    private void stopCountFrame() {
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            // mSubscribe stays non-null after this, so a later startCountFrame does not subscribe
            // again.
            mSubscribe.unsubscribe();
        }
    }

    private OnVideoDataCallback mCallback = new OnVideoDataCallback() {

        @Override
        public void onRecieve(String devId, MsgType msgType, AvData data) {
            // Frames that arrive while no device has a listener are dropped before any thread or
            // queue is created.
            if (videoCache == null || videoCache.isEmpty()) {
                return;
            }

            if (mPool == null) {
                mPool = Executors.newSingleThreadExecutor(THREADFACTORY);
            }

            if (mThread == null) {
                mThread = new DispatchThread(mPool, mBuffer);
            }
            // This is called for each frame, but start returns at once while the worker is alive,
            // so the task is submitted once.
            mThread.start();
            try {
                mThread.putData(new MediaDataPacket(devId, msgType, data));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    };

    @Override
    public synchronized void register(String devId, OnVideoDataCallback cb) {
        if (videoCache == null) {
            videoCache = new ConcurrentHashMap<>();
        }
        List<OnVideoDataCallback> cbs = videoCache.get(devId);
        if (cbs == null) {
            cbs = new CopyOnWriteArrayList<>();
            videoCache.put(devId, cbs);
        }
        // Duplicates are checked with equals, while unregister and containCallback match by
        // reference.
        if (!cbs.contains(cb)) {
            cbs.add(cb);
        }
    }

    @Override
    public synchronized void unregister(String devId, OnVideoDataCallback cb) {
        if (videoCache == null) {
            return;
        }
        List<OnVideoDataCallback> callbacks = videoCache.get(devId);
        if (callbacks == null || callbacks.isEmpty()) {
            return;
        }
        int index = -1;
        for (int i = 0; i < callbacks.size(); i++) {
            if (callbacks.get(i) == cb) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            callbacks.remove(index);
        }
    }


    @Override
    public synchronized void unregisterAll(String devId) {
        if (videoCache == null) {
            return;
        }
        // The list is removed from the map before it is cleared. A dispatch already iterating it
        // keeps its copy-on-write snapshot, so those listeners may still get one more frame.
        List<OnVideoDataCallback> callbacks = videoCache.remove(devId);
        if (callbacks == null || callbacks.isEmpty()) {
            return;
        } else {
            callbacks.clear();
        }
    }

    @Override
    public synchronized int getCallbacksCount(String devId) {
        if (videoCache == null || videoCache.isEmpty()) {
            return 0;
        } else {
            List<OnVideoDataCallback> callbacks = videoCache.get(devId);
            return callbacks == null ? 0 : callbacks.size();
        }
    }

    @Override
    public synchronized void unregisterEveryThing() {
        // ConcurrentHashMap's key iteration is weakly consistent, so removing entries through
        // unregisterAll while looping does not throw.
        for (String devId : videoCache.keySet()) {
            unregisterAll(devId);
        }
    }

    @Override
    public boolean containCallback(String devId, OnVideoDataCallback callback) {
        if (videoCache == null) {
            return false;
        }
        List<OnVideoDataCallback> callbacks = videoCache.get(devId);
        if (callbacks == null || callbacks.isEmpty()) {
            return false;
        } else {
            for (int i = 0; i < callbacks.size(); i++) {
                if (callbacks.get(i) == callback) {
                    return true;
                }
            }
            return false;
        }


    }

    private void dispatchVideoCb(String devId, MsgType msgType, AvData data) {
        if (videoCache == null) {
            return;
        }
        List<OnVideoDataCallback> callbacks = videoCache.get(devId);
        if (callbacks == null || callbacks.isEmpty()) {
            return;
        }
        for (OnVideoDataCallback onVideoDataCb : callbacks) {
            if (onVideoDataCb != null) {
                // When repair is running for the device, handleData is called once per listener
                // before that listener gets the frame. With two listeners, handleData is called
                // twice for each frame.
                final boolean isStarted = SdRepairHelper.getInstance().isStarted
                        (devId);
                if (isStarted) {
                    SdRepairHelper.getInstance().handleData(devId, data
                            .getTime_stamp());
                    onVideoDataCb.onRecieve(devId, msgType, data);
                } else {
                    onVideoDataCb.onRecieve(devId, msgType, data);
                }
            }
        }

    }

    private class DispatchThread implements Runnable {
        private boolean isAlive;
        private ExecutorService mPool;
        ArrayBlockingQueue<MediaDataPacket> buffer;
        ReentrantLock lock;
        Condition notEmpty;
        Condition notFull;

        public DispatchThread(ExecutorService pool, ArrayBlockingQueue<MediaDataPacket> buffer) {
            this.mPool = pool;
            this.buffer = buffer;
            lock = new ReentrantLock(true);
            notEmpty = lock.newCondition();
            notFull = lock.newCondition();
        }

        public void start() {
            if (isAlive)
                return;
            isAlive = true;
            mPool.execute(this);
        }

        public void stop() {
            isAlive = false;
        }

        /**
         * Producer side: waits on notFull while the queue is full, then signals notEmpty. The
         * await releases the lock so the worker can drain the queue.
         */
        public void putData(MediaDataPacket data) throws InterruptedException {
            lock.lock();
            try {

                while (buffer.remainingCapacity() == 0) notFull.await();
                buffer.put(data);
                notEmpty.signalAll();
            } finally {
                lock.unlock();
            }
        }

        @Override
        public void run() {
            // The lock is held while listeners run, so putData waits for each dispatch to finish.
            // An interrupt ends the loop by clearing isAlive.
            while (isAlive) {
                lock.lock();

                try {
                    while (buffer.isEmpty()) notEmpty.await();

                    // The queue is known to be non-empty while the lock is held here, so take does
                    // not block.
                    final MediaDataPacket packet = buffer.take();
                    if (packet != null)
                        dispatchVideoCb(packet.devId, packet.type, packet.data);

                    notFull.signalAll();
                } catch (InterruptedException e) {
                    isAlive = false;
                } finally {
                    lock.unlock();
                }
            }
        }
    }
}
