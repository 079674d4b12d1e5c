/*
 * Helpers for timed tasks: obtainTimeTask reads a device's report data, and controlTimeTask runs a
 * command carrying serialized tasks. Both build the caller's result class by reflection.
 * timeTasksToBytes joins the tasks' byte forms into the single byte array that controlTimeTask
 * sends. The result class needs a public constructor taking the raw platform result, its instance
 * is handled before it is emitted, and reflection failures become error Observables.
 */
package com.velravik.sdk.iotdevice.func.base;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.entity.AbstractTimeTask;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Observable;
import rx.functions.Func1;

/**
 * 定时任务的工具类
 * obtainTimeTask 获取定时任务, controlTimeTask 设置定时任务
 */

public class TimeTaskUtil {

    public static <T extends IotReportCmdResult> Observable<T> obtainTimeTask(int requestId, String deviceId, String cmdCode, final Class<T> resultClass) {
        return Velravik.get().getIotDeviceService().getDeviceReportData(requestId, deviceId, cmdCode)
                .flatMap(new Func1<GetDeviceReportDataResult, Observable<T>>() {
                    @Override
                    public Observable<T> call(GetDeviceReportDataResult result) {
                        // The class checks run inside flatMap, only once data arrives. A null or
                        // base class therefore throws there, and RxJava delivers it to the
                        // subscriber as an error instead of failing the call.
                        Objects.requireNonNull(resultClass, "null class passed to TimeTaskUtil obtainTimeTask");
                        // The base IotReportCmdResult class itself is refused; only a subclass may
                        // be built.
                        if (resultClass == IotReportCmdResult.class) {
                            throw new RuntimeException("can not pass IotReportCmdResult.class to TimeTaskUtil obtainTimeTask");
                        } else {
                            Constructor constructor;
                            try {
                                // getConstructor finds only public constructors. A subclass whose
                                // GetDeviceReportDataResult constructor is not public ends in
                                // NoSuchMethodException and the generic error below.
                                constructor = resultClass.getConstructor(GetDeviceReportDataResult.class);
                                IotReportCmdResult resultObj = (IotReportCmdResult) constructor.newInstance(result);
                                // Exceptions thrown by handle() are not among the caught types, so
                                // they leave flatMap and reach the subscriber unchanged.
                                resultObj.handle();
                                return Observable.just((T) resultObj);
                            } catch (NoSuchMethodException e) {
                                // Each reflective failure prints its stack trace and is replaced
                                // by the same generic message, so the cause appears only in the
                                // log.
                                e.printStackTrace();
                                return Observable.error(new RuntimeException("TimeTaskUtil obtainTimeTask exception"));
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                                return Observable.error(new RuntimeException("TimeTaskUtil obtainTimeTask exception"));
                            } catch (InstantiationException e) {
                                e.printStackTrace();
                                return Observable.error(new RuntimeException("TimeTaskUtil obtainTimeTask exception"));
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                                return Observable.error(new RuntimeException("TimeTaskUtil obtainTimeTask exception"));
                            }
                        }
                    }
                });
    }

    public static byte[] timeTasksToBytes(List<? extends AbstractTimeTask> tasks) {
        // A null list throws at once; null elements inside it are skipped.
        Objects.requireNonNull(tasks, "TimeTaskUtil timeTasksToBytes null parameter");
        List<Byte> bytes = new ArrayList<>();
        for (AbstractTimeTask task : tasks) {
            if (task != null) {
                byte[] temp = task.convertThisToBytes();
                // Bytes are appended in list order with no separator or count. For example, tasks
                // giving [1, 2] and [3] produce [1, 2, 3], and an empty list produces an empty
                // array.
                for (int i = 0; i < temp.length; i++) {
                    bytes.add(temp[i]);
                }
            }
        }
        // The boxed list is copied into a primitive array because the final size is known only
        // after all tasks are converted.
        byte[] output = new byte[bytes.size()];
        for (int i = 0; i < bytes.size(); i++) {
            output[i] = bytes.get(i);
        }
        return output;
    }

    /**
     * @param cmdCode 指令码
     */
    public static <T extends IotRunResult> Observable<T> controlTimeTask(int requestId, String hubDeviceId, String deviceId, String cmdCode, final Class<T> resultClass, List<? extends AbstractTimeTask> tasks) {
        // Tasks are serialized when controlTimeTask is called, before any subscription, so a null
        // task list throws synchronously.
        ArrayList<byte[]> inData3List = new ArrayList<>();
        inData3List.add(timeTasksToBytes(tasks));
        // The whole byte array is the single entry of indata3; the other three input lists are
        // null.
        return Velravik.get().getIotDeviceService()
                .iotRunCmd(requestId, hubDeviceId, cmdCode, deviceId, null, null, null, inData3List)
                .flatMap(new Func1<IotRunCmdResult, Observable<T>>() {
                    @Override
                    public Observable<T> call(IotRunCmdResult result) {
                        Objects.requireNonNull(resultClass, "null class passed to TimeTaskUtil obtainTimeTask");
                        // Mirrors obtainTimeTask: the base IotRunResult class is refused, and the
                        // checks run only once the command result arrives.
                        if (resultClass == IotRunResult.class) {
                            throw new RuntimeException("can not pass IotReportCmdResult.class to TimeTaskUtil obtainTimeTask");
                        } else {
                            Constructor constructor;
                            try {
                                // Needs a public constructor taking IotRunCmdResult; failures here
                                // become the generic controlTimeTask error Observable.
                                constructor = resultClass.getConstructor(IotRunCmdResult.class);
                                IotRunResult resultObj = (IotRunResult) constructor.newInstance(result);
                                resultObj.handle();
                                return Observable.just((T) resultObj);
                            } catch (NoSuchMethodException e) {
                                e.printStackTrace();
                                return Observable.error(new RuntimeException("TimeTaskUtil controlTimeTask exception"));
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                                return Observable.error(new RuntimeException("TimeTaskUtil controlTimeTask exception"));
                            } catch (InstantiationException e) {
                                e.printStackTrace();
                                return Observable.error(new RuntimeException("TimeTaskUtil controlTimeTask exception"));
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                                return Observable.error(new RuntimeException("TimeTaskUtil controlTimeTask exception"));
                            }
                        }
                    }
                });
    }
}
