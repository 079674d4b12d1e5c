/*
 * Shows a list of channel numbers in a popup and reports the one the user taps. The constructor
 * finds the first ListView inside the given content view, gives it an adapter over the channel
 * list and wires its item clicks to the listener. The adapter draws each row as a centred text
 * view and colours the preselected channel differently. The listener is read at click time, so it
 * may be set after construction.
 */
package com.hw.velravik.camera.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hw.velravik.camera.account.DensityUtil;

import java.util.List;

/**
 * Popup listing the device's channels in the first ListView of its content view; the selected
 * channel is highlighted and a tap reports the channel.
 */
public class PopupWindowForListView extends PopupWindow {
    private final Context mContext;
    private final List<Integer> mChannels;
    /**
     * The channel drawn in the highlight colour; it only changes the colouring and does not have
     * to be in the list.
     */
    private final int mSelected;
    private OnChannelSelectedListener mListener;

    public interface OnChannelSelectedListener {
        void onSelected(Integer channel);
    }

    /**
     * If the content view holds no ListView, no adapter or click handler is attached and the popup
     * shows the content view as it is.
     */
    public PopupWindowForListView(Context context, View contentView, int width, int height,
                                  boolean focusable, List<Integer> channels, int selected) {
        super(contentView, width, height, focusable);
        mContext = context;
        mChannels = channels;
        mSelected = selected;
        // A background drawable is set together with outside touch so that a tap outside the popup
        // can dismiss it; transparent keeps the content view's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        ListView listView = findListView(contentView);
        if (listView != null) {
            listView.setAdapter(new ChannelAdapter());
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter rows and this lookup both index mChannels, so a tapped position
                    // maps straight to its channel.
                    if (mListener != null) {
                        mListener.onSelected(mChannels.get(position));
                    }
                }
            });
        }
    }

    public void setOnChannelSelectedListener(OnChannelSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Depth-first search that checks a view before its children and returns the first ListView
     * met, or null when none exists.
     */
    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findListView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private class ChannelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mChannels.size();
        }

        @Override
        public Object getItem(int position) {
            return mChannels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, so only text and colour are set on every call
            // below.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(mContext);
                tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dptopx(mContext, 48)));
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.setBackgroundColor(Color.WHITE);
            }
            Integer channel = mChannels.get(position);
            tv.setText(String.valueOf(channel));
            // The colour is set on every bind, so a recycled row that was highlighted goes back to
            // black. With channels [1, 2, 3] and mSelected 2, only the row at position 1 is
            // highlighted.
            tv.setTextColor(channel == mSelected ? Color.parseColor("#0099ff") : Color.BLACK);
            return tv;
        }
    }
}
