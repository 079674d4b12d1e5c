/*
 * Callback that receives, as a string, the time a scroll targets.
 */
package bridetia.wedgit.timeline.callback;

public interface OnScrollToTimeListener {

    void onScrollToTime(String time);
}
