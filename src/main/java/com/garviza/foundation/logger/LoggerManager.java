package com.garviza.foundation.logger;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * File-based logger behind {@link Log}. Lines go to one file a day in rootFolder/processLogFolder,
 * written on a single background thread. With a public key, each file opened by this process starts
 * with the session's AES key wrapped by RSA ("#key ..."), and every line after it is AES-GCM
 * encrypted (base64 of iv + cipher text), so only the key holder can read the logs.
 */
public class LoggerManager {

    public enum Level {
        VERBOSE, DEBUG, INFO, WARN, ERROR
    }

    private static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    /** Logs older than this are removed by {@link #deleteOldLogsDelayed(int)}. */
    private static final int KEEP_DAYS = 7;

    private static volatile LoggerManager sInstance;

    private final File logFolder;
    private final boolean enableLogcat;
    private final Level level;
    /** One daemon thread writes in order and runs the delayed clean-up; it never keeps the process alive. */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "LoggerManager");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private final SimpleDateFormat lineDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private final SecureRandom random = new SecureRandom();
    private byte[] sessionKey;
    private String wrappedKey;
    private File currentFile;
    private Writer writer;
    private boolean fileDisabled;

    private LoggerManager(Builder builder) {
        // The app's external folder is preferred. Internal storage is used when no external
        // storage is available.
        File root = builder.context.getExternalFilesDir(null);
        if (root == null) {
            root = builder.context.getFilesDir();
        }
        File folder = new File(root, builder.rootFolder);
        // A null processLogFolder writes straight into the root folder.
        logFolder = builder.processLogFolder == null ? folder : new File(folder, builder.processLogFolder);
        enableLogcat = builder.enableLogcat;
        level = builder.level;
        if (builder.publicKey != null) {
            try {
                PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                        new X509EncodedKeySpec(hexToBytes(builder.publicKey)));
                // A fresh 16-byte AES-128 key is made for each manager instance.
                sessionKey = new byte[16];
                random.nextBytes(sessionKey);
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.ENCRYPT_MODE, key);
                wrappedKey = Base64.encodeToString(rsa.doFinal(sessionKey), Base64.NO_WRAP);
            } catch (Exception e) {
                android.util.Log.e("LoggerManager", "bad public key, file logging disabled", e);
                sessionKey = null;
                wrappedKey = null;
                fileDisabled = true;
            }
        }
    }

    static LoggerManager get() {
        return sInstance;
    }

    boolean isLoggable(Level lv) {
        return lv.ordinal() >= level.ordinal();
    }

    boolean isLogcatEnabled() {
        return enableLogcat;
    }

    void write(final Level lv, final String tag, final String msg) {
        if (fileDisabled || !isLoggable(lv)) {
            return;
        }
        // Time, pid and thread are taken on the caller's thread. The worker would see its own
        // thread id and a later time.
        final long now = System.currentTimeMillis();
        final int pid = android.os.Process.myPid();
        final long tid = Thread.currentThread().getId();
        // Everything below runs only on the single worker thread. It keeps lines in order and is
        // the only user of the SimpleDateFormats, writer and currentFile, which are not
        // thread-safe.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String line = lineDateFormat.format(new Date(now)) + " " + pid + "-" + tid + " "
                        + lv.name().charAt(0) + "/" + tag + ": " + msg;
                writeLine(now, line);
            }
        });
    }

    private void writeLine(long now, String line) {
        try {
            File file = new File(logFolder, fileDateFormat.format(new Date(now)) + ".log");
            // A new day gives a new file name, so the writer reopens at midnight. After a failure
            // the writer is null and the next line retries.
            if (!file.equals(currentFile) || writer == null) {
                closeWriter();
                // If the folder cannot be created, the line is dropped.
                if (!logFolder.isDirectory() && !logFolder.mkdirs()) {
                    return;
                }
                // Appends to the day's file. Each opening writes another "#key" line, so one file
                // may hold several keys, each covering the lines after it.
                writer = new FileWriter(file, true);
                currentFile = file;
                if (wrappedKey != null) {
                    writer.write("#key " + wrappedKey + "\n");
                }
            }
            writer.write(sessionKey == null ? line : encrypt(line));
            writer.write("\n");
            // Flushing per line keeps written lines when the process dies.
            writer.flush();
        } catch (Exception e) {
            // Any error drops this line and closes the file. The next line reopens it.
            closeWriter();
        }
    }

    private String encrypt(String line) throws Exception {
        // A new random 12-byte IV is used for every line, because GCM must not reuse an IV under
        // the same key.
        byte[] iv = new byte[12];
        random.nextBytes(iv);
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey, "AES"), new GCMParameterSpec(128, iv));
        byte[] body = aes.doFinal(line.getBytes("UTF-8"));
        // Output is the IV (12 bytes) followed by the cipher text with its 16-byte tag.
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    private void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
        }
        writer = null;
        currentFile = null;
    }

    /**
     * After delaySeconds, removes the log files of this process folder older than {@link #KEEP_DAYS} days.
     */
    public void deleteOldLogsDelayed(final int delaySeconds) {
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                File[] files = logFolder.listFiles();
                if (files == null) {
                    return;
                }
                // Age is judged by file modification time. The file being written is skipped. This
                // runs on the writer thread, so it never races a write.
                long limit = System.currentTimeMillis() - KEEP_DAYS * DAY_MILLIS;
                for (File file : files) {
                    if (file.isFile() && !file.equals(currentFile) && file.lastModified() < limit) {
                        file.delete();
                    }
                }
            }
        }, delaySeconds, TimeUnit.SECONDS);
    }

    private static byte[] hexToBytes(String hex) {
        // Two hex digits per byte. Base-16 parsing accepts either case.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static class Builder {
        private final Context context;
        private String rootFolder = "Log";
        private String processLogFolder;
        private boolean enableLogcat = true;
        private Level level = Level.DEBUG;
        private String publicKey;

        public Builder(Context context) {
            // Holds the application context, since the manager is kept in a static and must not
            // pin an Activity.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder rootFolder(String rootFolder) {
            this.rootFolder = rootFolder;
            return this;
        }

        public Builder processLogFolder(String processLogFolder) {
            this.processLogFolder = processLogFolder;
            return this;
        }

        public Builder enableLogcat(boolean enableLogcat) {
            this.enableLogcat = enableLogcat;
            return this;
        }

        public Builder level(Level level) {
            this.level = level;
            return this;
        }

        /**
         * @param publicKey hex of an X.509 encoded RSA public key
         */
        public Builder encryptWithPublicKey(String publicKey) {
            this.publicKey = publicKey;
            return this;
        }

        /**
         * Builds the manager and makes it the one {@link Log} writes to.
         */
        public LoggerManager build() {
            LoggerManager manager = new LoggerManager(this);
            // A later build replaces the earlier manager as Log's target. The earlier one keeps
            // its own thread.
            sInstance = manager;
            return manager;
        }
    }
}
