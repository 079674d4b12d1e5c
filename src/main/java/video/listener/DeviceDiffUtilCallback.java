/*
 * Compares two snapshots of device rows for RecyclerView's DiffUtil. Rows match when their devices
 * share an id, and a matched row counts as unchanged only when its content, online type and
 * offline time all agree.
 */
package video.listener;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

import video.bean.DeviceItemBean;

public class DeviceDiffUtilCallback extends DiffUtil.Callback {

    /**
     * These are the callback's own copies, filled in the constructor, so later edits to the
     * caller's lists cannot change what DiffUtil reads during a diff.
     */
    private List<DeviceItemBean> mOldBeans = new ArrayList<>();
    private List<DeviceItemBean> mNewBeans = new ArrayList<>();

    public DeviceDiffUtilCallback(List<DeviceItemBean> oldBeans, List<DeviceItemBean> newBeans) {
        mOldBeans.addAll(oldBeans);
        mNewBeans.addAll(newBeans);
    }

    @Override
    public int getOldListSize() {
        return mOldBeans.size();
    }

    @Override
    public int getNewListSize() {
        return mNewBeans.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return mOldBeans.get(oldItemPosition).getDevice().getDeviceId().equals(
                mNewBeans.get(newItemPosition).getDevice().getDeviceId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Even when equalsContent holds, a change in online type or offline time alone marks the
        // row as changed, so it gets rebound.
        return mOldBeans.get(oldItemPosition).equalsContent(mNewBeans.get(newItemPosition))
                && mOldBeans.get(oldItemPosition).getDevice().getOnlineType()
                == mNewBeans.get(newItemPosition).getDevice().getOnlineType()
                && mOldBeans.get(oldItemPosition).getDevice().getOfflineTime()
                == mNewBeans.get(newItemPosition).getDevice().getOfflineTime();
    }
}
