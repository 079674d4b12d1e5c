package com.velravik.localfile.util;

import android.content.Context;

import com.velravik.localfile.bean.Media;

import java.util.LinkedList;

/**
 * What the local album shares between its screens: the signed-in user (set by LocalFile.init)
 * and the medias the gallery pages through.
 */
public class DataCache {

    private static final DataCache sInstance = new DataCache();

    public String mUsername;
    public Context mContext;
    /**
     * LinkedList is not synchronized and nothing here locks it, so every thread that uses it must
     * coordinate access.
     */
    public final LinkedList<Media> cachedMedias = new LinkedList<>();

    private DataCache() {
    }

    public static DataCache getInstance() {
        return sInstance;
    }
}
