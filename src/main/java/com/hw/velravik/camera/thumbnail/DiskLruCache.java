/*
 * Keeps a size-bounded set of keyed entries as plain files and hands them out as streams. open
 * checks the version file, wiping the directory on a mismatch, and load then rebuilds the
 * in-memory index from the files on disk. Callers read through get, which returns a Snapshot of
 * open streams, and write through edit, whose Editor writes temp files that completeEdit moves
 * into place on commit. The access-ordered lruEntries map and the running size are shared by these
 * paths and guarded by the cache's lock. trimToSize evicts from the eldest end and skips keys with
 * an open editor.
 */
package com.hw.velravik.camera.thumbnail;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Bounded disk cache. Each entry is a key with valueCount values, stored as files "key.index" in
 * the cache directory; values being written go to "key.index.tmp" until the edit is committed.
 * Entries are evicted least recently used first (by file time across restarts) once the total
 * size exceeds maxSize. A cache written under another app version is wiped on open.
 */
public final class DiskLruCache implements Closeable {
    private static final String VERSION_FILE = "cache_version";
    private static final String TMP_SUFFIX = ".tmp";

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    /**
     * Maps each key to the byte size of its committed values, and these values sum to size. Access
     * order puts the least recently used key first.
     */
    private final LinkedHashMap<String, Long> lruEntries = new LinkedHashMap<>(0, 0.75f, true);
    /**
     * Keys that have an open Editor. edit refuses a second editor for them, and trimToSize will
     * not evict them.
     */
    private final Set<String> editingKeys = new HashSet<>();
    /** Committed entries whose writer may still have been flushing; sized again on the next edit. */
    private final Set<String> unsizedKeys = new HashSet<>();
    /**
     * Sum of the lruEntries values in bytes. trimToSize evicts while it exceeds maxSize.
     */
    private long size;
    /**
     * Set by close. Once it is set, get and edit throw IllegalStateException.
     */
    private boolean closed;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * Arguments are checked before the directory is touched. checkVersion runs before load, so a
     * wiped directory loads as an empty cache.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize <= 0 or valueCount <= 0");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        cache.checkVersion(appVersion);
        cache.load();
        return cache;
    }

    /**
     * The version file must hold exactly the UTF-8 text of appVersion, for example "3" for version
     * 3. A missing file, a short read or any other text wipes every file in the directory, the old
     * version file included, before the new one is written.
     */
    private void checkVersion(int appVersion) throws IOException {
        File versionFile = new File(directory, VERSION_FILE);
        String version = String.valueOf(appVersion);
        if (versionFile.exists()) {
            byte[] bytes = new byte[(int) versionFile.length()];
            FileInputStream in = new FileInputStream(versionFile);
            try {
                int read = in.read(bytes);
                if (read == bytes.length && version.equals(new String(bytes, "UTF-8"))) {
                    return;
                }
            } finally {
                in.close();
            }
        }
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        FileOutputStream out = new FileOutputStream(versionFile);
        try {
            out.write(version.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    /** Takes every complete entry found on disk, oldest first; leftover temporary files go. */
    private void load() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        final Map<String, Long> lastUsed = new HashMap<>();
        Map<String, Integer> valueFiles = new HashMap<>();
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(TMP_SUFFIX)) {
                file.delete();
                continue;
            }
            // The key is everything before the last dot, so "k.0" and "k.1" both count for key
            // "k". Names without a dot, or whose last dot is the first character, are skipped.
            int dot = name.lastIndexOf('.');
            if (dot <= 0 || name.equals(VERSION_FILE)) {
                continue;
            }
            String key = name.substring(0, dot);
            Integer count = valueFiles.get(key);
            valueFiles.put(key, count == null ? 1 : count + 1);
            // An entry's age is the newest modification time among its files, and get refreshes
            // that time on every read.
            Long used = lastUsed.get(key);
            lastUsed.put(key, used == null ? file.lastModified() : Math.max(used, file.lastModified()));
        }
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : valueFiles.entrySet()) {
            // With valueCount 2, a key with both "k.0" and "k.1" is kept, while a key with only
            // one file has its files deleted.
            if (entry.getValue() == valueCount) {
                keys.add(entry.getKey());
            } else {
                deleteFiles(entry.getKey());
            }
        }
        String[] sorted = keys.toArray(new String[0]);
        Arrays.sort(sorted, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return Long.compare(lastUsed.get(lhs), lastUsed.get(rhs));
            }
        });
        // Inserting oldest first makes the map's iteration order match last use, so the trimToSize
        // call below evicts the oldest entries when the disk holds more than maxSize.
        for (String key : sorted) {
            long entrySize = entrySize(key);
            lruEntries.put(key, entrySize);
            size += entrySize;
        }
        trimToSize();
    }

    private File cleanFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private File dirtyFile(String key, int index) {
        return new File(directory, key + "." + index + TMP_SUFFIX);
    }

    /**
     * Missing files count as length 0, so a partial entry reports only the bytes that exist.
     */
    private long entrySize(String key) {
        long total = 0;
        for (int i = 0; i < valueCount; i++) {
            total += cleanFile(key, i).length();
        }
        return total;
    }

    /**
     * Deletes both the committed file and the temp file for every index. Missing files are
     * ignored.
     */
    private void deleteFiles(String key) {
        for (int i = 0; i < valueCount; i++) {
            cleanFile(key, i).delete();
            dirtyFile(key, i).delete();
        }
    }

    private void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("cache is closed");
        }
    }

    /** The entry's values, or null when there is no complete entry for key. */
    public synchronized Snapshot get(String key) throws IOException {
        checkNotClosed();
        // This lookup also marks the key as most recently used in the access-ordered map.
        if (lruEntries.get(key) == null) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            File file = cleanFile(key, i);
            // A value file that has vanished makes the entry unusable. The streams opened so far
            // are closed, and the entry is dropped from the index with its remaining files
            // deleted.
            if (!file.exists()) {
                for (int j = 0; j < i; j++) {
                    ins[j].close();
                }
                remove(key);
                return null;
            }
            // Refreshing the file time keeps this read's recency for load after a restart.
            file.setLastModified(now);
            ins[i] = new FileInputStream(file);
        }
        return new Snapshot(ins);
    }

    /** An editor for key, or null while another edit of the same key is open. */
    public synchronized Editor edit(String key) {
        checkNotClosed();
        // Refreshes the sizes of earlier commits and trims before the key check, so this happens
        // even when null is returned.
        resizeCommitted();
        if (!editingKeys.add(key)) {
            return null;
        }
        return new Editor(key);
    }

    /**
     * Only keys in the index are handled. For any other key, false is returned and its files stay
     * on disk.
     */
    public synchronized boolean remove(String key) {
        Long entrySize = lruEntries.remove(key);
        if (entrySize == null) {
            return false;
        }
        size -= entrySize;
        deleteFiles(key);
        return true;
    }

    /**
     * Called by Editor.commit and Editor.abort under the cache lock. An abort deletes only this
     * edit's temp files and leaves any committed entry as it was.
     */
    private synchronized void completeEdit(String key, boolean success) {
        editingKeys.remove(key);
        if (!success) {
            for (int i = 0; i < valueCount; i++) {
                dirtyFile(key, i).delete();
            }
            return;
        }
        // Each value written in this edit replaces its committed file. Values not written keep
        // their previous file, so an update may change a single index.
        for (int i = 0; i < valueCount; i++) {
            File dirty = dirtyFile(key, i);
            if (dirty.exists()) {
                File clean = cleanFile(key, i);
                clean.delete();
                dirty.renameTo(clean);
            }
        }
        // The old size is subtracted before the entry is measured again, which keeps size equal to
        // the map's sum.
        Long old = lruEntries.remove(key);
        if (old != null) {
            size -= old;
        }
        // Every one of the valueCount files must exist. For a new key with valueCount 2 where only
        // index 0 was written, the entry is incomplete and its file is deleted.
        if (entryComplete(key)) {
            long entrySize = entrySize(key);
            lruEntries.put(key, entrySize);
            size += entrySize;
            // The size read here may miss bytes still being written through an open stream, so the
            // next edit measures this entry again.
            unsizedKeys.add(key);
        } else {
            deleteFiles(key);
        }
        trimToSize();
    }

    private boolean entryComplete(String key) {
        for (int i = 0; i < valueCount; i++) {
            if (!cleanFile(key, i).exists()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both get and put on a key that is already present count as an access, so each resized entry
     * also moves to the most recently used end.
     */
    private void resizeCommitted() {
        for (String key : unsizedKeys) {
            Long old = lruEntries.get(key);
            if (old != null) {
                long entrySize = entrySize(key);
                size += entrySize - old;
                lruEntries.put(key, entrySize);
            }
        }
        unsizedKeys.clear();
        trimToSize();
    }

    /**
     * Walks from the least recently used entry. With maxSize 100 and size 130, an eldest entry A
     * of 40 bytes being edited and a next entry B of 50, A is skipped and B is evicted, leaving
     * size 80. If only edited entries remain, size can stay above maxSize.
     */
    private void trimToSize() {
        Iterator<Map.Entry<String, Long>> it = lruEntries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, Long> eldest = it.next();
            if (editingKeys.contains(eldest.getKey())) {
                continue;
            }
            it.remove();
            size -= eldest.getValue();
            deleteFiles(eldest.getKey());
        }
    }

    @Override
    public synchronized void close() throws IOException {
        closed = true;
    }

    /**
     * Holds the streams that get opened, one per value index. The caller closes them through
     * close.
     */
    public final class Snapshot implements Closeable {
        private final InputStream[] ins;

        private Snapshot(InputStream[] ins) {
            this.ins = ins;
        }

        public InputStream getInputStream(int index) {
            // index runs from 0 to valueCount - 1, and any other index throws
            // ArrayIndexOutOfBoundsException.
            return ins[index];
        }

        @Override
        public void close() {
            // Errors are swallowed so that every stream gets its close attempt.
            for (InputStream in : ins) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Writes one key's values into temp files. The first commit or abort ends the edit and frees
     * the key for another editor.
     */
    public final class Editor {
        private final String key;
        private boolean done;

        private Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            if (done) {
                throw new IllegalStateException("edit already completed");
            }
            // Each call opens the temp file anew, which truncates anything an earlier call wrote
            // for the same index.
            return new FileOutputStream(dirtyFile(key, index));
        }

        public void commit() throws IOException {
            // done turns repeat calls into no-ops, so a commit after an abort, or the reverse,
            // changes nothing.
            if (!done) {
                done = true;
                completeEdit(key, true);
            }
        }

        public void abort() throws IOException {
            if (!done) {
                done = true;
                completeEdit(key, false);
            }
        }
    }
}
