/*
 * Wraps a Retrofit call so that a platform API request is checked before it is sent and its
 * response is turned into a result object. The response type T and the result type K are read by
 * reflection from the type arguments a subclass passes to this class. Before sending, execute and
 * enqueue create a T to learn the related request class, parse the request body back into that
 * class and stop if verifyParameters fails. On a successful HTTP response, the optional
 * doOnResponseBack hook runs first. A code of 0 then builds K from T, any other code becomes
 * PlatformApiError, and a non-2xx status becomes HttpError.
 */
package com.velravik.sdk.platform.call;

import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.throwable.HttpError;
import com.velravik.sdk.throwable.ParameterError;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.throwable.SDKInnerError;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *
 * Platform接口的Call类<br>
 *
 */
public class PlatformApiCall<T extends BaseResponse,K extends PlatformApiResult<T>> {
    /**
     * A Retrofit call can run only once, so each instance should be used for either one execute or
     * one enqueue.
     */
    private Call mCall;
    /**
     * Set only by ignoreCheckLogin. It is read by checkLoginCanExecute.
     */
    private boolean ignoreLogin = false;
    private PlatformApiFunc0<T> mFunc;
    private Class<T> tClass;
    private Class<K> kClass;

    protected PlatformApiCall(Call<T> call) {
        mCall = call;
        // Runs in the constructor, so instances must come from a subclass that fixes both type
        // arguments to concrete classes.
        getActualClasses();
    }

    @SuppressWarnings("unchecked")
    public void getActualClasses() {
        // The runtime class's generic superclass must be parameterized. For example, with class
        // FooCall extends PlatformApiCall<FooResponse, FooResult>, types[0] is FooResponse and
        // types[1] is FooResult. A subclass that passes type variables instead of classes cannot
        // supply Class objects here.
        Type[] types = ((ParameterizedType) this.getClass()
                .getGenericSuperclass()).getActualTypeArguments();
        tClass = (Class<T>) types[0];
        kClass = (Class<K>) types[1];
    }

    /**
     * Function: execution after receive response
     * @param func
     * @return
     */
    public PlatformApiCall<T,K> doOnResponseBack(PlatformApiFunc0<T> func) {
        // Keeps only the latest hook. It runs before the code check on every HTTP-successful body.
        mFunc = func;
        return this;
    }

    public PlatformApiCall<T,K> ignoreCheckLogin() {
        this.ignoreLogin = true;
        return this;
    }

    /**
     * True when the login check is ignored or the in-memory user in UserCache is logged in.
     * getUser never returns null, so isLogin is always safe to call here.
     */
    public boolean checkLoginCanExecute() {
        if (!ignoreLogin) {
            return UserCache.getCache().getUser().isLogin();
        }
        return true;
    }

    public K execute() throws SDKInnerError, PlatformApiError, HttpError, ParameterError {
        // the result is not used to block the call
        checkLoginCanExecute();
        if (mCall != null) {
            // The parameter check needs a request body. A call without one goes straight to
            // execution.
            if (mCall.request() != null && mCall.request().body() != null) {
                BaseResponse response = null;
                try {
                    // T needs an accessible no-argument constructor. This throwaway instance is
                    // used only for getRelateRequestClass.
                    response = tClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    throw new SDKInnerError(e.getMessage());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    throw new SDKInnerError(e.getMessage());
                }
                Gson gson = new Gson();
                Class requestClass = response.getRelateRequestClass();
                if (requestClass != null) {
                    Buffer buffer = new Buffer();
                    try {
                        // Writes the outgoing body into an okio Buffer and reads it back as UTF-8
                        // JSON. Gson maps that JSON onto the request class so verifyParameters
                        // checks the values actually being sent.
                        mCall.request().body().writeTo(buffer);
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw new SDKInnerError(e.getMessage());
                    }
                    BaseRequest request = (BaseRequest) gson.fromJson(buffer.readString(Charset.forName("UTF-8")), requestClass);
                    if (!request.verifyParameters()) {
                        throw new ParameterError();
                    }
                }
            }
        }
        Response<T> apiResponse = null;
        try {
            // Blocks the current thread until the server answers. An IOException is rethrown as
            // SDKInnerError.
            apiResponse = mCall.execute();
        } catch (IOException e) {
            e.printStackTrace();
            throw new SDKInnerError(e.getMessage());
        }
        if (apiResponse.isSuccessful()) {
            T t = apiResponse.body();
            // The hook also sees bodies whose code is not 0, before the code is checked.
            if (mFunc != null) {
                mFunc.doWithResponse(t);
            }
            // Code 0 means success. A body with code 1001, for example, throws
            // PlatformApiError(1001) instead of building K.
            if (t.getCode() == 0) {
                K k = null;
                try {
                    // K must declare a public constructor taking exactly T. getConstructor finds
                    // only public constructors, so setAccessible does not widen the search.
                    Constructor constructor = kClass.getConstructor(tClass);
                    constructor.setAccessible(true);
                    k = (K) constructor.newInstance(t);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    throw new SDKInnerError(e.getMessage());
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    throw new SDKInnerError(e.getMessage());
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    throw new SDKInnerError(e.getMessage());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    throw new SDKInnerError(e.getMessage());
                }
                return k;
            } else {
                throw new PlatformApiError(t.getCode());
            }
        } else {
            throw new HttpError(apiResponse.code(), apiResponse.message());
        }
    }

    /**
     * Runs the same checks as execute but reports problems through the callback instead of
     * throwing. With a null callback, no outcome reaches the caller.
     */
    public void enqueue(final PlatformApiCallback<K> callback) {
        BaseResponse response = null;
        Gson gson = null;
        // Unlike execute, a call with no request body is refused here with SDKInnerError rather
        // than sent.
        if (mCall != null && mCall.request() != null && mCall.request().body() != null) {
            try {
                response = tClass.newInstance();
                gson = new Gson();
                if (response.getRelateRequestClass() != null) {
                    Buffer buffer = new Buffer();
                    mCall.request().body().writeTo(buffer);
                    BaseRequest request = (BaseRequest) gson.fromJson(buffer.readString(Charset.forName("utf-8")),
                            response.getRelateRequestClass());
                    // When a callback is present, a failed parameter check is reported as
                    // ParameterError and nothing is sent.
                    if (!request.verifyParameters() && callback != null) {
                        callback.onFailure(new ParameterError());
                        return;
                    }
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
                if (null != callback) {
                    callback.onFailure(e);
                }
                return;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                if (null != callback) {
                    callback.onFailure(e);
                }
                return;
            } catch (IOException e) {
                e.printStackTrace();
                if (null != callback) {
                    callback.onFailure(e);
                }
                return;
            }
        } else {
            if (null != callback) {
                callback.onFailure(new SDKInnerError("Request is error"));
            }
            return;
        }
        // Each branch below mirrors execute, but outcomes are delivered to the callback instead of
        // being returned or thrown.
        mCall.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    T t = response.body();
                    if (mFunc != null) {
                        mFunc.doWithResponse(t);
                    }
                    // Code 0 leads to onSuccess with K built from T. Any other code leads to
                    // PlatformApiError carrying that code.
                    if (t.getCode() == 0) {
                        try {
                            Constructor constructor = kClass.getConstructor(tClass);
                            constructor.setAccessible(true);
                            final K k = (K) constructor.newInstance(t);
                            if (null != callback) {
                                //发送api请求成功且code=0，回调接口返回正确数据
                                callback.onSuccess(k);
                            }
                        } catch (InstantiationException e) {
                            // Any reflection failure while building K is wrapped as SDKInnerError,
                            // just as in execute.
                            e.printStackTrace();
                            if (null != callback) {
                                callback.onFailure(new SDKInnerError(e.getMessage()));
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            if (null != callback) {
                                callback.onFailure(new SDKInnerError(e.getMessage()));
                            }
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                            if (null != callback) {
                                callback.onFailure(new SDKInnerError(e.getMessage()));
                            }
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                            if (null != callback) {
                                callback.onFailure(new SDKInnerError(e.getMessage()));
                            }
                        }
                    } else {
                        //发送api请求成功，但code不等于0，回调接口返回错误信息
                        if (null != callback) {
                            callback.onFailure(new PlatformApiError(t.getCode()));
                        }
                    }
                } else {
                    if (null != callback) {
                        callback.onFailure(new HttpError(response.code(), response.message()));
                    }
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network and conversion failures from Retrofit are passed on unwrapped. execute,
                // by contrast, wraps an IOException in SDKInnerError.
                if (null != callback) {
                    callback.onFailure(t);
                }
            }
        });
    }
}
