/*
 * Runs frame tasks on a lazily built thread pool and keeps a list of submitted tasks that have not
 * yet reported finishing. executorTask sets itself as the task's manager, ignores a submission
 * whose tag matches a task that is still running, and replaces a matching task that has stopped.
 * taskExecuteOver removes a task from the list. release clears the list but leaves the pool alone.
 */
package com.velravik.video.thumb.task;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BaseObtainFrameTaskManager<T extends AbstractObtainFrameTask<T>> {
    public static final String TAG = "BaseObtainFrameTaskManager";
    private static final int DEFAULT_MAX_TASK_SIZE = 3;

    private int mMaxSize = DEFAULT_MAX_TASK_SIZE;

    /**
     * 待执行线程池
     */
    public ExecutorService mExecutor;

    /**
     * 运行的在任务列表
     */
    public CopyOnWriteArrayList<T> mRunningTaskList = new CopyOnWriteArrayList<>();

    public void setMaxSize(int maxSize) {
        this.mMaxSize = maxSize;
    }

    public void executorTask(T task) {
        task.setTaskManager(this);
        if (mRunningTaskList == null) {
            mRunningTaskList = new CopyOnWriteArrayList<>();
        }

        // indexOf uses the tag-based equals, so this finds any listed task with the same tag, not
        // only this exact object.
        int taskIndex = mRunningTaskList.indexOf(task);
        if (taskIndex >= 0) {
            T orgTask = mRunningTaskList.get(taskIndex);
            if (orgTask != null && orgTask.isRunning()) {
                // 正在执行的任务列表中，已经指向相同的设备，不做处理
                return;
            } else {
                //执行完毕的任务列表中，已经指向相同的设备，直接移除
                mRunningTaskList.remove(orgTask);
                mRunningTaskList.add(task);
            }
        } else {
            mRunningTaskList.add(task);
        }

        if (mExecutor == null) {
            // The pool has no core threads and up to five workers, which exit after three idle
            // seconds, plus a queue of three. Once the workers and queue are full, the oldest
            // queued task is dropped to make room for the new one.
            mExecutor = new ThreadPoolExecutor(0, 5, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue(DEFAULT_MAX_TASK_SIZE), new ThreadPoolExecutor.DiscardOldestPolicy());
        }
        mExecutor.execute(task);
    }

    /**
     * Returns true only when a task with the same tag was in the list and has been removed.
     */
    public boolean taskExecuteOver(T task) {
        if (mRunningTaskList != null) {
            return mRunningTaskList.remove(task);
        }
        return false;
    }

    public void release() {
        if (mRunningTaskList != null) {
            mRunningTaskList.clear();
        }
    }
}
