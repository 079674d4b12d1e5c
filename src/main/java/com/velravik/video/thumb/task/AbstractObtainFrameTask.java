/*
 * Base for runnable frame tasks that a manager tracks by tag. Two tasks count as equal when their
 * tags match, and this is how the manager finds an earlier submission for the same target in its
 * list. Subclasses supply the frame handling, the running check, release and update notification.
 */
package com.velravik.video.thumb.task;

public abstract class AbstractObtainFrameTask<T extends AbstractObtainFrameTask<T>> implements Runnable {
    protected String mTag;

    protected BaseObtainFrameTaskManager<T> mTaskManager;


    public String getTag() {
        return mTag;
    }

    public void setTag(String mTag) {
        this.mTag = mTag;
    }

    public void setTaskManager(BaseObtainFrameTaskManager<T> manager) {
        this.mTaskManager = manager;
    }

    public BaseObtainFrameTaskManager<T> getTaskManager() {
        return mTaskManager;
    }

    /**
     * Equality rests only on the tag. A task whose tag is null equals nothing, not even itself, so
     * a task with a null tag is never matched as a duplicate.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof AbstractObtainFrameTask) {
            String tag = ((AbstractObtainFrameTask) (o)).getTag();
            if (tag == null) {
                return false;
            }
            return tag.equals(this.getTag());
        }
        return false;
    }

    public abstract boolean handlerData(int dataType, int frameType, long dataTagValue, boolean IFrame,
                                        byte[] jpgBuffer);

    public abstract boolean isRunning();

    public abstract void release();

    public abstract void notifyToUpdate(String fileName);

}
