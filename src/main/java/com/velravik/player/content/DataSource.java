/*
 * Holds a non-empty list of playable items, either devices or cloud records, along with the
 * selected index, group index and data type. It serves single items, next items and fixed-size
 * pages from that list. The indexes are only stored here; callers keep them current through
 * onIndexChanged and onGroupIndexChanged.
 */
package com.velravik.player.content;

import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.Collections;
import java.util.List;

public class DataSource<T extends List> {

    private int mCurrentSelectedIndex = 0;
    private int mCurrentGroupIndex = 0;
    private DataType mDataType;
    private T mSource;

    public DataSource(T t) {
        // A null or empty list is rejected here, while updateSource replaces the list without this
        // check and keeps the stored indexes.
        if (t == null || t.size() == 0) {
            throw new IllegalArgumentException("Source can't be null or size zero!");
        }
        mSource = t;
    }

    public void updateSource(T source) {
        mSource = source;
    }

    public T getSource() {
        return mSource;
    }

    public void setDataType(DataType dataType) {
        mDataType = dataType;
    }

    public DataType getDataType() {
        return mDataType;
    }

    /**
     * Linear search that returns the first match, or 0 when nothing matches or the id kind is not
     * searched. The list is cast by id kind, so a DeviceId needs a Device list and a CloudId needs
     * a CloudRecordPlayInfo list.
     */
    public int findIndexById(UniqueId uniqueId) {
        int chosenIndex = 0;
        if (uniqueId instanceof UniqueId.DeviceId) {
            String id = (String) uniqueId.getUniqueId();
            int i = 0;
            for (Device device : (List<Device>) getSource()) {
                if (device.getDeviceId().equals(id)) {
                    chosenIndex = i;
                    break;
                }
                i++;
            }
        } else if (uniqueId instanceof UniqueId.ChannelNumber) {
            // 不按通道号查找，返回0
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            // 不按通道号查找，返回0
        } else if (uniqueId instanceof UniqueId.LocalRecordId) {
            // 不按本地录像查找，返回0
        } else if (uniqueId instanceof UniqueId.CloudId) {
            String id = (String) uniqueId.getUniqueId();
            int i = 0;
            for (CloudRecordPlayInfo playInfo : (List<CloudRecordPlayInfo>) getSource()) {
                if (playInfo.getId().equals(id)) {
                    chosenIndex = i;
                    break;
                }
                i++;
            }
        }

        return chosenIndex;
    }

    /**
     * An out-of-range index gives null instead of an exception.
     */
    public Object get(int index) {
        if (index >= getCount() || index < 0) {
            return null;
        }
        return getSource().get(index);
    }

    public int getCount() {
        return getSource().size();
    }

    public void onIndexChanged(int index) {
        mCurrentSelectedIndex = index;
    }

    public void onGroupIndexChanged(int groupIndex) {
        mCurrentGroupIndex = groupIndex;
    }

    public int getCurrentSelectedIndex() {
        return mCurrentSelectedIndex;
    }

    public int getCurrentGroupIndex() {
        return mCurrentGroupIndex;
    }

    /**
     * Returns the page after groupIndex, from (groupIndex+1)*groupSize up to an end capped at
     * count. For example, 10 items with size 4 and groupIndex 1 give items 8-9. subList throws if
     * the start is past count, and the result is a view of the source.
     */
    public List<Object> nextGroup(int groupIndex, int groupSize) {
        int count = getCount();
        int startIndex = (groupIndex + 1) * groupSize;
        int endIndex = startIndex + groupSize;
        endIndex = count > endIndex ? endIndex : count;
        return getSource().subList(startIndex, endIndex);
    }

    /**
     * Same paging for groupIndex itself: 10 items with size 4 and groupIndex 2 give items 8-9.
     */
    public List<Object> getGroupByIndex(int groupIndex, int groupSize) {
        int count = getCount();
        int startIndex = groupIndex * groupSize;
        int endIndex = startIndex + groupSize;
        endIndex = count > endIndex ? endIndex : count;
        return getSource().subList(startIndex, endIndex);
    }

    /**
     * Returns null for the last index.
     */
    public Object next(int index) {
        int count = getCount();
        return count > (index + 1) ? get(index + 1) : null;
    }

    /**
     * Swaps in place; Collections.swap throws for an index outside the list.
     */
    public void exchange(int i, int j) {
        Collections.swap(getSource(), i, j);
    }

}
