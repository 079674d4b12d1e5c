// Stand-in for HMS tasks' Task (com.huawei.hmf.tasks), which is not served here.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * The finished outcome of a service call: a result or an exception. Listeners are called on the
 * main thread.
 */
public final class Task<TResult> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final TResult mResult;
    private final Exception mException;

    private Task(TResult result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean isSuccessful() {
        return mException == null;
    }

    /** The result; throws when the call failed. */
    public TResult getResult() {
        if (mException != null) {
            throw new IllegalStateException("task failed", mException);
        }
        return mResult;
    }

    public Exception getException() {
        return mException;
    }

    /**
     * Every task here is already finished, unlike the library's, which may still be running when
     * listeners are added.
     */
    public Task<TResult> addOnSuccessListener(final OnSuccessListener<TResult> listener) {
        if (isSuccessful()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(mResult);
                }
            });
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
        if (!isSuccessful()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(mException);
                }
            });
        }
        return this;
    }
}
