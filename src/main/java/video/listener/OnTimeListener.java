package video.listener;

public interface OnTimeListener {
    void onTimeSelect(int startHour, int startMinute, int endHour, int endMinute);
}
