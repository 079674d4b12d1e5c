/*
 * Manager for device-thumbnail tasks, reached through a lazily created shared instance. Callers
 * can replace that instance with setSingleInstance, for example with one made by Builder. The
 * overrides pass straight through to the base manager, and release clears the running-task list
 * just as the base does.
 */
package com.velravik.video.thumb.task.obtianDeviceThumb;

import com.velravik.video.thumb.task.BaseObtainFrameTaskManager;

public class PreObtainDeviceThumbTaskManager extends BaseObtainFrameTaskManager<PreObtainDeviceThumbTask> {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile PreObtainDeviceThumbTaskManager mInstance;

    private PreObtainDeviceThumbTaskManager() {

    }

    public static void setSingleInstance(PreObtainDeviceThumbTaskManager instance) {
        mInstance = instance;
    }

    public static PreObtainDeviceThumbTaskManager getInstance() {
        if (mInstance == null) {
            synchronized (PreObtainDeviceThumbTaskManager.class) {
                if (mInstance == null) {
                    mInstance = new PreObtainDeviceThumbTaskManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void setMaxSize(int maxSize) {
        super.setMaxSize(maxSize);
    }

    @Override
    public void executorTask(PreObtainDeviceThumbTask task) {
        super.executorTask(task);
    }

    @Override
    public boolean taskExecuteOver(PreObtainDeviceThumbTask task) {
        return super.taskExecuteOver(task);
    }

    @Override
    public void release() {
        if (mRunningTaskList != null){
            mRunningTaskList.clear();
        }
    }

    public static class Builder {
        private int maxSize;

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /**
         * maxSize is zero if setMaxSize was never called. The built manager is not installed as
         * the shared instance unless passed to setSingleInstance.
         */
        public PreObtainDeviceThumbTaskManager builder() {
            PreObtainDeviceThumbTaskManager manager = new PreObtainDeviceThumbTaskManager();
            manager.setMaxSize(maxSize);
            return manager;
        }
    }
}
