/*
 * Supplies DiffUtil with two grouped media snapshots: each TreeMap is flattened into a list of its
 * value lists in ascending key order, so each position is one group and DiffUtil compares groups
 * by position.
 */
package com.velravik.localfile;

import androidx.recyclerview.widget.DiffUtil;

import com.velravik.localfile.bean.Media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class MediaDiffUtilCallback extends DiffUtil.Callback {

    private static final String TAG = MediaDiffUtilCallback.class.getSimpleName();
    private List<List<Media>> mOldMediasList;
    private List<List<Media>> mNewMediasList;

    public MediaDiffUtilCallback(TreeMap<String, List<Media>> oldMedias,
                                 TreeMap<String, List<Media>> newMedias){
        mOldMediasList = new ArrayList<>();
        mNewMediasList = new ArrayList<>();
        translate(oldMedias,mOldMediasList);
        translate(newMedias,mNewMediasList);
    }

    /**
     * Sorts each group in place by Media's natural ordering, which also reorders the lists inside
     * the caller's map; sorting first makes the later equals check independent of original order.
     */
    private void translate(TreeMap<String, List<Media>> mediasMap, List<List<Media>> mediasList) {
        for( String key : mediasMap.keySet()){
            List<Media> mMediaList = mediasMap.get(key);
            Collections.sort(mMediaList);
            mediasList.add(mMediaList);
        }
    }

    @Override
    public int getOldListSize() {
        return mOldMediasList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewMediasList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return mOldMediasList.get(oldItemPosition).size() == mNewMediasList.get(newItemPosition).size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // List equals compares element by element with Media.equals, so groups match only with
        // equal sizes and equal items in the same sorted order.
        return mOldMediasList.get(oldItemPosition).equals(mNewMediasList.get(newItemPosition));
    }
}
