package com.hw.velravik.camera.thumbnail;

/**
 * A thumbnail job identified by id (the push id); a larger priority runs first. Two tasks with
 * the same id are equal, so a queued id is not queued twice.
 */
public abstract class ThumbTask implements Runnable {
    protected final String id;
    /**
     * Not part of equality: a task with a queued id but another priority still counts as already
     * queued.
     */
    protected final long priority;

    protected ThumbTask(String id, long priority) {
        this.id = id;
        this.priority = priority;
    }

    public String getId() {
        return id;
    }

    public long getPriority() {
        return priority;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ThumbTask)) {
            return false;
        }
        // A null id equals only another null id, which matches hashCode mapping null to 0.
        return id != null ? id.equals(((ThumbTask) o).id) : ((ThumbTask) o).id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
