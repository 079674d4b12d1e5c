/*
 * Shows a list of strings in the time-zone row layout and lets the user check any number of rows.
 * The checked row indices live in a list that is supplied by the caller and changed in place.
 * Tapping a row's text toggles its index in that list and redraws the list. getView reuses
 * recycled rows, and it refreshes each row's text, check mark and position tag on every call.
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

import java.util.ArrayList;
import java.util.List;

public class MultiCheckAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<String> stringList;
    /**
     * This is the caller's own list object, not a copy. Every add and remove here is visible to
     * whoever passed it in.
     */
    private List<Integer> selectPosition;

    public MultiCheckAdapter(Context context, List<String> stringList, List<Integer> selectPosition) {
        this.context = context;
        this.selectPosition = selectPosition;
        this.stringList = stringList;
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
        // The click listener is attached only when a row is first inflated. Recycled rows keep the
        // listener they already have.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.time_zone_list, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            initData(viewHolder, position);
            convertView.setTag(viewHolder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.zoneNameTv.setText(stringList.get(position));
        // The int position is autoboxed, and contains compares it with equals against the stored
        // Integer values.
        if (selectPosition.contains(position)) {
            holder.zoneSelectIv.setVisibility(View.VISIBLE);
        } else {
            holder.zoneSelectIv.setVisibility(View.INVISIBLE);
        }
        // Re-tagging on every bind is required because a recycled row may now show a different
        // position. Without it, a tap would toggle the row the view showed before.
        holder.zoneNameTv.setTag(position);
        return convertView;
    }

    private void initData(MultiCheckAdapter.ViewHolder holder, int position){
        holder.zoneNameTv.setOnClickListener(this);
        holder.zoneNameTv.setTag(position);
    }

    @Override
    public void onClick(View v) {
        // The tag holds the adapter position set in getView. A tap anywhere on the text therefore
        // maps to its current row.
        int position = (int) v.getTag();
        if(!selectPosition.contains(position)){
            selectPosition.add(position);
        }else{
            // Removes by index. For example, with the selection [2, 5] and a tap on row 5, the
            // match is found at i = 1 and the selection becomes [2].
            for(int i = 0;i<selectPosition.size();i++){
                if(selectPosition.get(i)==position){
                    selectPosition.remove(i);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 选择item
     *
     * @param which 哪个
     */
    public void setSelectItem(int which) {
        // Only ever adds an index and never clears others, so it cannot uncheck a row. An index
        // that is already present is ignored.
        if(!selectPosition.contains(which)){
            selectPosition.add(which);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so later taps keep changing what the caller holds.
     */
    public List<Integer> getSelectedPositions(){
        return selectPosition;
    }

    public List<String> getSelectedItems() {
        List<String> ret = new ArrayList<>();
        if (selectPosition != null && !selectPosition.isEmpty()) {
            // Follows the order of selection, not the list order. For example, with ["A","B","C"]
            // and a selection of [2, 0], the result is ["C","A"].
            for (int position : selectPosition) {
                ret.add(stringList.get(position));
            }
        }
        return ret;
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
