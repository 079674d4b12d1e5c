/*
 * Sets up process-wide services when the app starts. It stores itself in a static field for global
 * access and starts an encrypted file logger in every process. Only in the main process, whose
 * name equals the package name, does it install the SDK and a crash handler. In every process it
 * then registers a push-message receiver and a connectivity receiver, hooks activity lifecycle
 * callbacks, and runs a one-time reset of stored user and database data. It also keeps a token and
 * a network-play consent flag in memory.
 */
package base.module;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.logger.LoggerManager;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.SdkBuilder;
import com.velravik.sdk.database.xutils.util.OtherInfoHelper;
import com.velravik.sdk.exceptionutil.CrashExceptionHandler;
import com.velravik.sdk.netstate.receiver.NetCheckReceiver;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.base.ApiType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.MetaDataUtil;
import com.hw.velravik.camera.account.view.SplashActivity;
import com.hw.velravik.camera.broadcast.PushMsgBroadCastReceiver;

import java.util.List;

public class BaseApplication extends Application {
    private static final String NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private static final String TAG = "BaseApplication";
    private NetCheckReceiver netCheckReceiver = new NetCheckReceiver();
    /**
     * Set at the start of onCreate, so callers of get() that run before that see null.
     */
    public static BaseApplication mContext;
    private static boolean isDebug=false;
    public static CountryCode currentCountryCode;
    private PushMsgBroadCastReceiver mPushMsgBroadCastReceiver;
    private String thirdToken;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        int myPid = android.os.Process.myPid();
        // This is null when the running-process list is unavailable or has no entry for this pid;
        // the equals check below then fails, and SDK and crash-handler setup are skipped.
        String curProcName = getCurProcessName(this, myPid);
        initFileLogger(curProcName);
        String pkgName = getPackageName();
        // Secondary processes have names that differ from the package name, so they skip SDK and
        // crash-handler setup.
        if (pkgName.equals(curProcName)) {
            initSDK();
            openReleaseMode(true);
        }
        initBroadCastReceiver();


        registerActivityLifecycleCallbacks(BaseActivityLifycycleCallbacks.getInstance());

        justifyDataBase();
    }

    /**
     * 初始化file-based Logger
     *
     * @param processName 当前进程名
     */
    private void initFileLogger(String processName) {
        // Log文件夹的名字和后缀名
        String folder = Log.getLogFolderByProcess(this, processName, "honoripc_");
        // Writes logs under the root folder Log, in this process's own subfolder, with logcat off
        // and level DEBUG, encrypting the files with the given public key;
        // deleteOldLogsDelayed(10) schedules cleanup of older logs.
        new LoggerManager.Builder(this).rootFolder("Log").processLogFolder(folder).enableLogcat(false).level(LoggerManager.Level.DEBUG)
                .encryptWithPublicKey("30820122300d06092a864886f70d01010105000382010f003082010a0282010100cf9d8c3a47e7e6268e12d87f4eb09ff503fbb41dfa78e1e473e636967e3998dbb6e74e363f7a241d5b994359c3c134b2f1e4f9e6af197137e921b3870f9c0d798790d00f0b7e1eab6aa0965b971dca362de9b0d38d53cf78b6203a28210e00521c143fe230c387edb5a9868e58b60a871906793bc5cc288dbeb740963d844121e571622080ba6c40df1f9e22a8ccd76837e3e74d8f4c6a693b8200db29227268503071bc976f979bbec2c8666ef535d4b4a5eb479fc139e24c7046c75bff1a73eacf8d0c9136ad0afff73911f7049c1aa4b8af1867c1a2a45707e6f2c35e36ff955ee50d500e415854432e4960ca88a70111de72eb96848e7e452a07c45f17f50203010001").build()
                .deleteOldLogsDelayed(10);
        Log.d(TAG, "app is launching...");
    }

    /**
     * The preferences flag is 0 until this block first runs. On that launch it removes cached
     * users, sets the flag to 1, deletes the firm_wave database and clears OtherInfoHelper data;
     * later launches skip all of it.
     */
    private void justifyDataBase(){
        SharedPreferences sharedPreferences=getSharedPreferences("huawei",MODE_PRIVATE);
        int encrypt=sharedPreferences.getInt("database_isencrypt",0);//0表示之前没有用过或者删除，1表示已经用了加密防篡改数据库了。
        if(encrypt==0){//没用使用过防篡改数据库，删除所有UCID
            UserCache.getCache().deleteAllUser();//删除登录信息
            sharedPreferences.edit().putInt("database_isencrypt",1).apply();
            deleteDatabase("firm_wave");
            OtherInfoHelper.deleteAll();
        }
    }

    /**
     * The push receiver goes through LocalBroadcastManager, so it only sees its two actions when
     * they are broadcast inside this process; the null check stops a repeat call from adding it
     * twice. The connectivity receiver is registered with the system on every call, with no such
     * guard.
     */
    private void initBroadCastReceiver() {
        if (mPushMsgBroadCastReceiver == null) {
            mPushMsgBroadCastReceiver = new PushMsgBroadCastReceiver();
            IntentFilter filter = new IntentFilter("com.velravik.video.sdk.intent.ACTION_ALARM_MSG_2");
            filter.addAction("com.velravik.video.sdk.intent.ACTION_SYS_MSG_2");
            LocalBroadcastManager.getInstance(this).registerReceiver(mPushMsgBroadCastReceiver, filter);
        }

        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(NET_CHANGE_ACTION);
        registerReceiver(netCheckReceiver,intentFilter);
    }

    private void unInitBroadCastReceiver() {
        if (mPushMsgBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mPushMsgBroadCastReceiver);
        }
        mPushMsgBroadCastReceiver = null;

        if (netCheckReceiver!=null){
            unregisterReceiver(netCheckReceiver);
        }
    }

    /**
     * Android calls onTerminate only in emulated process environments, so on a device the
     * receivers stay registered until the process ends.
     */
    @Override
    public void onTerminate() {
        unInitBroadCastReceiver();
        super.onTerminate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by the time
        // startup code uses them.
        MultiDex.install(this);
    }

    /**
     * 初始化SDK
     * 通过 {@link SdkBuilder} 实例化
     */
    private void initSDK() {
        // Fills the builder from MetaDataUtil values and turns reportLog on only when
        // ContextUtil.isApkInDebug returns true; install comes last, after every field is set.
        SdkBuilder builder = SdkBuilder.build(this);
        builder.enterpriseCode(MetaDataUtil.getCoreCode(this));
        builder.clientId(MetaDataUtil.getClientId(this));
        builder.apiType(ApiType.getApiType(MetaDataUtil.getApiType(this)));
        builder.reportLog(ContextUtil.isApkInDebug(this));
        Velravik.get().install(builder);
    }

    /**
     * Both branches build a handler that saves to file and register it with setSingleInstance. The
     * release branch turns debug off and restarts at SplashActivity; the other branch turns debug
     * on.
     */
    private void openReleaseMode(boolean isRelease) {
        if (isRelease) {
            CrashExceptionHandler.Builder builder = new CrashExceptionHandler.Builder(getApplicationContext());
            builder.setDebug(false)                                            // 关闭debug模式
                    .setSaveToFile(true)                                            // 打开日志记录功能
                    .setJumpActivityCls(SplashActivity.class)                    // 设置重启App时启动的Activity
                    .setOpenGoogleAnalytics(true)//开启Google统计
            ;

            CrashExceptionHandler handler = builder.build();
            CrashExceptionHandler.setSingleInstance(handler);
        } else {
            CrashExceptionHandler.Builder builder = new CrashExceptionHandler.Builder(getApplicationContext());
            builder.setDebug(true)                                              // 打开debug模式
                    .setSaveToFile(true);
            CrashExceptionHandler handler = builder.build();
            CrashExceptionHandler.setSingleInstance(handler);
        }

    }


    /**
     * Scans the running app processes for the given pid and returns that process's name, or null
     * when the list is null or no entry matches.
     */
    public String getCurProcessName(Context context, int pid) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager
                .getRunningAppProcesses();
        if (appProcessList == null)
            return null;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * getRunningTasks(1) returns at most the front task. The method returns that task's top
     * activity class name, or an empty string when the list is null or empty.
     */
    public String getTopActivity() {
        android.app.ActivityManager manager = (android.app.ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size()>0) {
            return runningTaskInfos.get(0).topActivity.getClassName();
        }else {
            return "";
        }

    }

    public static BaseApplication get() {
        return mContext;

    }

    /**
     * The token and agreeNetPlay live only in memory, so they return to null and false whenever
     * the process restarts.
     */
    public void setToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    public String getToken() {
        return thirdToken;
    }
    private boolean agreeNetPlay;
    public boolean isAgreeNetPlay() {
        return agreeNetPlay;
    }

    public void setAgreeNetPlay(boolean b) {
       this.agreeNetPlay=b;
    }
}
