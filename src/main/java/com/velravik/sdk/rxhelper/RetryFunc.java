/*
 * Decides, for each error a retrying Rx stream reports, whether to resubscribe after a delay or to
 * pass the error on. Each error is cast to BaseCmdResponse, so the stream must only report errors
 * of that type. The attempt counter and the limit are instance fields that are never reset, so one
 * instance serves one retry sequence. Error code 8005 raises the limit by one, once per instance.
 */
package com.velravik.sdk.rxhelper;

import com.velravik.sdk.device.service.BaseCmdResponse;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class RetryFunc implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private static final String TAG = "RetryFunc";
    private int maxRetryTimes = 3;
    private boolean backoff = false;
    private long delayBaseTime = 100;
    /**
     * Counts every error seen, including the final one that is passed on; needRetry increments it.
     */
    private int currentRetryTime = 0;
    private long period = 1000;
    private boolean hasIncrease = false;

    public RetryFunc() {
        // Makes retries effectively unlimited; with backoff left false, each wait is the fixed
        // period.
        this.maxRetryTimes = Integer.MAX_VALUE;
    }

    public RetryFunc(int maxRetryTimes, long baseDelayTime, boolean backoff) {
        this.maxRetryTimes = maxRetryTimes;
        this.backoff = backoff;
        this.delayBaseTime = baseDelayTime;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> cmdResponseObservable) {
        return cmdResponseObservable
                .flatMap(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable throwable) {
                        BaseCmdResponse cmdResponse = (BaseCmdResponse) throwable;
                        // error 8005 grants one extra retry, only once
                        if (cmdResponse.getCode() == 8005
                                && !hasIncrease) {
                            // Raise the limit before needRetry runs so the 8005 error itself can
                            // use the extra attempt. An unbounded limit (Integer.MAX_VALUE) stays
                            // as it is.
                            if (maxRetryTimes < Integer.MAX_VALUE) maxRetryTimes++;
                            hasIncrease = true;
                        }

                        if (!needRetry()) {
                            return Observable.error(throwable);
                        }

                        if (backoff) {
                            // needRetry has already incremented the counter, so with a base of 100
                            // ms the first wait is 2^1*100 = 200 ms, the second 400 ms and the
                            // third 800 ms.
                            return Observable.timer(getWaitTimeExp(currentRetryTime), TimeUnit.MILLISECONDS);
                        }

                        return Observable.timer(period, TimeUnit.MILLISECONDS);
                    }
                });
    }

    /**
     * Increments before comparing: with a limit of 3, calls one to three return true and the
     * fourth returns false, so the fourth error is passed on.
     */
    public boolean needRetry() {
        currentRetryTime++;
        if (currentRetryTime <= maxRetryTimes) {
            return true;
        }
        return false;
    }

    public long getWaitTimeExp(int retryCount) {
        // The double from Math.pow is cast to long before the multiply, so fractional results
        // cannot occur for non-negative counts.
        return (long) Math.pow(2, retryCount) * delayBaseTime;
    }

}
