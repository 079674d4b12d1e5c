/*
 * Single no-argument callback, onGotoPsp, for implementers to react to.
 */
package video.listener;

public interface OnGotoPspListener {
    void onGotoPsp();
}
