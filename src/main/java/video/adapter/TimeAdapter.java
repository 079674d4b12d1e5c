/*
 * Feeds a WheelView from a list of strings, using an empty list when given null, so getItemsCount
 * returns 0.
 */
package video.adapter;

import java.util.ArrayList;
import java.util.List;

import video.wedgit.widget.WheelView;

/**
 * "HH:mm" labels for a time wheel.
 */
public class TimeAdapter implements WheelView.WheelAdapter {

    private List<String> mTimes;

    public TimeAdapter(List<String> times) {
        mTimes = times == null ? new ArrayList<String>() : times;
    }

    /**
     * The list is kept by reference, so later changes to it show in the wheel.
     */
    public void setList(List<String> times) {
        mTimes = times == null ? new ArrayList<String>() : times;
    }

    @Override
    public int getItemsCount() {
        return mTimes.size();
    }

    @Override
    public String getItem(int index) {
        return mTimes.get(index);
    }
}
