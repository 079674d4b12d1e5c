/*
 * Keeps one playback state per media channel, so video, audio, talk and recording are each tracked
 * on their own. The setter and the getter use the same switch over the category to pick a field.
 */
package video.bean;

import com.velravik.player.listener.MediaState;

import video.constant.MediaCategory;

public class MediaStateEntity {

    private MediaState videoState;
    private MediaState audioState;
    private MediaState talkState;
    private MediaState recordState;

    public void setMediaState(MediaCategory media, MediaState mediaState) {
        switch (media) {
            case VIDEO:
                videoState = mediaState;
                break;
            case AUDIO:
                audioState = mediaState;
                break;
            case TALK:
                talkState = mediaState;
                break;
            case RECORD:
                recordState = mediaState;
                break;
        }
    }

    /**
     * Returns null for a channel that was never set, since the fields start null. A null category
     * throws from the switch on the enum.
     */
    public MediaState getMediaState(MediaCategory media) {
        MediaState mediaState = null;
        switch (media) {
            case VIDEO:
                mediaState = videoState;
                break;
            case AUDIO:
                mediaState = audioState;
                break;
            case TALK:
                mediaState = talkState;
                break;
            case RECORD:
                mediaState = recordState;
                break;
        }
        return mediaState;
    }

}
