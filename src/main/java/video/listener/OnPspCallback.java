/*
 * Psp callbacks for guide display, rocker PTZ direction, image id, added count and add
 * confirmation.
 */
package video.listener;

import video.wedgit.RockerView;

public interface OnPspCallback {
    boolean onTryShowPspGuide();

    void onPtzControl(RockerView.Direction direction);

    void onPspImageUrl(String pspId);

    void onAddPspSuccess(int pspCount);

    void onAddPspConfirm();
}
