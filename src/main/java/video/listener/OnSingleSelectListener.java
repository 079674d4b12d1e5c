package video.listener;

import video.bean.IntervalBean;

public interface OnSingleSelectListener {
    void onSelect(IntervalBean bean);
}
