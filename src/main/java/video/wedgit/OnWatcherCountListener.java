/*
 * Callback carrying a watcher count and the matching account array.
 */
package video.wedgit;

public interface OnWatcherCountListener {
    void onWatcherCountChange(int watcherCount, String[] accounts);
}
