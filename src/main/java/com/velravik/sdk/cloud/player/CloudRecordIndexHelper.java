/*
 * Downloads the start of a cloud recording's index data and decodes its header fields into a
 * CloudIndexEntity. getIndexOfCloudInfo builds a download helper for the given reference and
 * attaches a data listener that parses the first delivered chunk and then detaches itself, plus an
 * error callback; after that it starts the download. Results go to the callback set through
 * setOnCloudRecordIndexCallback, which has to be set before data arrives, or the result is
 * dropped.
 */
package com.velravik.sdk.cloud.player;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.download.CloudRecordDownloadHelper;
import com.velravik.sdk.cloud.entity.CloudIndexEntity;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;

import java.util.Arrays;
import java.util.UUID;

public class CloudRecordIndexHelper {

    private static final String TAG = "CloudRecordIndexHelper";

    /**
     * Random per instance and passed to every download helper this instance creates.
     */
    private volatile String uuid = UUID.randomUUID().toString();
    private CloudRecordStorageType cloudType = CloudRecordStorageType.FILE_STORAGE;
    /**
     * Each call to getIndexOfCloudInfo replaces this with a new helper.
     */
    private CloudRecordDownloadHelper mDownloadHelper;

    public void getIndexOfCloudInfo(String videoTsVal, String DownloadUrl, String DownloadReference) {
        // Takes its context from Velravik.get().getBuilder(), which is null before any install, so
        // calling this method then throws NullPointerException.
        final CloudRecordDownloadHelper downloadHelper = new CloudRecordDownloadHelper(Velravik.get().getBuilder().getContext(), "", 0, uuid, true, cloudType, 0,
                DownloadReference,  false, true);
        mDownloadHelper = downloadHelper;

        mDownloadHelper.setOnDownloadDatasListener(new CloudRecordDownloadHelper.OnDownloadDatasListener() {
            @Override
            public void onDownloadDatasCallback(String uuid, String fileName, int videoCodec, int audioCodec, byte[] data, int size,
                                                boolean endOfFile, boolean endOfWrite) {
                // Fixed offsets: byte 0 is the version, 1 the audio codec, 2 the video codec, 4
                // the level, and 12 to 15 the duration. The chunk needs at least 12 bytes, because
                // copyOfRange throws beyond that point and zero-pads past the end.
                CloudIndexEntity cloudIndexEntity = new CloudIndexEntity();
                cloudIndexEntity.setFile_version(data[0]);
                cloudIndexEntity.setAudio_codec(DataCode.getDataCode(data[1]));
                cloudIndexEntity.setVideo_codec(DataCode.getDataCode(data[2]));
                cloudIndexEntity.setFile_level(data[4]);
                byte[] durationData = Arrays.copyOfRange(data, 12, 16);
                int duration = byteArrayToInt(durationData);
                cloudIndexEntity.setDuration(duration);
                // Detaching means only the first chunk is parsed. It uses the local helper rather
                // than the field, so it detaches this call's helper even after a later call has
                // replaced mDownloadHelper.
                downloadHelper.setOnDownloadDatasListener(null);
                if (onCloudRecordIndexCallback != null) {
                    onCloudRecordIndexCallback.onCloudIndex(cloudIndexEntity);
                }
            }
        });

        // Both kinds of download failure are reported the same way, through onCloudIndexFailure.
        mDownloadHelper.setOnDownloadErrorCallback(new CloudRecordDownloadHelper.OnDownloadErrorCallback() {
            @Override
            public void onDownloadError(Exception e) {
                Log.e(TAG, "onDownloadError: ", e);
                if (onCloudRecordIndexCallback != null) {
                    onCloudRecordIndexCallback.onCloudIndexFailure();
                }
            }

            @Override
            public void onDownFileNull() {
                Log.d(TAG, "onDownFileNull() called");
                if (onCloudRecordIndexCallback != null) {
                    onCloudRecordIndexCallback.onCloudIndexFailure();
                }
            }
        });

        mDownloadHelper.startDownload();
    }

    // little-endian: b[0] is the lowest byte
    private static int byteArrayToInt(byte[] b) {
        // Masking with 0xFF stops sign extension; for example {0x10, 0x27, 0x00, 0x00} gives
        // 0x2710 = 10000, and without the mask a byte 0x80 would become -128 and set all the high
        // bits.
        return b[0] & 0xFF |
                (b[1] & 0xFF) << 8 |
                (b[2] & 0xFF) << 16 |
                (b[3] & 0xFF) << 24;
    }


    /**
     * Not volatile and may be null; while it is null, parsed results and failures are discarded.
     */
    private CloudRecordIndexHelper.OnCloudRecordIndexCallback onCloudRecordIndexCallback;

    public void setOnCloudRecordIndexCallback(CloudRecordIndexHelper.OnCloudRecordIndexCallback listener) {
        this.onCloudRecordIndexCallback = listener;
    }

    public interface OnCloudRecordIndexCallback {
        void onCloudIndex(CloudIndexEntity cloudIndexEntity);

        void onCloudIndexFailure();
    }

}
