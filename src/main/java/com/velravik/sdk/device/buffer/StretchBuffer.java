/*
 * Wraps a fixed-capacity blocking queue, using short timed waits for both writing and reading. The
 * constructor checks the requested size and derives a minimum size and a stretch size from it. The
 * lock, the state and the last-read time are kept as fields, and clear sets the state back to
 * NORMAL.
 */
package com.velravik.sdk.device.buffer;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 描述：     可修改长度的缓存区
 */
public class StretchBuffer<T> {
    private static final long READING_DELAY = 10L;

    private final int mMaxBufferSize;
    private final int mMinBufferSize;
    private int mStretchSize;

    private volatile ArrayBlockingQueue<T> mBuffer;
    private ReadWriteLock mLock = new ReentrantReadWriteLock();

    private ReadWriteState mState = ReadWriteState.NORMAL;
    private long mLastReadTime = -1;

    private enum ReadWriteState {
        WAIT_TO_READ,
        WAIT_TO_WRITE,
        NORMAL
    }

    /**
     * 创建缓存对象
     *
     * @param maxSize 缓存区最大大小
     */
    public StretchBuffer(int maxSize) {

        if (maxSize <= 0) {
            throw new IllegalArgumentException("illegal buffer size " + maxSize + " <=0 !");
        }

        // The queue capacity is 80 whatever maxSize is; maxSize only feeds the size fields below.
        mBuffer = new ArrayBlockingQueue<>(80);
        mMaxBufferSize = maxSize;
        if (maxSize <= 2) {
            mMinBufferSize = maxSize;
            mStretchSize = 0;
        } else {
            mMinBufferSize = 2;
            // Example: with maxSize 80, 78 is more than 80/4 = 20, so the stretch size is 20.
            mStretchSize = ((maxSize - mMinBufferSize) <= maxSize / 4) ? mMaxBufferSize - mMinBufferSize : maxSize / 4;
        }
    }


    public void write(T t) {
        try {
            // Waits up to 30 ms for free space. If the queue stays full, offer's false result is
            // ignored and the item is not stored.
            mBuffer.offer(t, (READING_DELAY * 3), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public T read() {
        try {
            // Waits up to 20 ms and returns null if nothing arrives or the wait is interrupted.
            return mBuffer.poll((READING_DELAY * 2), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isEmpty() {
        return mBuffer.isEmpty();
    }

    public void clear() {
        mBuffer.clear();

        mState = ReadWriteState.NORMAL;
    }

    public int size() {
        return mBuffer.size();
    }


}
