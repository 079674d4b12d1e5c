package com.garviza.foundation.util;

import com.garviza.foundation.logger.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips a file or a folder into one archive at toLocation. It returns true on success and false
 * after logging any exception.
 */
public class ZipUtils {
    public static boolean zipFileAtPath(String sourcePath, String toLocation) {
        return zipFileAtPath(sourcePath, toLocation, null);
    }

    /**
     * ignoreFileName only applies to files found inside a folder source. It is matched against the
     * bare file name, and null skips nothing.
     */
    public static boolean zipFileAtPath(String sourcePath, String toLocation, final String ignoreFileName) {
        final int BUFFER = 2048;
        ZipOutputStream zos = null;
        BufferedInputStream origin = null;
        try {
            File sourceFile = new File(sourcePath);
            zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(toLocation)));
            if (sourceFile.isDirectory()) {
                // Entry names are cut at the parent's path length, so the folder's own name stays
                // in each entry. For example, "/a/logs/x.txt" under parent "/a" (length 2) becomes
                // "/logs/x.txt". A path with no parent makes this call throw, and the method
                // returns false.
                zipSubFolder(zos, sourceFile, sourceFile.getParent().length(), ignoreFileName);
            } else {
                Log.d("ZipUtils", "zipFileAtPath "+sourceFile);
                byte data[] = new byte[BUFFER];
                FileInputStream fi = new FileInputStream(sourcePath);
                origin = new BufferedInputStream(fi, BUFFER);

                // A single file is stored under its last '/'-separated name only.
                ZipEntry entry = new ZipEntry(getLastPathComponent(sourcePath));
                entry.setTime(sourceFile.lastModified());
                zos.putNextEntry(entry);
                int count;
                while ((count = origin.read(data, 0, BUFFER)) != -1) {
                    zos.write(data, 0, count);
                }
                IoUtil.closeQuietly(origin);
            }
        } catch (Exception e) {
            Log.e("ZipUtils", "zipFileAtPath", e);
            return false;
        } finally {
            // Closing the stream writes the zip's central directory, and it runs on success and on
            // failure.
            IoUtil.closeQuietly(zos);
        }
        return true;
    }

    private static void zipSubFolder(ZipOutputStream out, final File folder, int basePathLength, final String ignoreFileName) throws IOException {

        final int BUFFER = 2048;

        File[] fileList = folder.listFiles();
        BufferedInputStream origin = null;
        for (File file : fileList) {
            if (file.isDirectory()) {
                zipSubFolder(out, file, basePathLength, ignoreFileName);
            } else {
                // Only plain files are skipped by name, so a directory with that name is still
                // walked.
                if (ignoreFileName != null && ignoreFileName.equals(file.getName())) {
                    continue;
                }
                byte data[] = new byte[BUFFER];
                Log.d("ZipUtils", "zipFileAtPath file=" + file);
                String unmodifiedFilePath = file.getPath();
                String relativePath = unmodifiedFilePath.substring(basePathLength);
                FileInputStream fi = new FileInputStream(unmodifiedFilePath);
                origin = new BufferedInputStream(fi, BUFFER);
                ZipEntry entry = new ZipEntry(relativePath);
                entry.setTime(file.lastModified());
                out.putNextEntry(entry);
                int count;
                while ((count = origin.read(data, 0, BUFFER)) != -1) {
                    out.write(data, 0, count);
                }
                IoUtil.closeQuietly(origin);
            }
        }
    }

    /**
     * "a/b/c.txt" gives "c.txt". Trailing empty parts are dropped by split, so "a/b/" gives "b"
     * and "/" gives "".
     */
    public static String getLastPathComponent(String filePath) {
        String[] segments = filePath.split("/");
        if (segments.length == 0)
            return "";
        String lastPathComponent = segments[segments.length - 1];
        return lastPathComponent;
    }
}
