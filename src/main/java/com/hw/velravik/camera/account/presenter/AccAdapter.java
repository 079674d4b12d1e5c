/*
 * Drop-down adapter for an AutoCompleteTextView that lists saved account names, each row with a
 * delete button. The count, items and rows are read from mList, and the filter replaces mList on
 * every run with a subset of a snapshot taken on the first run. Deleting a row removes the name
 * from the current list, the snapshot, the ArrayAdapter storage and the user cache, then closes
 * the drop-down once nothing is left.
 */
package com.hw.velravik.camera.account.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.velravik.sdk.platform.cache.UserCache;
import com.hw.velravik.camera.R;

import java.util.ArrayList;
import java.util.List;

public class AccAdapter extends ArrayAdapter<String> implements Filterable {

    private Context context;
    /**
     * This starts as the caller's list and is swapped by publishResults for each filter result, so
     * after filtering it is no longer the caller's list.
     */
    private List<String> mList; // 账号列表
    private AutoCompleteTextView autoCompleteTextView;

    public AccAdapter(Context context, AutoCompleteTextView textView, int id, List<String> list) {
        super(context, id, list);
        this.context = context;
        this.mList = list;
        this.autoCompleteTextView = textView;
    }

    /**
     * The resource id 0 is never read, because getView inflates its own row layout. This
     * constructor also creates the filter up front.
     */
    public AccAdapter(Context context, AutoCompleteTextView view, List<String> list) {
        this(context, view, 0, list);
        this.mList = list;
        this.context = context;
        mFilter = getFilter();

    }

    /**
     * Snapshot of the full list, made on the first filter run; afterwards only deletions change it.
     */
    private ArrayList<String> mUnfilteredData;
    public ArrayFilter mFilter;

    @Override
    public int getCount() {
        // Counts the current filtered list rather than the ArrayAdapter's own storage, and treats
        // null as 0.
        return mList == null ? 0 : mList.size();
    };

    @Override
    public String getItem(int position) {
        return mList != null ? mList.get(position) : null;
    };

    @Override
    public long getItemId(int position) {
        return position;
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder ;
        // A row is inflated only when no recycled view is offered. The holder stored as the tag
        // lets recycled rows skip the findViewById lookups.
        if (convertView == null) {
            //把view 解析成历史账号条目界面
            convertView = View.inflate(context, R.layout.history_account_layout, null);
            mHolder = new ViewHolder();
            mHolder.mAcc = (TextView) convertView.findViewById(R.id.account_name);
            mHolder.mDelete = (Button) convertView.findViewById(R.id.account_delete);
            //缓存对象
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        final String username = mList.get(position);
        if (username != null) {
            mHolder.mAcc.setText(username);
            // The listener is set again on every bind, so a recycled row deletes the name it
            // currently shows and not the one it showed before.
            mHolder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is removed from the ArrayAdapter storage, the current list, the
                    // filter snapshot and the user cache, so it does not return when the filter
                    // runs again.
                    remove(username);
                    mList.remove(username);
                    if (mUnfilteredData != null) {
                        mUnfilteredData.remove(username);
                    }
                    //从账号缓存中删除
                    UserCache.getCache().deleteUserCache(username);
                    // 列表为空时收起下拉框
                    if (getCount() <= 0) {
                        if (autoCompleteTextView.isShown()) {
                            autoCompleteTextView.dismissDropDown();
                        }
                    }
                }
            });
        }
        return convertView;
    };

    class ViewHolder {
        public TextView mAcc;
        public Button mDelete;
    };

    @Override
    public ArrayFilter getFilter() {
        // Returns one shared ArrayFilter, created on the first call. The two-argument constructor
        // makes that first call, so every caller gets the same instance.
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    class ArrayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // The snapshot is copied from mList only once, before any result replaces mList. Later
            // runs filter the snapshot and not the shrunken list, so names hidden by an earlier
            // prefix come back when the prefix changes.
            if (mUnfilteredData == null) {
                mUnfilteredData = new ArrayList<>(mList);
            }

            // A null or empty prefix shows every name still in the snapshot.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<String> list = mUnfilteredData;
                results.values = list;
                results.count = list.size();
            } else {
                String prefixString = prefix.toString();
                ArrayList<String> unfilteredValues = mUnfilteredData;
                int count = unfilteredValues.size();

                ArrayList<String> newValues = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    String value = unfilteredValues.get(i);
                    if (value != null) {
                        // Matching is a case-sensitive prefix test. With the names 'alice', 'Alan'
                        // and 'al', the prefix 'al' keeps 'alice' and 'al' but not 'Alan'.
                        if (value.startsWith(prefixString)) {
                            newValues.add(value);
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            //noinspection unchecked
            mList = (List<String>) results.values;
            // A non-empty result redraws the rows. An empty result marks the data invalid instead
            // of merely changed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }
    }
}
