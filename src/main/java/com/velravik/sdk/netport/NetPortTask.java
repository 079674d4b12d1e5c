/*
 * Probes a request's host on candidate ports until one passes a health check, recording each
 * usable or failed port in NetPortCache and reporting through a NetPortResult callback. A task is
 * built from the request, tuned by chained setters, then run through execute on the executor or
 * syncExecute on the calling thread; both end in the synchronized portDetect. The policy picks
 * each port and the tested port leaves mPorts, so a run tests each candidate at most once. A
 * finished result is kept for mTaskValidTime, and a repeat call inside that window answers from it
 * without testing.
 */
package com.velravik.sdk.netport;

import android.text.TextUtils;

import com.velravik.sdk.platform.service.HealthDetectService;
import com.velravik.sdk.utils.ContextUtil;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import okhttp3.Request;

public class NetPortTask implements Runnable {

  private String mSsid;
  private int mRetryTimes;/*端口有效时的尝试次数*/
  private long mTaskValidTime ;/*该端口可用时，在该后续30s内，不再执行任务*/
  private long mTimeOut;/*单次尝试的超时时长*/
  private boolean mShouldCacheInMem;
  private boolean mShouldCacheInDisk;
  private boolean mContinueEvenFailed;/* 若超过重试次数仍不可用，是否在后台继续测试*/
  private boolean mRunOnBackground;/* 若端口在后台运行，用于此端口执行信息的持续收集*/
  private List<Integer> mPorts;/* 待测试的端口*/
  private NetPortPolicy mPolicy;
  private NetPortResult mCallback;

  private Request mRequest;
  private NetPortCache mCache;
  private ExecutorService mExecutor;
  private NetUrlEntity mUrlEntity;
  /**
   * Counts failed ports in the current run; reset to zero by each portDetect and compared against
   * mRetryTimes.
   */
  private int mTimes;/* 失败的尝试次数*/

  private volatile long mExcuteTime;/* 任务开始时间 */
  private volatile long mFinishTime;/* 任务结束时间*/
  private volatile int mLastPort;
  private volatile boolean mUsable;/* 该端口测试结果是否可用*/
  private volatile From mFrom;
  /**
   * 是否已执行过检测
   */
  private volatile boolean mExecuted;
  private HealthDetectService mHealthDetect;
  /**
   * Type given by the last callback or background success, replayed when a cached result is
   * returned asynchronously.
   */
  private volatile NetPortResult.RESULT_TYPE mLastResultType;

  /**
   * Throws NullPointerException when the request URL string is empty; an empty ssid is accepted
   * here but makes checkArgs fail later.
   */
  NetPortTask(Request request, String ssid, NetPortCache netPortCache,
      ExecutorService executorService) {
    mSsid = null;
    mRetryTimes = 3;
    mTaskValidTime = 30000L;/*该端口可用时，在该后续30s内，不再执行任务*/
    mTimeOut = 3000L;/*单次尝试的超时时长*/
    mShouldCacheInMem = true;
    mShouldCacheInDisk = true;
    mContinueEvenFailed = true;
    mRunOnBackground = false;
    mPorts = null;
    mPolicy = NetPortPolicy.Optimized;
    mCallback = null;
    mRequest = null;
    mCache = null;
    mExecutor = null;
    mUrlEntity = null;
    mTimes = 0;

    mRequest = request;
    mSsid = ssid;
    mCache = netPortCache;
    mExecutor = executorService;

    if (TextUtils.isEmpty(request.url().toString())) {
      throw new NullPointerException("request url is null ");
    }
    mUrlEntity = NetPortUtil.splitUrl(request);
    mPorts = NetPortUtil.getPortList(mUrlEntity);

    mHealthDetect = new HealthDetectService();
    mExecuted = false;
    // prepare sets mFinishTime to -1, so checkTime stays false until a run finishes.
    prepare();
  }

  private void tryStartDiskCache() {
    mCache.startDiskCache(ContextUtil.get().getContext());
  }

  public NetPortTask retryTimes(int times) {
    // A negative count becomes 0, so the first failed port already exceeds the limit.
    mRetryTimes = times < 0 ? 0 : times;
    return this;
  }

  public NetPortTask taskValidDuration(long m) {
    // A negative duration falls back to the 30000 ms default rather than to zero.
    mTaskValidTime = m < 0L ? 30000L : m;
    return this;
  }

  public NetPortTask timeOut(long time) {
    // Timeouts under TIME_OUT_MIN (2000 ms) are raised to it.
    mTimeOut = time < NetportConstant.TIME_OUT_MIN ? NetportConstant.TIME_OUT_MIN : time;
    return this;
  }

  public NetPortTask shouldCacheInMem(boolean flag) {
    mShouldCacheInMem = flag;
    return this;
  }

  public NetPortTask shouldCacheInDisk(boolean flag) {
    mShouldCacheInDisk = flag;
    return this;
  }

  /**
   * @param flag 若超过重试次数仍不可用，是否在后台继续测试
   */
  public NetPortTask shouldContinueAfterFailed(boolean flag) {
    mContinueEvenFailed = flag;
    return this;
  }

  public NetPortTask policy(NetPortPolicy policy) {
    if (policy == null) policy = NetPortPolicy.Optimized;
    mPolicy = policy;
    return this;
  }

  public NetPortTask result(NetPortResult result) {
    mCallback = result;
    return this;
  }

  /**
   * asynchronous execute
   */
  public void execute() {
    boolean passed = checkArgs();
    if (passed) {
      tryStartDiskCache();
      mExecutor.execute(this);
    }
  }

  /**
   * synchronous execute
   *
   * @return 可使用的端口,-1为不可用
   */
  public int syncExecute() {
    boolean passed = checkArgs();
    if (passed) {
      tryStartDiskCache();
      return portDetect(true);
    }
    return NetportConstant.ERROR_PORT;
  }

  /**
   * Resets per-run state; called by the constructor and again when an expired task is rerun.
   */
  private void prepare() {
    mUsable = false;
    mRunOnBackground = false;
    mLastPort = NetportConstant.ERROR_PORT;
    mExcuteTime = System.currentTimeMillis();
    mFinishTime = -1L;
  }

  private void finish(int port, boolean usable) {
    mUsable = usable;
    mFinishTime = System.currentTimeMillis();
    mLastPort = port;
    mFrom = From.EXECUTION;
    // Only successful runs are handed to the cache through putTask.
    if (usable && mLastPort != NetportConstant.ERROR_PORT) {
      mCache.putTask(mSsid, this);
    }
  }

  /**
   * Returns false for a missing ssid, request or URL entity; fills a missing cache or executor
   * from the shared defaults and throws if one is still null.
   */
  private boolean checkArgs() {
    if (TextUtils.isEmpty(mSsid)) {
      return false;
    }
    if (mRequest == null) {
      return false;
    }
    if (mUrlEntity == null) {
      mUrlEntity = NetPortUtil.splitUrl(mRequest);
    }
    if (mUrlEntity == null) {
      return false;
    }
    if(mCache == null){
      mCache = NetPortCache.get();
    }
    Objects.requireNonNull(mCache, "cache is null and can't be fetched! ");
    if(mExecutor == null){
      mExecutor = ExecutorFactory.taskExecutor();
    }
    Objects.requireNonNull(mExecutor, "mExecutor is null and can't be fetched! ");
    return true;
  }

  @Override public void run() {
    portDetect(false);
  }

  /**
   *
   * @return 可使用的端口，-1 为不可用
   */
  private synchronized int portDetect(boolean isSyncExecute) {
    // On a repeat call, a usable result that has not expired is replayed with From.CACHE, calling
    // back only for asynchronous runs. A failed result still inside the window returns ERROR_PORT
    // with no callback. An expired one rebuilds the port list and tests again.
    if (mExecuted) {
      boolean usable = usable();/*只有任务没过期，返回true*/
      if (usable) {
        mFrom = From.CACHE;
        if (!isSyncExecute && mCallback != null) {
          mCallback.onDetected(mRequest, mLastPort, mLastResultType);
        }
        return mLastPort;
      }
      boolean isOverTime = checkTime();
      if (isOverTime) {
        return NetportConstant.ERROR_PORT;
      }
      /* 超过 30s 任务过期 */
      mPorts = NetPortUtil.getPortList(mUrlEntity);
      prepare();
    }
    mExecuted = true;
    mTimes = 0;
    // Gives Integer.MIN_VALUE for a non-numeric port string, which matches no candidate.
    int originalPort = NetPortUtil.getIntFromString(mUrlEntity.getPort());
    while (hasTestablePorts()) {
      // mPorts is non-empty here, so select returns one of its elements and indexOf is never -1.
      // On the first pass the list still holds the request's own port, so that port is tried
      // first.
      int currPort = mPolicy.select(mSsid, mPorts, originalPort);
      int index = mPorts.indexOf(currPort);
      mPorts.remove(index);/*已测试的端口移出待测集合*/
      boolean current = healthTest(currPort);/*如果端口都无效，返回false*/
      if (current) {/*端口可用*/
        writeUsableToCache(mSsid, currPort);
        // Only a foreground success calls back: UNKNOWN when the working port is the request's
        // own, SUCCESS when another port replaced it.
        if (!mRunOnBackground) { /* 前台执行 */
          if (mUrlEntity.getPort().equalsIgnoreCase(String.valueOf(currPort))) {/*可用端口即原始端口，返回未知*/
            if (mCallback != null) {
              mLastResultType = NetPortResult.RESULT_TYPE.UNKNOWN;
              mCallback.onDetected(mRequest, currPort, NetPortResult.RESULT_TYPE.UNKNOWN);
            }
          } else {
            if (mCallback != null) {
              mLastResultType = NetPortResult.RESULT_TYPE.SUCCESS;
              mCallback.onDetected(mRequest, currPort, NetPortResult.RESULT_TYPE.SUCCESS);
            }
          }
        } else {
          // A port found in the background sets the type that a cached replay reports.
          mLastResultType = mUrlEntity.getPort().equalsIgnoreCase(String.valueOf(currPort))
              ? NetPortResult.RESULT_TYPE.UNKNOWN : NetPortResult.RESULT_TYPE.SUCCESS;
        }
        finish(currPort, true);
        return currPort;
      } else {/*端口不可用时*/
        mTimes++;
        writeFailedToCache(mSsid, currPort);
        if (mRunOnBackground) {
          if (isSyncExecute) {/*同步直接返回结果*/
            finish(NetportConstant.ERROR_PORT, false);
            return NetportConstant.ERROR_PORT;
          } else {
            continue;
          }
        } else if (mTimes > mRetryTimes) {/*超过重试次数*/
          mLastResultType = NetPortResult.RESULT_TYPE.FAILED;
          if (mCallback != null) mCallback.onDetected(mRequest, NetportConstant.ERROR_PORT, NetPortResult.RESULT_TYPE.FAILED);
          if (mContinueEvenFailed && !isSyncExecute) {
            mRunOnBackground = true;
            continue;
          } else {
            finish(NetportConstant.ERROR_PORT, false);
            return NetportConstant.ERROR_PORT;
          }

        }
      }
    }

    // Ports ran out before the retry limit was passed, so FAILED is reported here; in background
    // mode the caller has already been told FAILED.
    if (!mRunOnBackground) {
      if (mCallback != null) {
        mLastResultType = NetPortResult.RESULT_TYPE.FAILED;
        mCallback.onDetected(mRequest, NetportConstant.ERROR_PORT, NetPortResult.RESULT_TYPE.FAILED);
      }
    }
    finish(NetportConstant.ERROR_PORT, false);
    return NetportConstant.ERROR_PORT;
  }

  private void writeFailedToCache(String mSsid, int currPort) {
    if (mShouldCacheInMem) {
      mCache.addFailedPortInMem(mSsid, currPort);
    }
    if (mShouldCacheInDisk) {
      mCache.addFailedPortInDisk(mSsid, currPort);
    }
  }

  private void writeUsableToCache(String mSsid, int currPort) {
    if (mShouldCacheInMem) {
      mCache.addUsablePortInMem(mSsid, currPort);
    }
    if (mShouldCacheInDisk) {
      mCache.addUsablePortInDisk(mSsid, currPort);
    }
  }

  private boolean healthTest(int currPort) {
    NetUrlEntity urlEntity = mUrlEntity;
    return mHealthDetect.healthDetect(urlEntity.getProtocol(), urlEntity.getHost(), currPort, mTimeOut);
  }

  private boolean hasTestablePorts() {
    return !NetPortUtil.isListEmpty(mPorts);
  }

  /**
   * True only for a successful result younger than mTaskValidTime.
   */
  public boolean usable() {
    return  mUsable && checkTime();
  }

  /**
   * Example: with the 30000 ms default, a check 10000 ms after finishing gives an offset of 10000
   * and returns true. Before any finish, mFinishTime is -1 and the offset is far above the limit.
   */
  private boolean checkTime() {
    long offset = System.currentTimeMillis() - mFinishTime;
    if (offset < mTaskValidTime  ) {
      return true;
    }
    return false;
  }

  /**
   * Records where the last returned port came from: finish sets EXECUTION and a cached replay sets
   * CACHE.
   */
  enum From {
    EXECUTION(),
    CACHE();

    From() {
    }
  }

}
