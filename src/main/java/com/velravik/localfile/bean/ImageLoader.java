/*
 * Serializable contract for drawing an image from a path into an ImageView, plus clearing cached
 * images.
 */
package com.velravik.localfile.bean;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable{
    void displayImage(Activity activity, String path, ImageView imageView, int loadingResId, int errorResId);
    void clearMemoryCache();
}
