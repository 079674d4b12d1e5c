/*
 * Lists interval choices in a plain list adapter with one checked row, chosen by
 * setSelectPositions. Each row shows the bean's time text, a divider on every row but the last,
 * and a check icon only at the selected index. Each bean's enable flag sets the row's enabled,
 * clickable and alpha state on every getView call. The list passed to the constructor is kept as
 * given, and the selection starts at 0 until setSelectPositions is called.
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

import video.bean.IntervalBean;

public class SingleCheckAdapter extends BaseAdapter {

    private int selectPositions;
    private List<IntervalBean> stringList;
    private Context context;

    /**
     * Only one index is kept, and the redraw moves the check icon to it. An index outside the list
     * leaves every row unchecked.
     */
    public void setSelectPositions(int selectPositions) {
        this.selectPositions = selectPositions;
        notifyDataSetChanged();
    }

    public SingleCheckAdapter(Context context, List<IntervalBean> stringList) {
        this.context = context;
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
        IntervalBean intervalBean;
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // New rows are inflated without a parent, and the ViewHolder is stored as the view's
            // tag. Recycled rows skip the lookups, which is why the tag is read after this branch
            // in both cases.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_single_check, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        intervalBean = stringList.get(position);

        viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.zoneNameTv.setText(intervalBean.getStrTime());

        if (position == stringList.size() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        // The icon is hidden with INVISIBLE rather than GONE, so rows keep their layout whether or
        // not they are checked.
        if (selectPositions == position) {
            viewHolder.zoneSelectIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.zoneSelectIv.setVisibility(View.INVISIBLE);
        }

        // a clickable row swallows the list's item click, so disabled entries become clickable
        convertView.setEnabled(!intervalBean.isEnable());
        convertView.setClickable(!intervalBean.isEnable());
        // Entries whose flag is true are drawn fully opaque, and all others at half opacity.
        convertView.setAlpha(intervalBean.isEnable() ? 1 : 0.5f);

        return convertView;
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
}
