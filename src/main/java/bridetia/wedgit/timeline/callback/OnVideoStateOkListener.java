/*
 * Callback pair signalling that a play or a stop completed.
 */
package bridetia.wedgit.timeline.callback;

public interface OnVideoStateOkListener {

    void onPlayOk();

    void onStopOk();
}
