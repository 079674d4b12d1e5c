/*
 * Schedules thumbnail-fetching tasks using three executors around one bounded priority queue. put
 * converts a ThumbTaskProxy into a versioned task on a single background thread, adds it under a
 * lock unless the queue already contains it, and signals a condition. After init, a scheduled
 * thread waits on that condition while the queue is empty, then polls one task per run and hands
 * it to a worker pool of up to ten threads. Ids of handed-off tasks stay in a shared list until
 * removeFinishedTaskId clears them. release shuts every pool down and closes BitmapLoader.
 */
package com.hw.velravik.camera.thumbnail;

import base.module.BaseApplication;

import com.hw.velravik.camera.thumbnail.alarm.GetAlarmThumbTaskVer1;
import com.hw.velravik.camera.thumbnail.alarm.GetAlarmThumbTaskVer2;
import com.hw.velravik.camera.thumbnail.alarm.GetAlarmThumbTaskVer3;
import com.hw.velravik.camera.thumbnail.alarm.GetAlarmThumbTaskVer4;
import com.hw.velravik.camera.thumbnail.alarm.ThumbTaskProxy;
import com.hw.velravik.camera.thumbnail.queue.MinMaxPriorityQueue0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ThumbTaskManager {
    private static final String TAG = "ThumbTaskManager";
    private static volatile ThumbTaskManager thumbTaskManager = null;

    private MinMaxPriorityQueue0<ThumbTask> queue;//线程池对列
    private ThreadPoolExecutor workThreadPool;//增加缩略图线程池
    private ScheduledThreadPoolExecutor takeThreadPool;//对列调度线程池
    private ExecutorService putThreadPool;//任务预处理队列
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();// 获得当前设备的CPU 个数
    /**
     * A core size of 0 with a 3-second keep-alive lets every worker thread exit when idle; at most
     * 10 tasks run at once.
     */
    private static final int CORE_POOL_SIZE = 0;
    private static final int MAX_POOL_SIZE = 10;
    private static final long KEEP_ALIVE_SECONDS = 3L;
    private ThreadFactory THREAD_FACTORY;
    /**
     * An id stays here from hand-off until removeFinishedTaskId, and while present it blocks any
     * task with the same id from running.
     */
    private List<String> runningTaskIdList;//需要线程安全

    /**
     * Guards queue access between the put thread and the take thread; notEmpty wakes the take
     * thread when put leaves the queue non-empty.
     */
    private final Lock lock = new ReentrantLock();
    private final Condition notEmpty = lock.newCondition();

    public static ThumbTaskManager getInstance() {
        if (thumbTaskManager == null) {
            synchronized (ThumbTaskManager.class) {
                if (thumbTaskManager == null) {
                    thumbTaskManager = new ThumbTaskManager();
                }
            }
        }
        return thumbTaskManager;
    }

    private ThumbTaskManager() {
        // Orders tasks by getPriority, so a priority 5 task compares greater than a priority 2
        // one. The queue holds at most 10 tasks.
        queue = MinMaxPriorityQueue0.orderedBy(new Comparator<ThumbTask>() {
            @Override
            public int compare(ThumbTask lhs, ThumbTask rhs) {
                if (lhs.getPriority() > rhs.getPriority()) {
                    return 1;
                } else if (lhs.getPriority() < rhs.getPriority()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        }).maximumSize(10).create();
        // Names threads ThumbTaskThread#0, #1 and so on. The counter is shared by the worker pool
        // and the put executor, which both use this factory.
        THREAD_FACTORY = new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "ThumbTaskThread#" + mCount.getAndIncrement());
            }
        };
        /*
	     * workQueue 设置为SynchronousQueue ，同步对队列，SynchronousQueue
	     * 没有容量，不是一个真正的队列，而是一种移交机制。要将一个元素放入SynchronousQueue中 ， 必须有另一个线程正在等待接受这个元素。
	     * 如果没有线程等待，并且线程池的当前大小小于最大值 ，当前线程将创建一个新的线程，否则按照饱和策略，这个任务被拒绝
	     */
        workThreadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), THREAD_FACTORY);
        // One scheduler thread runs the take loop, and one put thread handles each put in arrival
        // order.
        takeThreadPool = new ScheduledThreadPoolExecutor(1);
        putThreadPool = Executors.newSingleThreadExecutor(THREAD_FACTORY);
        runningTaskIdList = Collections.synchronizedList(new ArrayList<String>());
    }

    /**
     * Must be called before any task runs; until then put only fills the queue. Each extra call
     * schedules another take loop.
     */
    public void init() {
        take();
    }

    /**
     * Picks the task class matching the proxy version and passes it the application context, id,
     * priority and that version's parameter; any other version yields null.
     */
    private ThumbTask getThumbTaskFromPushMsg(ThumbTaskProxy proxy) {
        if (proxy.getVer() == ThumbTaskProxy.ThumbTaskVer.Ver1) {
            GetAlarmThumbTaskVer1 task = new GetAlarmThumbTaskVer1(BaseApplication.get(), proxy.getTaskId(), proxy.getTaskPriority(), proxy.getVer1Param());
            return task;
        } else if (proxy.getVer() == ThumbTaskProxy.ThumbTaskVer.Ver2) {
            GetAlarmThumbTaskVer2 task = new GetAlarmThumbTaskVer2(BaseApplication.get(), proxy.getTaskId(), proxy.getTaskPriority(), proxy.getVer2Param());
            return task;
        } else if (proxy.getVer() == ThumbTaskProxy.ThumbTaskVer.Ver3) {
            GetAlarmThumbTaskVer3 task = new GetAlarmThumbTaskVer3(BaseApplication.get(), proxy.getTaskId(), proxy.getTaskPriority(), proxy.getVer3Param());
            return task;
        } else if (proxy.getVer() == ThumbTaskProxy.ThumbTaskVer.Ver4) {
            GetAlarmThumbTaskVer4 task = new GetAlarmThumbTaskVer4(BaseApplication.get(), proxy.getTaskId(), proxy.getTaskPriority(), proxy.getVer4Param());
            return task;
        } else {
            return null;
        }
    }

    /**
     * Returns at once. Conversion and queueing happen on the put thread while holding lock, so
     * they never interleave with a take run.
     */
    public synchronized void put(final ThumbTaskProxy proxy) {
        putThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                lock.lock();
                try {
                    ThumbTask task = getThumbTaskFromPushMsg(proxy);
                    if (task != null) {
                        // Duplicates, as judged by queue.contains, are not added again.
                        if (!queue.contains(task)) {
                            enqueue(task);
                        }
                    }
                    // Signals even when the task was null or a duplicate, as long as earlier tasks
                    // are still waiting.
                    if (queue.size() > 0) {
                        notEmpty.signal();
                    }
                } finally {
                    lock.unlock();
                }
            }
        });
    }

    private void enqueue(ThumbTask task) {
        ThumbTask removedTask = queue.evictSmallestIfFull(task);
    }

    /**
     * Called only from the take loop while lock is held.
     */
    private synchronized void submit() {
        ThumbTask task = queue.pollLast();
        if (task != null) {
            // A task whose id is still running is dropped here, since it has already been removed
            // from the queue.
            if (runningTaskIdList.contains(task.getId())) {
                return;
            } else {
                boolean isAddedToThreadPool = true;
                try {
                    workThreadPool.execute(task);
                } catch (RejectedExecutionException e) {
                    enqueue(task);
                    isAddedToThreadPool = false;
                }
                // The id is recorded only after a successful hand-off, so rejected tasks are never
                // marked as running.
                if (isAddedToThreadPool) {
                    runningTaskIdList.add(task.getId());
                }
            }
        }
    }

    private synchronized void take() {
        // Fixed delay: the first run starts after 2 seconds and each next run 1 second after the
        // previous one ends; each run submits at most one task.
        takeThreadPool.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                lock.lock();
                try {
                    // await releases lock while waiting so put can add tasks. The loop rechecks
                    // size after every wake, and an interrupt just resumes waiting.
                    while (queue.size() <= 0) {
                        try {
                            notEmpty.await();
                        } catch (InterruptedException e) {
                        }
                    }
                    submit();
                } finally {
                    lock.unlock();
                }
            }
        }, 2, 1, TimeUnit.SECONDS);
    }

    /**
     * shutdownNow interrupts running work and the fields are set to null; the singleton instance
     * itself is not reset.
     */
    public synchronized void release() {
        if (workThreadPool != null) {
            workThreadPool.shutdownNow();
            workThreadPool = null;
        }
        if (putThreadPool != null) {
            putThreadPool.shutdownNow();
            putThreadPool = null;
        }
        if (takeThreadPool != null) {
            takeThreadPool.shutdownNow();
            takeThreadPool = null;
        }
        // Closes the shared BitmapLoader too, after which its disk methods return early.
        BitmapLoader.getInstance(BaseApplication.mContext).close();
    }

    /**
     * Must be called when a task ends; otherwise its id stays listed and submit drops later tasks
     * with that id.
     */
    public synchronized void removeFinishedTaskId(String finishedTaskId) {
        runningTaskIdList.remove(finishedTaskId);
    }
}
