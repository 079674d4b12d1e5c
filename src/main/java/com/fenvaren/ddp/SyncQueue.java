package com.fenvaren.ddp;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A pool of reusable buffers shared by one producer and one consumer. The producer takes a free
 * buffer (producerGet), fills it and hands it on (producerPut); the consumer takes filled buffers
 * (consumerGet) and gives them back as free (consumerPut).
 */
public class SyncQueue<T> {
    private final BlockingQueue<T> mFree;
    private final BlockingQueue<T> mFilled;

    /**
     * Both queues start empty, so producerGet returns null until buffers are seeded through
     * consumerPut. Capacity below 1 throws IllegalArgumentException.
     */
    public SyncQueue(int capacity) {
        mFree = new ArrayBlockingQueue<>(capacity);
        mFilled = new ArrayBlockingQueue<>(capacity);
    }

    /**
     * @return a free buffer, or null when none frees up within timeoutMs
     */
    public T producerGet(long timeoutMs) {
        try {
            return mFree.poll(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // The interrupt flag is restored so the caller's loop can see it and stop.
            Thread.currentThread().interrupt();
            return null;
        }
    }

    public void producerPut(T filled) {
        // Null is skipped because ArrayBlockingQueue rejects null elements.
        if (filled != null) {
            mFilled.offer(filled);
        }
    }

    /**
     * @return a filled buffer, or null when none arrives within timeoutMs
     */
    public T consumerGet(long timeoutMs) {
        try {
            return mFilled.poll(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    public void consumerPut(T free) {
        if (free != null) {
            mFree.offer(free);
        }
    }

    /**
     * Drops pending data: every filled buffer goes back to the free pool.
     */
    public synchronized void reset() {
        T item;
        // The filled buffers are only recycled, not cleared, so the producer must overwrite them.
        while ((item = mFilled.poll()) != null) {
            mFree.offer(item);
        }
    }
}
