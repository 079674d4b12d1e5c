/*
 * Callback for a file scan: the count of files found, then the selection count and total size.
 */
package com.velravik.localfile;

public interface OnFileScanResultListener {
    void onFileScaneResult(int size);
    void onFileSelectSize(int count, int totalSize);
}
