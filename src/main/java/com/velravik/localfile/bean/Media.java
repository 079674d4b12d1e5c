/*
 * Wraps one album file by its Uri, with a media type and a selection flag that callers set; path,
 * file and time are derived from the Uri on each call, and equality and hashing use only the Uri.
 */
package com.velravik.localfile.bean;

import android.net.Uri;

import com.velravik.localfile.constant.MediaType;

import java.io.File;

/**
 * A picture or recording in the local album. Sorted newest first.
 */
public class Media implements Comparable<Media> {

    private final Uri mUri;
    private MediaType mMediaType;
    private boolean mSelected;

    public Media(Uri uri) {
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }

    public String getPath() {
        return mUri.getPath();
    }

    public File getFile() {
        return new File(getPath());
    }

    public long getTime() {
        return getFile().lastModified();
    }

    public MediaType getMediaType() {
        return mMediaType;
    }

    public void setMediaType(MediaType mediaType) {
        mMediaType = mediaType;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    @Override
    public int compareTo(Media other) {
        // Swapping the arguments sorts newer files first: this at 2000 and other at 1000 gives
        // Long.compare(1000, 2000) = -1, so this comes first.
        return Long.compare(other.getTime(), getTime());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Media && mUri.equals(((Media) o).mUri);
    }

    @Override
    public int hashCode() {
        return mUri.hashCode();
    }
}
