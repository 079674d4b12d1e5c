/*
 * Callback for play attempts with their outcome, stops, and the no-video case.
 */
package bridetia.wedgit.timeline.callback;

public interface OnControllListener {

    void onPlayVideo(long currentIndex, long offsetX, long duration, boolean success);

    void onStopVideo(long currentIndex, long duration, boolean manual);

    void onNullVideo();
}
