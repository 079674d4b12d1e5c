/*
 * Installs itself as the process-wide default handler for uncaught exceptions. On a crash it can
 * append a report with the time, app and device fields, thread and stack trace to a per-day text
 * file under a Crash folder named after the package. In debug mode it then passes the crash to the
 * handler that was installed before it; otherwise it launches a configured activity and kills its
 * own process. It can also list the saved files, let the user pick one in a dialog and share it
 * through an ACTION_SEND intent with a FileProvider URI. init must run before any crash so that
 * mContext and the previous handler are set.
 */
package com.velravik.sdk.exceptionutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * 用于统计未捕获的异常
 *
 */
public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * 崩溃记录中的时间格式
     */
    private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * 崩溃存放的文件夹,此处命名为Crash
     */
    private static final String CRASH_DIR = "Crash";
    /**
     * 崩溃邮件主题
     */
    private static final String MAIL_SUBJECT = "崩溃记录";
    /**
     * 崩溃文件存放的后缀
     */
    private static final String SUFFIX = ".txt";
    /**
     * 默认邮箱地址
     */
    private static final String DEFAULT_MAIL_ADDRESS = "xxxx@xxxx.com";

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     * setSingleInstance can replace it.
     */
    private static volatile CrashExceptionHandler sInstance;

    /**
     * The handler that was the default when init ran; null if none was installed. Only the debug
     * path calls it.
     */
    private Thread.UncaughtExceptionHandler mDefaultExceptionHandler;

    /**
     * Set only by init. getSaveDirPath and sendCrashFileToMailBox return early while it is null.
     */
    private Context mContext;

    private boolean mSendMail;

    private String mMailAddress;

    private boolean mDebug;

    private boolean mSaveToFile;

    /**
     * The activity launched after a crash outside debug mode; null means no activity is launched.
     */
    private Class<?> jumpActivitCls;

    private CrashExceptionHandler(){

    }

    /**
     * Builds the shared instance at most once. It has no context until init is called on it.
     */
    public static CrashExceptionHandler getInstance() {
        if (sInstance == null) {
            synchronized (CrashExceptionHandler.class) {
                if (sInstance == null) {
                    sInstance = new CrashExceptionHandler();
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces the shared instance with no checks, for example with one from Builder.build.
     * Passing null makes the next getInstance create a fresh, unconfigured instance.
     */
    public static void setSingleInstance(CrashExceptionHandler crashExceptionHandler) {
        sInstance = crashExceptionHandler;
    }

    public void init(Context context, boolean openGoogleAnalytics) {
        // Reads the current default before installing this one, so the stored handler is the
        // earlier one. A second call on the same instance would find this handler already
        // installed and store it as the previous one.
        mContext = context;
        // 获取系统默认的UncaughtException处理器
        mDefaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 设置debug模式，debug模式会执行系统的处理器
     * @param debug
     */
    public void setDebug(boolean debug){
        mDebug = debug;
    }

    /**
     * 设置是否需要自动发送邮箱
     *
     * @param sendMail
     */
    public void setSendMail(boolean sendMail) {
        mSendMail = sendMail;
    }

    /**
     * 设置邮件接收的地址
     *
     * @param mailAddress
     */
    public void setMailAddress(String mailAddress) {
        mMailAddress = mailAddress;
    }

    public void setJumpActivitCls(Class<?> cls) {
        jumpActivitCls = cls;
    }

    public Class<?> getJumpActivityCls() {
        return jumpActivitCls;
    }

    /**
     * 设置是否保存到本地
     *
     * @param saveToFile
     */
    public void setSaveToFile(boolean saveToFile) {
        mSaveToFile = saveToFile;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Both branches save the report first, so it is on disk before control leaves this
        // handler. In debug mode, if there is no previous handler, the method just returns.
        if (mDebug){
            // debug模式下执行系统默认处理器
            if (mSaveToFile) {
                // 保存异常信息
                saveExceptionInfoToFile(thread, ex);
            }
            if (mDefaultExceptionHandler != null) {
                mDefaultExceptionHandler.uncaughtException(thread, ex);
            }
        }else{
            if (mSaveToFile) {
                // 保存异常信息
                saveExceptionInfoToFile(thread, ex);
            }
            // 先不出发系统的默认处理器
            // 但是需要手动起动Activity
            jumpTargetActivity(jumpActivitCls);
            // Ends the process directly instead of calling the previous handler. The activity
            // requested just before is started by the system in a new task.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 保存异常信息到本地文件
     *
     * @param thread
     * @param ex
     */
    public void saveExceptionInfoToFile(Thread thread, Throwable ex) {
        StringBuilder stringBuilder = new StringBuilder();
        // 获得崩溃时间
        long time = System.currentTimeMillis();
        // The first line uses the default locale and time zone; the second gives the same moment
        // as raw epoch milliseconds.
        stringBuilder.append("Time:" + formatTime(time, FORMAT_DATE_TIME));
        stringBuilder.append("\n");
        stringBuilder.append("Time:" + time);
        stringBuilder.append("\n");

        // If the package lookup fails, only the app block is left out; the device and thread
        // blocks are still written.
        try {
            // 获得包管理
            PackageManager pm = mContext.getPackageManager();
            // 获得包的基本信息
            PackageInfo packageInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
            // 获得应用信息
            stringBuilder.append("----------------------------");
            stringBuilder.append("\n");
            stringBuilder.append("App name:");
            stringBuilder.append(mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()));
            stringBuilder.append("\n");
            stringBuilder.append("Package name:");
            stringBuilder.append(packageInfo.packageName);
            stringBuilder.append("\n");
            stringBuilder.append("Version Name:");
            stringBuilder.append(packageInfo.versionName);
            stringBuilder.append("\n");
            stringBuilder.append("Version code:");
            stringBuilder.append(packageInfo.versionCode);
            stringBuilder.append("\n");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Device fields come from Build constants, so they are the same for every crash on a given
        // device.
        stringBuilder.append("----------------------------")
                .append("\n")
                .append("Name:").append(Build.MODEL)
                .append("\n")
                .append("Brand:").append(Build.BRAND)
                .append("\n")
                .append("Broad:").append(Build.BOARD)
                .append("\n")
                .append("FingerPrint:").append(Build.FINGERPRINT)
                .append("\n")
                .append("Host:").append(Build.HOST)
                .append("\n")
                .append("Version:").append(Build.VERSION.RELEASE)
                .append("\n")
                .append("----------------------------")
                .append("\n");

        stringBuilder.append("Thread name:").append(thread.getName())
                .append("\n")
                .append("Thread id:").append(thread.getId())
                .append("\n")
                .append("-------------------------------")
                .append("\n");


        //保存文件
        File crashFile = getCrashFile(time);
        // The report is dropped silently when no directory path or file could be obtained.
        if (crashFile == null) {
            return;
        }
        try {
            // Opening in append mode keeps earlier reports, so all crashes on one day collect in
            // one file.
            FileWriter fileWriter = new FileWriter(crashFile, true);
            PrintWriter printWriter = new PrintWriter(fileWriter);

            // 新建一行
            if (crashFile.length() != 0) {
                printWriter.append("\n")
                        .append("\n")
                        .append("\n")
                        .append("\n");
            }

            printWriter.append(stringBuilder.toString());
            // The stack trace, with any causes, goes after the header text in the same file.
            ex.printStackTrace(printWriter);

            // Closing flushes the PrintWriter's buffer into the file.
            printWriter.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 崩溃文件存放的文件路径
     *
     * @return
     */
    private String getSaveDirPath() {
        if (mContext != null) {
            String dirPath = null;
            // 判断是否挂载了SD卡
            String storageState = Environment.getExternalStorageState();
            // The internal files directory is used only when external storage is both not mounted
            // and removable. Unmounted but non-removable storage still takes the external path
            // below.
            if (!storageState.equals(Environment.MEDIA_MOUNTED) && Environment.isExternalStorageRemovable()) {
                // 如果没有sd卡，存放到手机目录下
                dirPath = mContext.getFilesDir().getAbsolutePath()
                        + File.separator + mContext.getPackageName()
                        + File.separator + CRASH_DIR;
            }
            if (dirPath == null) {
                // 默认文件存放在SD卡shang的Crash文件夹里
                dirPath = Environment.getExternalStorageDirectory().getAbsoluteFile()
                        + File.separator + mContext.getPackageName()
                        + File.separator + CRASH_DIR;
            }

            // Creates the directory and any missing parents, so callers can open files in it.
            File saveFile = new File(dirPath);
            if (!saveFile.exists() || !saveFile.isDirectory()) {
                saveFile.mkdirs();
            }
            return dirPath;
        }
        return null;
    }

    /**
     * 格式化时间
     *
     * @param time
     * @param formatting
     * @return
     */
    private String formatTime(long time, String formatting) {
        // A new SimpleDateFormat is made on every call, so no formatter instance is shared between
        // threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatting);
        String result = simpleDateFormat.format(new Date(time));
        return result;
    }

    /**
     * 获得崩溃写入的文件的file
     *
     * @param time
     * @return
     */
    private File getCrashFile(long time) {
        String saveDirPath = getSaveDirPath();
        if (saveDirPath != null) {
            // 每天一个崩溃信息文件
            File crashfile = new File(saveDirPath, formatTime(time, "yyyy-MM-dd") + SUFFIX);
            if (crashfile.exists() && crashfile.isFile()) {
                return crashfile;
            } else {
                try {
                    // Returns null when creation throws, which makes saveExceptionInfoToFile skip
                    // writing.
                    crashfile.createNewFile();
                    return crashfile;
                } catch (IOException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * 跳转到目标Activity, 最好和系统的一样
     *
     * @param targetCls
     */
    private void jumpTargetActivity(Class<?> targetCls) {
        if (targetCls != null) {
            // 以Launcher方式启动目标Activity
            Intent intent = new Intent();
            // MAIN action with the LAUNCHER category starts the activity the way the home screen
            // does.
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setAction(Intent.ACTION_MAIN);
            intent.setClass(mContext, targetCls);
            // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TASK
            // removes the old activities in that task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Starts only when some activity matches the intent, so a class that does not resolve
            // is skipped instead of throwing.
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 发送到邮箱
     *
     * @param crashFile
     */
    public void sendCrashFileToMailBox(File crashFile) {
        if (mContext == null) {
            return;
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The subject is the app label followed by MAIL_SUBJECT.
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()) + MAIL_SUBJECT);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "*************崩溃记录,见附件,崩溃说明请在下方补充***************");
        // The recipient is mMailAddress, or the default address when none was set.
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mMailAddress != null ? mMailAddress : DEFAULT_MAIL_ADDRESS});
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With a null file nothing is sent, even though the intent is already built.
        if (crashFile != null) {
            // The authority is "<package>.fileprovider", which must match a provider declared for
            // this app. getUriForFile throws IllegalArgumentException for a file outside that
            // provider's configured paths.
            sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", crashFile));
            // Grants the receiving app read access to the content URI.
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.setType("text/plain");
            if (sendIntent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(sendIntent);
            }
        }
    }

    /**
     * 获取保存文件夹里的所有崩溃文件名
     *
     * @return
     */
    public ArrayList<String> listCrashFiles() {
        // Returns bare file names, not paths, and never null; the list is empty when there is no
        // directory. getSaveDirPath also creates the directory as a side effect.
        String crashFilePath = getSaveDirPath();
        ArrayList<String> fileNames = new ArrayList<>();
        if (crashFilePath != null) {
            File crashFileDir = new File(crashFilePath);
            if (crashFileDir.exists() && crashFileDir.isDirectory()) {
                String[] filenames = crashFileDir.list();
                if (filenames != null) {
                    fileNames.addAll(Arrays.asList(filenames));
                }
            }
        }
        return fileNames;
    }

    /**
     * 显示选择发送邮件的dialog
     *
     * @param activity
     */
    public void showSelectCrashFileDialog(final Activity activity) {
        final ArrayList<String> fileNameList = listCrashFiles();
        if (fileNameList != null && fileNameList.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.select_crash_file);
            // Copied into an array because setItems takes one, and onClick maps the tapped index
            // which back to a name.
            final String[] fileNameArr = new String[fileNameList.size()];
            fileNameList.toArray(fileNameArr);
            builder.setItems(fileNameArr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String fileName = fileNameArr[which];
                    // The name is resolved against the save directory again at click time, and
                    // existence is checked because the file may have been removed since the list
                    // was built.
                    File crashFile = new File(getSaveDirPath(), fileName);
                    if (crashFile.exists() && crashFile.isFile()) {
                        sendCrashFileToMailBox(crashFile);
                    } else {
                        // The toast uses the context from the Velravik builder, not the activity
                        // passed in.
                        Toast.makeText(Velravik.get().getBuilder().getContext(), R.string.file_not_exist, Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            Toast.makeText(Velravik.get().getBuilder().getContext(), R.string.without_crash_file, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * CrashExceptionHandler的静态建造者
     */
    public static class Builder {

        /**
         * Builder fields default to false or null and are copied onto a new handler in build.
         */
        private boolean debug = false;

        private boolean sendMail = false;

        private boolean saveToFile = false;

        private String mailAddress;

        /**
         * Passed through to init as its second argument.
         */
        private boolean openGoogleAnalytics = false;

        private Class<?> jumpActivityCls;

        private Context context;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setSendMail(boolean sendMail) {
            this.sendMail = sendMail;
            return this;
        }

        public Builder setMailAddress(String mailAddress) {
            this.mailAddress = mailAddress;
            return this;
        }

        public Builder setJumpActivityCls(Class<?> jumpActivityCls) {
            this.jumpActivityCls = jumpActivityCls;
            return this;
        }

        public Builder setSaveToFile(boolean saveToFile) {
            this.saveToFile = saveToFile;
            return this;
        }

        public Builder setOpenGoogleAnalytics(boolean openGoogleAnalytics) {
            this.openGoogleAnalytics = openGoogleAnalytics;
            return this;
        }

        /**
         * Makes a new instance instead of using the shared one, and init installs it as the
         * default handler right away. To make getInstance return it, pass it to setSingleInstance.
         */
        public CrashExceptionHandler build() {
            CrashExceptionHandler crashExceptionHandler = new CrashExceptionHandler();
            crashExceptionHandler.setDebug(debug);
            crashExceptionHandler.setMailAddress(mailAddress);
            crashExceptionHandler.setJumpActivitCls(jumpActivityCls);
            crashExceptionHandler.setSaveToFile(saveToFile);
            // init runs after the setters, so the handler is configured before it starts receiving
            // crashes.
            crashExceptionHandler.init(context, openGoogleAnalytics);
            return crashExceptionHandler;
        }

    }
}
