/*
 * Shows a list of strings in the time-zone row layout with at most one row checked, tracked as a
 * single index. Tapping a row's text makes it the checked row, tells the optional callback which
 * string and index were chosen, and redraws the list. setSelectItem changes the checked row from
 * code without calling the callback. Rows are recycled, so each row's text, mark and position tag
 * are refreshed on every getView.
 */
package com.hw.velravik.camera.devsetting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hw.velravik.camera.R;

import java.util.List;

public class SingleCheckAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<String> stringList;
    /**
     * Index of the checked row. Any value that matches no row, such as -1, leaves every row
     * without a mark.
     */
    private int selectPosition;
    /**
     * May be null. In that case taps still update the checked row but report nothing.
     */
    private final OnSingleCheckSelectCallback callback;


    public SingleCheckAdapter(Context context, List<String> stringList, int selectPosition, OnSingleCheckSelectCallback callback) {
        this.context = context;
        this.selectPosition = selectPosition;
        this.stringList = stringList;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public Object getItem(int position) {
        return stringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.time_zone_list, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            initData(viewHolder, position);
            convertView.setTag(viewHolder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.zoneNameTv.setText(stringList.get(position));
        // Exactly one row can match. For example, with selectPosition at 3, only row 3 shows the
        // check icon and all others are hidden but still take up space.
        if (selectPosition == position) {
            holder.zoneSelectIv.setVisibility(View.VISIBLE);
        } else {
            holder.zoneSelectIv.setVisibility(View.INVISIBLE);
        }
        // Refreshes the tag for recycled rows, so onClick reads the row the view shows now.
        holder.zoneNameTv.setTag(position);
        return convertView;
    }

    private void initData(ViewHolder holder, int position) {
        holder.zoneNameTv.setOnClickListener(this);
        holder.zoneNameTv.setTag(position);
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // The index is updated before the callback runs. A callback that reads the adapter will
        // see the new choice.
        selectPosition = position;
        if (callback != null) {
            callback.onSelect(v, stringList.get(position), position);
        }
        notifyDataSetChanged();
    }

    /**
     * 选择item
     *
     * @param which 哪个
     */
    public void setSelectItem(int which) {
        // Unlike onClick, this does not call the callback.
        selectPosition = which;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView zoneNameTv;
        ImageView zoneSelectIv;

        public ViewHolder(View view) {
            zoneNameTv = (TextView) view.findViewById(R.id.time_zone_list_tv);
            zoneSelectIv = (ImageView) view.findViewById(R.id.time_zone_list_iv);
        }
    }
}
