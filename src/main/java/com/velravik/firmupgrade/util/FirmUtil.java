/*
 * Finds and checks firmware package files: a name built from version and SHA-256 hash gets a .pk2
 * suffix and is placed under a Rom directory in external or internal storage. A downloaded file is
 * then checked by recomputing its SHA-256 digest and comparing it to the expected hex string.
 */
package com.velravik.firmupgrade.util;

import android.os.Environment;

import com.velravik.sdk.Velravik;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FirmUtil {

    private static String ROM_DIR = "Rom";
    private static final String SUFFIX = ".pk2";

    public static boolean checkIfExist(String filePath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        return (file.exists() && file.isFile());
    }

    public static boolean checkFileIfExistAndCorrect(String filePath, String sha256) {
        return false;
    }

    /**
     * 校验文件的完整性（SHA-256）
     */
    public static boolean checkFileComp(String filePath, String sha256) {
        if (filePath == null || sha256 == null) {
            return false;
        }
        try {
            // Ignores case and surrounding whitespace in the expected value; any failure, such as
            // a missing file, returns false instead of throwing.
            return sha256.trim().equalsIgnoreCase(sha256Hex(new File(filePath)));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads the file in 8 KB chunks so a large package is never held whole in memory; the stream
     * closes even if a read fails.
     */
    private static String sha256Hex(File file) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
        } finally {
            in.close();
        }
        String hex = "0123456789abcdef";
        StringBuilder sb = new StringBuilder();
        for (byte b : md.digest()) {
            // Each byte becomes two lowercase hex digits, high nibble first; masking with 0x0f
            // drops sign extension, so byte -1 gives ff and a 32-byte digest gives 64 characters.
            sb.append(hex.charAt((b >> 4) & 0x0f)).append(hex.charAt(b & 0x0f));
        }
        return sb.toString();
    }

    /**
     * 生成固件目录
     */
    public static String generateFirmFileDir() {
        File targetDir = null;
        // The app's internal files directory is chosen only when external storage is both
        // unmounted and removable; every other case uses the external storage root.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            //手机内存
            targetDir = new File(Velravik.get().getBuilder().getContext().getFilesDir() + File.separator + ROM_DIR);
        } else {
            //SD卡
            targetDir = new File(Environment.getExternalStorageDirectory() + File.separator + ROM_DIR);
        }

        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }

        return targetDir.getAbsolutePath();
    }

    /**
     * 生成固件文件路径
     */
    public static String generateFirmFilePath(String firmName) {
        return generateFirmFileDir() + File.separator + firmName ;
    }

    public static  String generateFirmFileName(String version, String sha256) {
        // For example, version 1.2 and hash ab12 give 1.2_ab12.pk2.
        return version + "_" + sha256 + SUFFIX;
    }
}
