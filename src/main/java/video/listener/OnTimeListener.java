package video.listener;

public interface OnTimeListener {
    void onTimeSelect(int hour, int min, int second, int type);
}
