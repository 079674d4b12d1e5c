/*
 * Executor that hands work straight to the pool while fewer than five pool threads are busy, and
 * otherwise parks it in a deque of up to eight. Each wrapped task, when it finishes, moves the
 * newest parked task into the pool. Waiting work therefore runs newest-first, and the oldest
 * parked task is dropped on overflow.
 */
package com.velravik.video.thumb.task;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * LRU双端队列线程池
 * 处理逻辑如下:如果线程不满,直接交给线程池处理, 否则放入缓存队列
 * 执行完了之后, 从队列的从最后拿对象执行.
 */
public class LruDequeExecutor implements Executor {
    private BlockingDeque<Runnable> mDeque;
    private ThreadPoolExecutor mExecutor;

    private static final int DEFAULT_SIZE = 8;
    private static final int MAX_EXECUTE_ONE_TIME = 5;

    public LruDequeExecutor() {
        mDeque = new LinkedBlockingDeque<>(DEFAULT_SIZE);
        // With five core threads and an unbounded queue, the pool never grows past five threads
        // and never rejects work, so the deque is the only limit on waiting work.
        mExecutor = new ThreadPoolExecutor(MAX_EXECUTE_ONE_TIME, 10,
                20, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    @Override
    public void execute(final Runnable command) {
        Runnable mCommand = new Runnable() {
            @Override
            public void run() {
                command.run();
                // 执行完判断有没有等待执行的缓存线程
                pollLastRunnableIntoPoll();
            }
        };
        // 如果活动线程小于设定的最大线程数，则直接交给线程池执行
        if (mExecutor.getActiveCount() < MAX_EXECUTE_ONE_TIME) {
            mExecutor.execute(mCommand);
        } else { // 否则放入缓存线程队列
            // 如果缓存线程已满，则移除最老的，然后插入新的任务
            if (mDeque.size() == DEFAULT_SIZE) {
                mDeque.pollFirst();
            }
            // 插入新的任务
            mDeque.offerLast(mCommand);
        }
    }

    /**
     * Tasks taken from the deque are themselves wrapped, so each one pulls the next when it
     * finishes, and the chain runs until the deque is empty.
     */
    public void pollLastRunnableIntoPoll() {
        Runnable lastTask = mDeque.pollLast();
        if (lastTask != null) {
            mExecutor.execute(lastTask);
        }
    }
}
