package video.listener;

public interface OnTimeCallback {
    void recordTime(String time);

    void realTime(long time);
}
