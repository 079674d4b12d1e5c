/*
 * Turns an Observable of raw responses into an Observable of result objects. The constructor
 * stores the source stream, the request and the background flag, then reads the two concrete type
 * arguments from the subclass so that results can be built by reflection. Before get(), callers
 * may attach two optional hooks: one sees each raw response and the other sees each finished
 * result. get() validates the request, can move subscription onto a new thread, and maps every
 * response into a result.
 */
package com.velravik.sdk.platform.observable;

import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.func.PlatformApiFunc1;
import com.velravik.sdk.throwable.ParameterError;
import com.velravik.sdk.throwable.SDKInnerError;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@SuppressWarnings("unchecked")
public class PlatformObservableWrapper<T extends BaseResponse, K extends PlatformApiResult<T>> {
  private Observable<T> tObservable;
  private Class<T> tClass;
  private Class<K> kClass;
  private BaseRequest mRequest;
  private boolean runOnBackground;
  private boolean ignoreLogin = false;

  private PlatformApiFunc0<T> mFunc0;
  private PlatformApiFunc1<K> mFunc1;

  protected PlatformObservableWrapper(Observable<T> tObservable, BaseRequest request, boolean isBackground) {
    this.tObservable = tObservable;
    runOnBackground = isBackground;
    mRequest = request;
    getActualClasses();
  }

  /**
   * Reads T and K from the generic superclass of the runtime class. It works only when that class
   * directly extends this one with concrete class arguments. An instance of this class itself, or
   * a subclass that passes a type variable, makes a cast fail with ClassCastException.
   */
  public void getActualClasses() {
    ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
    Type[] types = type.getActualTypeArguments();
    tClass = (Class) types[0];
    kClass = (Class) types[1];
  }

  public PlatformObservableWrapper<T, K> ignoreCheckLogin() {
    ignoreLogin = true;
    return this;
  }

  /**
   * Once ignoreCheckLogin has been called, this returns true without touching UserCache; otherwise
   * a cached user must exist.
   */
  public boolean checkLoginCanExecute() {
    if (!ignoreLogin) {
      return UserCache.getCache().getUser().isLogin();
    }
    return true;
  }

  public PlatformObservableWrapper<T, K> doOnResponseBackFunc0(PlatformApiFunc0<T> func0) {
    mFunc0 = func0;
    return this;
  }

  public PlatformObservableWrapper<T, K> doOnResultFunc1(PlatformApiFunc1<K> func1) {
    mFunc1 = func1;
    return this;
  }

  public Observable<K> get() {
    if (runOnBackground) {
      tObservable = tObservable.subscribeOn(Schedulers.newThread());
    }

    if (mRequest == null) {
      return Observable.error(new SDKInnerError("Request is null!"));
    }

    // This runs after the null test, so a missing request yields SDKInnerError rather than a
    // NullPointerException.
    if (!mRequest.verifyParameters()) {
      return Observable.error(new ParameterError());
    }

    System.currentTimeMillis();
    return tObservable.flatMap(new Func1<T, Observable<K>>() {
      @Override
      public Observable<K> call(T t) {
        if (mFunc0 != null) {
          mFunc0.doWithResponse(t);
        }
        K k = null;
        try {
          // getConstructor finds only a public constructor of K that takes exactly T. Each
          // reflection failure below becomes an SDKInnerError on the stream instead of a thrown
          // exception.
          Constructor<K> kConstructor = kClass.getConstructor(tClass);
          kConstructor.setAccessible(true);
          k = kConstructor.newInstance(t);
          k.createBy(t);

        } catch (NoSuchMethodException e) {
          e.printStackTrace();
          return Observable.error(new SDKInnerError(e.getMessage()));
        } catch (InvocationTargetException e) {
          e.printStackTrace();
          return Observable.error(new SDKInnerError(e.getMessage()));
        } catch (InstantiationException e) {
          e.printStackTrace();
          return Observable.error(new SDKInnerError(e.getMessage()));
        } catch (IllegalAccessException e) {
          e.printStackTrace();
          return Observable.error(new SDKInnerError(e.getMessage()));
        }
        // 制作好返回对象后调用doWithResult方法，若不为空
        if (mFunc1 != null) {
          mFunc1.doWithResult(k);
        }

        return Observable.just(k);
      }
    });
  }

}
