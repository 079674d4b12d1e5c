/*
 * Runs an auto-calibration session as a lazily created singleton, with user notices delivered on
 * the main thread and session work done on one background thread. renderAutoBeginProcess reads a
 * cookie from SharedPreferences and sends an authorisation GET request. BrinovioHttpCallback reads
 * the reply, and a code of 0 starts the render SDK's calibration on the worker thread. Frames are
 * then passed through renderAutoCalibrateTransData. AutoCalibrateCallback receives the SDK's
 * success or failure, clears the session flag, queues a result upload and forwards the notice.
 * renderSetAutoCalibrateCallback must be called first, because only it registers that internal
 * listener with BrinovioCallback.
 */
package com.brinovio.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @class BrinovioAutoCalibrate
 * @brief 对外提供自动标定的功能类。
 *
 * @核心功能自动标定
 *
 */
public final class BrinovioAutoCalibrate {

    /**
     * Created on the first getInstance call and kept for the process, so session fields carry over
     * between sessions.
     */
    private static BrinovioAutoCalibrate _instance = null;
    /**
     * The Class object serves as the monitor, shared by getInstance and the listener registration
     * in renderSetAutoCalibrateCallback.
     */
    private static final Object mWeakLock = BrinovioAutoCalibrate.class;

    /**
     * Tasks posted to handler run one at a time, in post order, on the single HandlerThread.
     * mainHandler runs user-facing notices on the UI thread.
     */
    private HandlerThread handlerThread = null;
    private Handler handler = null;
    private Handler mainHandler = null;

    /**
     * Set only inside the worker task that starts calibration. Cleared by a success or failure
     * notice or by terminate. It rejects a second begin call and gates frames.
     */
    private boolean isInAutoCalibrate = false;
    private String eid;
    /**
     * Recorded when calibration starts and used for the session length in whole seconds. For
     * example, 95 400 ms elapsed becomes 95.
     */
    private long startMillis;

    /**
     * Held weakly so the session does not keep the caller's Context alive. The finish upload is
     * skipped if the Context has been collected.
     */
    private WeakReference<Context> weakContext = null;

    private BrinovioAutoCalibrateCallback calibrateCallback;
    private AutoCalibrateCallback brinovioAutoCalibrateCallback;

    /**
     * The thread is started before getLooper, which waits until the thread's looper exists, so
     * handler is ready when the constructor returns.
     */
    private BrinovioAutoCalibrate() {
        handlerThread = new HandlerThread(BrinovioAutoCalibrate.class.getName());
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static BrinovioAutoCalibrate getInstance() {

        synchronized (mWeakLock) {
            if (_instance == null)
                _instance = new BrinovioAutoCalibrate();
        }

        return _instance;
    }

    /**
     * 设置自动校准的回调接口
     * @param calibrateCallback
     */
    public void renderSetAutoCalibrateCallback(BrinovioAutoCalibrateCallback calibrateCallback) {

        // The internal listener is created and registered with BrinovioCallback only once, whichever
        // thread calls first. Later calls only replace the user callback, and passing null
        // silences all notices.
        synchronized (mWeakLock) {
            if(brinovioAutoCalibrateCallback == null){
                brinovioAutoCalibrateCallback = new AutoCalibrateCallback();
                BrinovioCallback.getInstance().setAutoCalibrateCallback(brinovioAutoCalibrateCallback);
            }
        }

        this.calibrateCallback = calibrateCallback;
    }

    /**
     * 开始自动标定，内部提供功能验证
     * @param eid
     * @param context
     */
    public void renderAutoBeginProcess(String eid,Context context) {

        // The flag is set only after authorisation passes and the worker task runs, so it does not
        // cover the time the auth request is pending.
        if (isInAutoCalibrate) {
            return;
        }

        // A null context is reported as onAppKeyExpire, the same notice used for a missing cookie
        // or a refused permission.
        if (context == null) {
            callKeyExpire();
            return;
        }

        weakContext = new WeakReference<>(context);
        this.eid = eid;

        // An absent cookie reads as the empty default, which authAutoCalibratePermission turns
        // into a key-expire notice without any network call.
        SharedPreferences preferences = context.getSharedPreferences("EPCookies", Context.MODE_PRIVATE);
        String cookie = preferences.getString("BrinovioCookie","");

        // The result arrives later in BrinovioHttpCallback.onResponse under the request type
        // "AuthAutoCalibrate".
        authAutoCalibratePermission(context,cookie);

    }

    /**
     * 下发模板信息到设备，
     * 并且上报模板信息到服务器。
     */
    public void renderProgramTemplateToCamera(final Context context, String cid, final String eid, String template) {
        // With no template, the device and server are never contacted, and the caller gets
        // onAutoCalibrateSaveTemplate(false) on the main thread.
        if(template == null || template.isEmpty()){
            // 无模板无标定
            if(mainHandler != null){
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (calibrateCallback != null){
                                calibrateCallback.onAutoCalibrateSaveTemplate(false);
                            }
                        }
                });
            }
            return;
        }
        if(context == null || cid == null || cid.isEmpty()){
            if(mainHandler != null){
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (calibrateCallback != null){
                            calibrateCallback.onAutoCalibrateSaveTemplate(false);
                        }
                    }
                });
            }
            return;
        }

        // The device write reports back through BrinovioProgramTemplateCallback. The server upload
        // below is queued whatever the outcome of that write.
        CGI.setDevTemplate(context,cid,template,new BrinovioProgramTemplateCallback());

        // The eid argument is used here, not the eid field stored by renderAutoBeginProcess.
        uploadCalInfo(context,eid,template);
    }

    /**
     * 鉴权通过后，开始自动标定。
     */
    private void beginAutoProcessWithAuthPass() {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Because this runs on the worker thread, the flag, start time and SDK start
                    // happen before any frame task posted after this one.
                    isInAutoCalibrate = true;
                    uploadCalBegin();
                    BrinovioRenderSDK.getInstace().renderBeginAutoCalibrate();
                }
            });
        }
    }

    /*
    提前终止自动标定步骤。
    在Activity的生命周期onDestroy中，若未进入onAutoCalibrateSuccess\onAutoCalibrateFailed的回调，且Activity要销毁了，必须调用此接口。
     */
    public void renderAutoCalibrateTeminateProcess(Context context) {
        // A null context throws instead of being reported, since the cancel upload needs it.
        if (context == null) {
            throw new NullPointerException();
        }

        if (isInAutoCalibrate) {
            // The cancel record is queued before the terminate task below, so it still reads this
            // session's startMillis and eid.
            uploadCalStop(context);
        }

        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the worker thread, since a success or failure notice may
                    // have cleared the flag after the caller's check.
                    if (isInAutoCalibrate) {
                        BrinovioRenderSDK.getInstace().renderAutoCalibrateTeminateProcess();
                        isInAutoCalibrate = false;
                    }
                }
            });
        }
    }

    /**
     * 传入自动标定的视频数据，调用此接口对自动标定数据处理。
     * @param yuvData
     * @param videoWith
     * @param videoHeight
     */
    public void renderAutoCalibrateTransData(final byte[] yuvData, final int videoWith, final int videoHeight) {

        // Frames posted before authorisation passes or after the session ends are dropped when
        // their task runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (yuvData == null) {
                    return;
                }

                if (isInAutoCalibrate) {
                    BrinovioRenderSDK.getInstace().renderEpAutoCalibrateTransData(yuvData,videoWith,videoHeight);
                }
            }
        });
    }

    /**
     * 鉴权请求网络
     * @param context
     * @param cookie
     */
    private void authAutoCalibratePermission(Context context,final String cookie){
        // A missing cookie ends the attempt here with a key-expire notice.
        if(cookie == null || cookie.isEmpty()){
            callKeyExpire();
            return;
        }

        // The request type "AuthAutoCalibrate" picks which branch of BrinovioHttpCallback handles
        // the reply.
        HttpUtils httpUtils = HttpUtils.getHttpUtil("https://license.vendor.example:7080/AccessCenter/sdk/queryPermission", null
                                                    , new BrinovioHttpCallback(), "AuthAutoCalibrate", context);
        httpUtils.addHeader("Cookie", cookie);
        httpUtils.httpGet();// 使用Get方法发送请求
    }

    /**
     * 自动标定上传记录
     * @param content
     */
    private void uploadActions(Context context,String content){
        // Upload replies come back as "AutoCalibrateUploadType", which BrinovioHttpCallback
        // ignores.
        HttpUtils httpUtils = HttpUtils.getHttpUtil("https://license.vendor.example:7080/AccessCenter/sdk/action", content, new BrinovioHttpCallback()
                                                   ,"AutoCalibrateUploadType", context);
        // The cookie is read again for each upload, so a cookie changed after begin is used, and
        // an empty one is still sent.
        SharedPreferences preferences = context.getSharedPreferences("EPCookies", Context.MODE_PRIVATE);
        String cookie = preferences.getString("BrinovioCookie","");
        httpUtils.addHeader("Cookie", cookie);
        httpUtils.httpPost();
    }

    /**
     * All authorisation failure paths end here. The notice is posted to the main thread, and
     * nothing is sent if no user callback is set.
     */
    private void callKeyExpire(){
        if(mainHandler != null){
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (calibrateCallback != null){
                        calibrateCallback.onAppKeyExpire();
                    }
                }
            });
        }
    }

    private void uploadCalBegin(){
        // Only records the start time. The matching stop and finish records are built from it
        // later.
        startMillis = System.currentTimeMillis();
    }

    private void uploadCalStop(final Context applicationContext){
        if(handler != null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The elapsed time is truncated to whole seconds by integer division of
                        // the milliseconds.
                        int time = (int)((System.currentTimeMillis() - startMillis)/1000);

                        JSONArray array = new JSONArray();
                        JSONObject object = new JSONObject();
                        object.put("action","calibrate");
                        object.put("eid",eid);
                        object.put("startTime",String.valueOf(startMillis));
                        object.put("endTime",String.valueOf(System.currentTimeMillis()));
                        // Builds content such as calibrateResult=cancel;time=12.
                        object.put("content","calibrateResult=cancel"+";"+"time="+time);
                        array.put(object);

                        uploadActions(applicationContext,array.toString());
                    }catch (Exception e){
                        // A JSON or upload error is printed and dropped, and the caller is not
                        // told.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void uploadCalFinish(final Context applicationContext,final boolean isFinish){
        if(handler != null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Defaults to the failure label, and success replaces it only when isFinish is
                    // true.
                    String str = "failed";
                    if(isFinish){
                        str = "success";
                    }
                    int time = (int)((System.currentTimeMillis() - startMillis)/1000);
                    try {
                        JSONArray array = new JSONArray();
                        JSONObject object = new JSONObject();
                        object.put("action","calibrate");
                        object.put("eid",eid);
                        object.put("startTime",String.valueOf(startMillis));
                        object.put("endTime",String.valueOf(System.currentTimeMillis()));
                        // Builds content such as calibrateResult=success,time=42.
                        object.put("content","calibrateResult="+str+","+"time="+time);
                        array.put(object);

                        uploadActions(applicationContext,array.toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void uploadCalInfo(final Context applicationContext, final String eid, final String template){
        if(handler != null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONArray array = new JSONArray();
                        JSONObject object = new JSONObject();
                        object.put("action","calibrate");
                        object.put("eid",eid);
                        // A template save has no duration, so both times are the moment of upload.
                        // The two separate clock reads may differ by a millisecond.
                        object.put("startTime",String.valueOf(System.currentTimeMillis()));
                        object.put("endTime",String.valueOf(System.currentTimeMillis()));
                        object.put("content","saveCalibrateResult="+template);
                        array.put(object);

                        uploadActions(applicationContext,array.toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The two no-op methods exist only to satisfy the interface. The result methods move onto the
     * main thread before they touch session state.
     */
    private class AutoCalibrateCallback implements BrinovioAutoCalibrateCallback{

        @Override
        public void onAppKeyExpire() {
            // 不做操作。
        }

        @Override
        public void onAutoCalibrateSaveTemplate(boolean isSucceed) {
            // 不做操作。
        }

        /**
         * 自动标定成功的回调结果
         * @param template
         */
        @Override
        public void onAutoCalibrateSuccess(final String template) {
            if(mainHandler != null){
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the user callback runs, so a new session can be started
                        // from inside that callback.
                        isInAutoCalibrate = false;

                        if(weakContext != null && weakContext.get() != null){
                            // The upload task runs later on the worker thread and reads
                            // startMillis and eid at that time.
                            uploadCalFinish(weakContext.get(),true);
                        }

                        if (calibrateCallback != null){
                            calibrateCallback.onAutoCalibrateSuccess(template);
                        }
                    }
                });
            }
        }

        /**
         * 自动标定出错的回调
         */
        @Override
        public void onAutoCalibrateFailed() {
            if(mainHandler != null){
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        isInAutoCalibrate = false;

                        if(weakContext != null && weakContext.get() != null){
                            uploadCalFinish(weakContext.get(),false);
                        }

                        if (calibrateCallback != null){
                            calibrateCallback.onAutoCalibrateFailed();
                        }
                    }
                });
            }
        }
    }

    /**
     * Sorts HTTP replies by the request type given when each request was made.
     */
    private class BrinovioHttpCallback implements IHttpCallback {

        @Override
        public void onResponse(String reqType, String result, Context context) {

            switch(reqType){
                case "AuthAutoCalibrate" :  // 验证自动标定权限
                    if (result == null || result.isEmpty()) {
                        callKeyExpire();
                        return;
                    }

                    // A reply that cannot be parsed gives null, which is treated as a key expiry
                    // below.
                    BrinovioAuthResultDao authResultDao = (BrinovioAuthResultDao) BrinovioFirmwareUtils.castToObject(result, BrinovioAuthResultDao.class);

                    // 出错处理
                    if (authResultDao == null) {
                        callKeyExpire();
                        return;
                    }

                    // A code of 0 grants permission. Any other code is reported to the caller as
                    // onAppKeyExpire.
                    if (authResultDao.getCode().intValue() == 0) {
                        beginAutoProcessWithAuthPass();
                    } else{
                        // 该用户暂无自动标定权限
                        callKeyExpire();
                    }
                    break;

                case "AutoCalibrateUploadType":  // 自动标定上报信息的返回。
                    break;

            }
        }

    }

    /**
     * Moves the device's template-write result onto the main thread for the user callback.
     */
    private class BrinovioProgramTemplateCallback implements CGI.OnSetInfoCallback{

        @Override
        public void OnResult(final boolean isSucceed) {
            if(mainHandler != null){
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (calibrateCallback != null){
                            calibrateCallback.onAutoCalibrateSaveTemplate(isSucceed);
                        }
                    }
                });
            }
        }
    }

}
