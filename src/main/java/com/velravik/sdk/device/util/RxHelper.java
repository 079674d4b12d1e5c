/*
 * Runs a device command class by reflection and exposes its integer result as a single-item
 * Observable of the response. The public call methods choose the response object and a scheduler,
 * then hand off to _call. _call validates the inputs, invokes the command with retries on two
 * codes and writes the final code into the response. It emits the response on code 0 and signals
 * it as the error otherwise. findResponse supplies a response by naming convention when the caller
 * gives none.
 */
package com.velravik.sdk.device.util;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdRequest;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.StartVideo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class RxHelper<T extends BaseCmdResponse> {


    public RxHelper() {
    }

    private Observable<T> _call(final Class<? extends BaseCmd> cmdClass, final CmdDeviceInfo cmdDeviceInfo, final BaseCmdRequest request, final BaseCmdResponse response) {
        // Null inputs fail at assembly time as an error Observable, before any subscription or
        // thread switch.
        if (CheckUtil.checkNull(cmdDeviceInfo)) {
            return Observable.error(ExceptionUtil.getNullException(CmdDeviceInfo.class, "RxHelper.call"));
        }

        if (CheckUtil.checkNull(request)) {
            return Observable.error(ExceptionUtil.getNullException(BaseCmdRequest.class, "RxHelper.call"));
        }

        if (CheckUtil.checkNull(response)) {
            return Observable.error(ExceptionUtil.getNullException(BaseCmdResponse.class, "RxHelper.call"));
        }

        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                // Checked on each subscription; a true result fails without invoking the command.
                if (request.checkNull()) {
                    subscriber.onError(ExceptionUtil.getNullException(request.getClass(), "RxHelper.call request.checkNull is true"));
                } else {
                    Integer resultCode = 0;
                    LogTool.logCmd(cmdClass.getSimpleName() + " begin request:" + request.toString() + "; connect = " + cmdDeviceInfo.getConnectWay());
                    boolean coverCode = false;
                    // For StartVideo coverCode stays false, so the do-while body runs once
                    // whatever the code. The match is by simple name, so any class with that
                    // simple name is excluded.
                    if (!cmdClass.getSimpleName().equals(StartVideo.class.getSimpleName())) {
                        coverCode = true;
                    }
                    // codes 8009 and 8020 are retried, at most 3 attempts in total
                    int reTryTime = 3;
                    do {
                        try {
                            // A new command instance is made on each attempt. The call method is
                            // looked up by the runtime classes of the three arguments, so it must
                            // declare exactly those types. If reflection fails or the call throws,
                            // the exception is delivered to the subscriber as an error.
                            Object instance = cmdClass.newInstance();
                            Method callMethod = cmdClass.getMethod("call", cmdDeviceInfo.getClass(), request.getClass(), response.getClass());
                            resultCode = (Integer) callMethod.invoke(instance, cmdDeviceInfo, request, response);
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                            return;
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                            return;
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                            return;
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                            subscriber.onError(e.getCause() != null ? e.getCause() : e);
                            return;
                        }

                        // Trace: 8009, then 8020, then 8009 lowers reTryTime 3→2→1→0 and stops
                        // with 8009 as the result. Any other code, such as 0 on the second try,
                        // ends the loop at once. Attempts follow each other without delay.
                        if (resultCode == 8009 || resultCode == 8020) {
                            reTryTime--;
                            if (reTryTime == 0) {
                                coverCode = false;
                            }
                        } else {
                            coverCode = false;
                        }
                    } while (coverCode);

                    // The response carries the last attempt's code, whether it succeeded or not.
                    response.code = resultCode.intValue();

                    LogTool.logCmd("-----response : " + response.toString());
                    if (resultCode.intValue() == 0) {
                        LogTool.logCmd(cmdClass.getSimpleName() + " succ " + response.toString());
                        // The cast to T is unchecked, so a T that does not match the response's
                        // actual class fails later, in the subscriber's own code.
                        subscriber.onNext((T) response);
                        subscriber.onCompleted();
                    } else {
                        LogTool.logCmd("-----response code: " + resultCode);
                        // Code 2 also sends a local broadcast with the force_logout action through
                        // the SdkManager context, then errors like any other nonzero code.
                        if (resultCode.intValue() == 2) {
                            Intent intent = new Intent("com.velravik.video.force_logout");
                            LocalBroadcastManager.getInstance(SdkManager.get().getContext()).sendBroadcast(intent);
                        }
                        LogTool.logCmd(cmdClass.getSimpleName() + " fail " + response.getCode() + " ; " + response.toString());
                        // The response itself is the error, so BaseCmdResponse must be a
                        // Throwable; subscribers read the code from it.
                        subscriber.onError(response);
                    }
                    LogTool.logCmd("current thread id : " + Thread.currentThread().getId());
                }
            }
        });
    }

    public Observable<T> call(final Class<? extends BaseCmd> cmdClass, final CmdDeviceInfo cmdDeviceInfo, final BaseCmdRequest request, final BaseCmdResponse response) {
        // Each subscription runs the command on a fresh thread.
        return _call(cmdClass, cmdDeviceInfo, request, response).subscribeOn(Schedulers.newThread());
    }

    public Observable<T> call(final Class<? extends BaseCmd> cmdClass, final CmdDeviceInfo cmdDeviceInfo, final BaseCmdRequest request) {
        // request must be non-null, because its class is read here before _call can check it.
        return _call(cmdClass, cmdDeviceInfo, request, findResponse(request.getClass())).subscribeOn(Schedulers.newThread());
    }

    public Observable<T> callImmediate(final Class<? extends BaseCmd> cmdClass, final CmdDeviceInfo cmdDeviceInfo, final BaseCmdRequest request) {
        // Runs on the subscribing thread, which stays blocked through every attempt.
        return _call(cmdClass, cmdDeviceInfo, request, findResponse(request.getClass())).subscribeOn(Schedulers.immediate());
    }


    /**
     * Drops everything from the first "Request" and appends "Response", e.g. FooRequest →
     * service.response.FooResponse. A name without "Request" makes indexOf return -1, and
     * substring throws. A missing class or a failed instantiation yields a plain BaseCmdResponse.
     */
    public static BaseCmdResponse findResponse(Class<? extends BaseCmdRequest> requestClass) {
        String requestName = requestClass.getSimpleName();
        String responseName = requestName.substring(0, requestName.indexOf("Request")) + "Response";
        Class<? extends BaseCmdResponse> responseClass = null;
        try {
            responseClass = (Class<? extends BaseCmdResponse>) Class.forName("com.velravik.sdk.device.service.response." + responseName);
            if (responseClass != null) {
                try {
                    Object response = responseClass.newInstance();
                    return (BaseCmdResponse) response;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        } catch (ClassNotFoundException e) {
            // no matching response class; fall back to the base response
        }
        return new BaseCmdResponse();
    }
}
