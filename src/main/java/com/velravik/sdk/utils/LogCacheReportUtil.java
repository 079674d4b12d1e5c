/*
 * Collects SDK log lines in one of two modes, chosen by mIsSaveLocal, which defaults to true. In
 * local mode each inserted line is appended to a per-day text file under an AppLog directory, and
 * a report only appends a marker line. Otherwise lines are kept in a bounded in-memory queue; a
 * report uploads that queue in numbered chunks as query parameters of asynchronous HTTP requests,
 * then empties it. While an upload runs, the isReporting flag makes insert drop new lines, and
 * clear resets the flag, the queue and the chunk counter.
 */
package com.velravik.sdk.utils;

import android.content.Context;
import android.os.Environment;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.http.okhttp.intercept.log.DefaultHttpLogInterceptor;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.http.okhttp.okhttpwraper.LoggerOkHttpClient;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.cache.UserCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LogCacheReportUtil {
    /**
     * In-memory buffer, used only when local saving is off; the oldest entry sits at the head.
     */
    private LinkedList<String> mLogCacheList = new LinkedList<>();
    /**
     * Capacity of mLogCacheList. Once the queue reaches it, insert drops the oldest line before
     * adding a new one.
     */
    private static int DEFAULT_SIZE = 2000;
    /**
     * True from the start of an upload until clear or the error handler resets it; insert ignores
     * lines in the meantime.
     */
    private boolean isReporting = false;
    /**
     * Chunk number written into each uploaded header; it restarts at 1 for every report.
     */
    private int mPosition = 1;
    /**
     * Created on the first upload and reused afterwards.
     */
    private OkHttpClient mOkHttpClient;
    private static volatile LogCacheReportUtil mInstance;

    private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String LOG_DIR = "AppLog";
    private static final String SUFFIX = ".txt";
    /**
     * Selects file mode (true) or buffer-and-upload mode (false), and can be switched at any time
     * through setSaveLocal.
     */
    private boolean mIsSaveLocal = true;

    /**
     * Double-checked locking on the class; the volatile field makes the published instance visible
     * to other threads.
     */
    public static LogCacheReportUtil getInstance() {
        if (mInstance == null) {
            synchronized (LogCacheReportUtil.class) {
                if (mInstance == null) {
                    mInstance = new LogCacheReportUtil();
                }
            }
        }
        return mInstance;
    }
    public void setSaveLocal(boolean isSaveLocal){
        mIsSaveLocal = isSaveLocal;
    }

    /**
     * Synchronized so that file appends and queue updates from several threads do not interleave.
     * For example, with 2000 lines already buffered, a new line evicts the oldest and the size
     * stays 2000.
     */
    public synchronized void insert(String log) {
        if (mIsSaveLocal){
            writeLogToFile(log);
        }else {
            if (isReporting()) return;
            if (mLogCacheList.size() == DEFAULT_SIZE) mLogCacheList.poll();
            mLogCacheList.add(log);
        }
    }

    /**
     * Has no effect in file mode. In buffer mode it also ends the reporting state, which lets
     * insert accept lines again.
     */
    public synchronized void clear() {
        if (!mIsSaveLocal){
            mLogCacheList.clear();
            setReporting(false);
            mPosition = 1;
        }
    }

    /**
     * In file mode this only marks the event in today's log file. In buffer mode the work runs
     * once, after a five-second delay, on an RxJava scheduler, so the call returns immediately.
     */
    public synchronized void report(final String devId, String result) {
        if (mIsSaveLocal){
            write95EventLog();
        }else {
            // One random id, written into every chunk header of this report, ties its chunks
            // together.
            final String uid = UUID.randomUUID().toString();
            Observable.just(null)
                    .observeOn(Schedulers.newThread())
                    .delay(5, TimeUnit.SECONDS)
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object object) {
                            // Set before the queue is read, so insert stops adding lines while the
                            // queue is walked by index.
                            setReporting(true);
                            mPosition = 1;
                            StringBuilder stringBuilder = null;
                            for (int i = 0; i < mLogCacheList.size(); i++) {
                                if (stringBuilder == null)
                                    stringBuilder = new StringBuilder();
                                stringBuilder.append(mLogCacheList.get(i));
                                // A chunk is flushed at indices 100, 200, 300 and so on. The first
                                // chunk holds entries 0–100 (101 lines) and later chunks hold 100
                                // lines each. With 250 buffered lines, chunks pos:1 and pos:2 go
                                // out here, and entries 201–249 go out after the loop as pos:3.
                                if (i % 100 == 0 && i != 0) {
                                    // Each chunk gets a header line prepended with the report id,
                                    // the cached user id, devId and the chunk number; the chunk
                                    // number is then incremented.
                                    stringBuilder.insert(0, "=====" + "Uid:" + uid + "==" + "userId:" + UserCache.getCache().getUser().getUserId() + "==" + "devId:" + devId + "==" + "pos:" + mPosition++ + "\n");
                                    uploadToServer(stringBuilder.toString(), devId);

                                    try {
                                        // A 50 ms pause separates consecutive uploads.
                                        Thread.sleep(50);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    stringBuilder = null;
                                }
                            }
                            // Sends the remainder that did not reach the next multiple of 100. An
                            // empty queue leaves the builder null, so nothing is sent.
                            if (stringBuilder != null) {
                                try {
                                    Thread.sleep(50);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                stringBuilder.insert(0, "=====" + "Uid:" + uid + "==" + "userId:" + UserCache.getCache().getUser().getUserId() + "==" + "devId:" + devId + "==" + "pos:" + mPosition++ + "\n");
                                uploadToServer(stringBuilder.toString(), devId);

                            }
                            // Empties the queue and resets the flag and counter once every chunk
                            // has been enqueued, not when the server answers.
                            clear();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On an error in the delayed pipeline only the flag is reset; the
                            // buffered lines are kept.
                            setReporting(false);
                        }
                    });
        }

    }

    public boolean isReporting() {
        return isReporting;
    }

    public void setReporting(boolean reporting) {
        isReporting = reporting;
    }

    private static final String PARAM_VER = "ver";
    private static final String PARAM_PECKER_TYPE = "pecker_type";
    private static final String PARAM_PECKER_CODE = "pecker_code";
    private static final String PARAM_APP_ID = "app_id";
    private static final String PARAM_APP_TYPE = "app_type";
    private static final String PARAM_APP_VER = "app_ver";
    private static final String PARAM_APP_VER_ID = "app_ver_id";
    private static final String PARAM_NET_OPERATOR = "net_operator";
    private static final String PARAM_NET_TYPE = "net_type";
    private static final String PARAM_NET_QUALITY = "net_quality";
    private static final String PARAM_TERMINAL_BAND = "terminal_band";
    private static final String PARAM_TERMINAL_MODEL = "terminal_model";
    private static final String PARAM_TERMINAL_OS_TYPE = "terminal_os_type";
    private static final String PARAM_TERMINAL_OS_BIT = "terminal_os_bit";
    private static final String PARAM_TERMINAL_OS_VER = "terminal_os_ver";
    private static final String PARAM_TERMINAL_IP = "terminal_ip";
    private static final String PARAM_TERMINAL_ID = "terminal_id";
    private static final String PARAM_CMD = "cmd";
    private static final String PARAM_ERR_CODE = "err_code";
    private static final String PARAM_LEVEL = "level";
    private static final String PARAM_USER_ID = "user_id";
    private static final String PARAM_DEVICE_ID = "device_id";
    private static final String PARAM_DETAIL = "detail";

    private static final String LOG_URL = "";

    /**
     * Builds one GET request and enqueues it without waiting. Its query string carries fixed
     * protocol values, app and device details, network state, the user and device ids, and the
     * chunk text as detail.
     */
    private void uploadToServer(String detail, String devId) {
        if (mOkHttpClient == null)
            mOkHttpClient = new LoggerOkHttpClient(OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT), new DefaultHttpLogInterceptor()).getOkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse(LOG_URL).newBuilder();

        urlBuilder.addQueryParameter(PARAM_VER, "1.0.0");
        urlBuilder.addQueryParameter(PARAM_PECKER_TYPE, "3");
        urlBuilder.addQueryParameter(PARAM_PECKER_CODE, "31");
        urlBuilder.addQueryParameter(PARAM_APP_ID, MetaDataUtil.getClientId(Velravik.get().getBuilder().getContext()));
        urlBuilder.addQueryParameter(PARAM_APP_TYPE, "2");
        urlBuilder.addQueryParameter(PARAM_APP_VER, AppUtil.getAppVersionName(Velravik.get().getBuilder().getContext()));
        urlBuilder.addQueryParameter(PARAM_APP_VER_ID, AppUtil.getAppVersionCode(Velravik.get().getBuilder().getContext()) + "");
        // The operator id is sent only on a mobile connection; otherwise the value is empty.
        urlBuilder.addQueryParameter(PARAM_NET_OPERATOR, NetStateBaseUtil.isMobileConnected() ? PhoneUtil.getProvidersId() : "");
        // WIFI takes precedence when both checks pass; with neither connected, the value is NO
        // NET.
        urlBuilder.addQueryParameter(PARAM_NET_TYPE, NetStateBaseUtil.isWifiConnected() ? "WIFI" : (NetStateBaseUtil.isMobileConnected() ? "MOBILE" : "NO NET"));
        urlBuilder.addQueryParameter(PARAM_NET_QUALITY, "-1");
        urlBuilder.addQueryParameter(PARAM_TERMINAL_BAND, PhoneUtil.getBrand());
        urlBuilder.addQueryParameter(PARAM_TERMINAL_MODEL, PhoneUtil.getModel());
        urlBuilder.addQueryParameter(PARAM_TERMINAL_OS_TYPE, "2");  // 2 android
        urlBuilder.addQueryParameter(PARAM_TERMINAL_OS_BIT, "32");
        urlBuilder.addQueryParameter(PARAM_TERMINAL_OS_VER, PhoneUtil.getAndroidVersion());
        urlBuilder.addQueryParameter(PARAM_TERMINAL_IP, PhoneUtil.getIpAddr());
        urlBuilder.addQueryParameter(PARAM_TERMINAL_ID, PhoneUtil.getUniqueID(Velravik.get().getBuilder().getContext()));
        urlBuilder.addQueryParameter(PARAM_CMD, "95%");
        urlBuilder.addQueryParameter(PARAM_ERR_CODE, "0");
        urlBuilder.addQueryParameter(PARAM_LEVEL, "error");
        urlBuilder.addQueryParameter(PARAM_USER_ID, UserCache.getCache().getUser().getUserId());
        urlBuilder.addQueryParameter(PARAM_DEVICE_ID, devId);
        // The whole chunk travels as one URL-encoded query parameter, so its length drives the
        // length of the URL.
        urlBuilder.addQueryParameter(PARAM_DETAIL, detail);

        HttpUrl httpUrl = urlBuilder.build();
        requestBuilder.url(httpUrl);
        Request request = requestBuilder.build();
        Call call = mOkHttpClient.newCall(request);
        // Both callbacks are empty, so delivery failures and server replies are not acted on.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
            }
        });
    }

    /**
     * Appends the text as given, with no timestamp or newline added, to today's file, opening and
     * closing it on each call. If the directory is missing or the file cannot be created, the call
     * returns without writing.
     */
    public void writeLogToFile(String text) {
        File logFile = getLogFile(System.currentTimeMillis());
        if (logFile==null)return;
        try {
            FileWriter fileWriter = new FileWriter(logFile, true);
            PrintWriter printWriter = new PrintWriter(fileWriter);
            printWriter.append(text);
            printWriter.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Writes a marker line surrounded by newlines into today's file, so the event stands out among
     * the appended logs.
     */
    public void write95EventLog() {
        File logFile = getLogFile(System.currentTimeMillis());
        if (logFile==null)return;
        try {
            FileWriter fileWriter = new FileWriter(logFile, true);
            PrintWriter printWriter = new PrintWriter(fileWriter);
            printWriter.append("\n");
            printWriter.append("@@@@@@@@@@@@@@@@@ 95 event happend @@@@@@@@@@@@@@@@@@@@@");
            printWriter.append("\n");
            printWriter.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses external storage when it is mounted or not removable, and the app's internal files
     * directory otherwise; both paths continue with the package name and AppLog. The directory is
     * created when absent, and null is returned if the SDK has no context yet.
     */
    private String getSaveDirPath() {
        String mSavePath = null;
        Context mContext = Velravik.get().getBuilder().getContext();
        if (mContext != null) {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED) || !Environment.isExternalStorageRemovable()) {
                mSavePath = Environment.getExternalStorageDirectory().getAbsoluteFile() +
                        File.separator + mContext.getPackageName() + File.separator + LOG_DIR;
            } else {
                mSavePath = mContext.getFilesDir().getAbsolutePath() + File.separator +
                        mContext.getPackageName() + File.separator + LOG_DIR;
            }
            File file = new File(mSavePath);
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
        }
        return mSavePath;
    }

    /**
     * One file per day, named yyyy-MM-dd.txt from the date in the device's default time zone. It
     * is created on first use, and null is returned if creation throws.
     */
    private File getLogFile(long time) {
        String mSavePath = getSaveDirPath();
        if (mSavePath == null) return null;
        File file = new File(mSavePath, formatTime(time, "yyyy-MM-dd") + SUFFIX);
        if (file.exists() && file.isFile()) {
            return file;
        } else {
            try {
                file.createNewFile();
                return file;
            } catch (IOException e) {
                return null;
            }
        }
    }

    /**
     * A fresh SimpleDateFormat per call means no formatter instance is shared between threads.
     */
    private String formatTime(long timeMillis, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date currDate = new Date(timeMillis);
        return formatter.format(currDate);
    }
}
