/*
 * Lists strings in a plain ListView-style adapter and marks every row whose position appears in a
 * list of selected numbers. The selected numbers are one-based: each stored value minus one is
 * compared with the row position. setSelectPositions swaps the list and redraws, and each row's
 * check icon and divider are set again on every getView call.
 */
package video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ipc_honor.R;

import java.util.List;

public class MultiCheckAdapter extends BaseAdapter {

    private List<Integer> selectPositions;
    private List<String> stringList;
    private Context context;

    public MultiCheckAdapter(Context context, List<String> stringList, List<Integer> which) {
        this.context = context;
        this.selectPositions = which;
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // The row is inflated without a parent, and its ViewHolder is kept as the view's tag
            // so recycled rows skip the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_multi_check, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        viewHolder = (ViewHolder) convertView.getTag();

        viewHolder.zoneNameTv.setText(stringList.get(position));

        // The divider is hidden only on the last row, so the list has no trailing line.
        if (position == stringList.size() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        // The check icon uses INVISIBLE rather than GONE, so checked and unchecked rows keep the
        // same width.
        if (isCheck(position)) {
            viewHolder.zoneSelectIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.zoneSelectIv.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * A linear scan of the selected values; with values [1, 3], positions 0 and 2 are checked. An
     * empty list checks nothing.
     */
    private boolean isCheck(int position) {
        for (int i = 0; i < selectPositions.size(); i++) {
            if (selectPositions.get(i) - 1 == position) {
                return true;
            }
        }
        return false;
    }

    class ViewHolder {
        TextView zoneNameTv;
        ImageView zoneSelectIv;
        View line;

        public ViewHolder(View view) {
            zoneNameTv = (TextView) view.findViewById(R.id.time_zone_list_tv);
            zoneSelectIv = (ImageView) view.findViewById(R.id.time_zone_list_iv);
            line = view.findViewById(R.id.line);
        }
    }

    /**
     * Keeps the given list itself rather than a copy, then redraws all rows.
     */
    public void setSelectPositions(List<Integer> workWeek) {
        this.selectPositions = workWeek;
        notifyDataSetChanged();
    }
}
