package video.listener;

public interface OnSelectModeListener {

    void onSelectMode(int mode);
}
