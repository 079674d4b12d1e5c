/*
 * Receives state changes of video, audio, capture, talk and recording. Each is keyed by the
 * UniqueId of the screen concerned.
 */
package com.velravik.player.listener;

import com.velravik.player.content.UniqueId;

public interface OnMediaStateChangedListener {
    void onVideoStateChanged(UniqueId uniqueId, MediaState mediaState);

    void onAudioStateChanged(UniqueId uniqueId, MediaState mediaState);

    void onCaptureStateChanged(UniqueId uniqueId, MediaState mediaState);

    void onTalkStateChanged(UniqueId uniqueId, MediaState mediaState);

    void onVideoRecordStateChanged(UniqueId uniqueId, MediaState mediaState);
}
