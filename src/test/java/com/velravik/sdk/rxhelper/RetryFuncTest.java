/*
 * Robolectric test of RetryFunc. It feeds a fixed list of error responses into call() and counts
 * what the returned observable emits, one emission for each retry granted.
 */
package com.velravik.sdk.rxhelper;

import static org.junit.Assert.assertEquals;

import com.velravik.sdk.device.service.BaseCmdResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

/** Each command error either becomes a retry (one timer emission) or ends the retries. */
@RunWith(RobolectricTestRunner.class)
public class RetryFuncTest {

    private static BaseCmdResponse error(int code) {
        BaseCmdResponse response = new BaseCmdResponse();
        response.setCode(code);
        return response;
    }

    /**
     * setPeriod(1) keeps each timer short, and counting the emissions until the stream completes
     * gives the number of retries.
     */
    private static int retries(RetryFunc retryFunc, BaseCmdResponse... errors) {
        retryFunc.setPeriod(1);
        return retryFunc.call(Observable.from(errors)).count().toBlocking().single();
    }

    @Test
    public void error8005GrantsOneMoreRetryAndKeepsTheDefaultUnbounded() {
        // Two 8005 errors give two retries here, and three give three with the default
        // constructor, so no 8005 in either list ends the retrying.
        assertEquals(2, retries(new RetryFunc(1, 1, false), error(8005), error(8005)));
        assertEquals(3, retries(new RetryFunc(), error(8005), error(8005), error(8005)));
    }
}
