/*
 * Lists the access points a device can see, with the device's current network pinned as row 0 and
 * every other entry shifted down one row. setmWifiInfo picks the current network and pulls its
 * match out of the backing list so it is not shown twice. getView maps row positions onto that
 * list with a one-row offset. The list is held by reference, so removals here are seen by whoever
 * passed it in.
 */
package com.hw.velravik.camera.devsetting.devwifi.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velravik.sdk.device.bean.ApWifiInfo;
import com.hw.velravik.camera.R;

import java.util.Iterator;
import java.util.List;

public class DevWifiAdapter extends BaseAdapter {
    Context context;
    /**
     * Network shown in row 0 with the check mark; stays null until setmWifiInfo is called.
     */
    protected ApWifiInfo mWifiInfo;
    private List<ApWifiInfo> mWifiInfoList;

    public DevWifiAdapter(Context context, List<ApWifiInfo> mWifiInfoList) {
        this.mWifiInfoList = mWifiInfoList;
        this.context = context;
    }

    public ApWifiInfo getmWifiInfo() {
        return mWifiInfo;
    }

    /**
     * Matches by ESSID. On a hit, the list entry (with its own quality) becomes the current
     * network and is removed from the list, so list index n is shown as row n+1. With no hit, the
     * given object is kept as is. A null ESSID on the argument throws a NullPointerException.
     */
    public void setmWifiInfo(ApWifiInfo mWifiInfo) {
        Iterator<ApWifiInfo> infoIterator = mWifiInfoList.iterator();
        while (infoIterator.hasNext()) {
            ApWifiInfo wifiInfo = infoIterator.next();
            if (mWifiInfo.getEssid().equals(wifiInfo.getEssid())) {
                this.mWifiInfo = wifiInfo;
                infoIterator.remove();
                return;
            }
        }
        this.mWifiInfo = mWifiInfo;
    }

    @Override
    public int getCount() {
        // One extra row is added for the current network; e.g. three list entries give four rows.
        return mWifiInfoList != null ? mWifiInfoList.size() + 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return mWifiInfoList != null ? mWifiInfoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dev_wifi_listitem, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        if (position == 0) {
            if (mWifiInfo != null) {
                holder.mWifiNameTv.setText(mWifiInfo.getEssid());
                holder.mWifiChecked.setVisibility(View.VISIBLE);
                setQualityIMG(mWifiInfo, holder);
            }
        } else {
            ApWifiInfo wifiInfo = mWifiInfoList.get(position - 1);
            String wifiName = wifiInfo.getEssid();
            // Blank or null ESSIDs are shown as "unknown".
            wifiName = TextUtils.isEmpty(wifiName) ? "unknown" : wifiName;
            holder.mWifiNameTv.setText(wifiName);
            holder.mWifiChecked.setVisibility(View.GONE);
            setQualityIMG(wifiInfo, holder);
        }
        return convertView;
    }

    /**
     * Maps quality to one of four bar icons: below 1 gives 0 bars, 1–25 gives 1, 26–50 gives 2,
     * and 51 upward gives 3. For example, quality 40 shows the two-bar icon.
     */
    private void setQualityIMG(ApWifiInfo wifiInfo, ViewHolder holder) {
        if (wifiInfo.getQuality() < 1)
            holder.mWifiSignalStrength.setImageResource(R.drawable.ic_signal_strength_0);
        else if (wifiInfo.getQuality() < 26)
            holder.mWifiSignalStrength.setImageResource(R.drawable.ic_signal_strength_1);
        else if (wifiInfo.getQuality() < 51)
            holder.mWifiSignalStrength.setImageResource(R.drawable.ic_signal_strength_2);
        else if (wifiInfo.getQuality() < 76)
            holder.mWifiSignalStrength.setImageResource(R.drawable.ic_signal_strength_3);
        else
            holder.mWifiSignalStrength.setImageResource(R.drawable.ic_signal_strength_3);
    }

    /**
     * Caches the row's child views in the row's tag so recycled rows skip the findViewById
     * lookups.
     */
    class ViewHolder {
        TextView mWifiNameTv;
        TextView mWifiChecked;
        ImageView mWifiSignalStrength;

        public ViewHolder(View itemView) {
            mWifiNameTv = (TextView) itemView.findViewById(R.id.wifi_name);
            mWifiChecked = (TextView) itemView.findViewById(R.id.wifi_checked);
            mWifiSignalStrength = (ImageView) itemView.findViewById(R.id.wifi_signal_strength);
        }
    }
}
