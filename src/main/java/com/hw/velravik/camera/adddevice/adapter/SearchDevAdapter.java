/*
 * Binds a list of searched devices to RecyclerView rows. Devices not yet added get an add button,
 * and added ones show the owner's account in masked form. updateDataSrc replaces the whole backing
 * list and rebinds every row. onCreateViewHolder inflates a row whose views DevViewHolder looks up
 * once, and onBindViewHolder fills those views from the entity at that position. Tapping add opens
 * AddDeviceActivity with the row's device id, which is read from the button's tag at click time,
 * so a recycled row reports the id it was last bound to.
 */
package com.hw.velravik.camera.adddevice.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.adddevice.AddDeviceActivity;
import com.hw.velravik.camera.adddevice.entity.DeviceInfoEntity;
import com.hw.velravik.camera.utils.AccountProtectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索设备adapter
 */

public class SearchDevAdapter extends RecyclerView.Adapter<SearchDevAdapter.DevViewHolder> {
  private Activity mContext;
  /**
   * Adapter-owned list; the caller's list is copied in, so later changes to it do not reach the
   * adapter until the next updateDataSrc call.
   */
  private List<DeviceInfoEntity> mDatas = new ArrayList<>();

  public SearchDevAdapter(Activity context) {
    this.mContext = context;
  }

  /**
   * Clears before copying, so passing an empty list empties the view; notifyDataSetChanged rebinds
   * all rows rather than animating the differences.
   */
  public void updateDataSrc(List<DeviceInfoEntity> newData) {
    this.mDatas.clear();
    this.mDatas.addAll(newData);
    this.notifyDataSetChanged();
  }

  @Override
  public DevViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View convertView =
        LayoutInflater.from(mContext).inflate(R.layout.item_search_dev, parent, false);
    return new DevViewHolder(convertView);
  }

  @Override
  public void onBindViewHolder(DevViewHolder holder, int position) {
    initView(holder, mDatas.get(position));
  }

  private void initView(DevViewHolder holder, DeviceInfoEntity devInfo) {
    // Reset on every bind so the click listener below reads this row's current id, not the id from
    // an earlier binding of the same holder.
    holder.mDevStatusTv.setTag(devInfo.getDeviceId());
    // Any state other than NOT_ADDED, including null, falls into the already-added branch.
    if (devInfo.getAddedState() == AddedState.NOT_ADDED) {
      holder.mOwnerTv.setVisibility(View.INVISIBLE);
      holder.mOwnerTitleTv.setVisibility(View.INVISIBLE);
      holder.mDevStatusTv.setText(R.string.add);
      holder.mDevStatusTv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          String deviceId = (String) v.getTag();
          AddDeviceActivity.startActivity(mContext, deviceId);
        }
      });
    } else {
      holder.mOwnerTv.setVisibility(View.VISIBLE);
      holder.mOwnerTitleTv.setVisibility(View.VISIBLE);
      holder.mOwnerTv.setText(AccountProtectUtil.hidePartAccount(devInfo.getOwnerAccount()));
      holder.mDevStatusTv.setText(R.string.already_added);
      // Holders are recycled, so without clearing the listener a row that once showed add would
      // still open the add screen after rebinding.
      holder.mDevStatusTv.setOnClickListener(null);
    }

    // Shows the serial number when known and falls back to the device id when the serial is null.
    holder.mIdTv.setText(devInfo.getSn() != null ? devInfo.getSn() : devInfo.getDeviceId());
    holder.mModelTv.setText(devInfo.getModel() == null ? "" : devInfo.getModel());

    String pic = devInfo.getPhotoUrl();
    Glide.with(mContext).load(pic).into(holder.mDevLogoIv);
  }

  @Override
  public int getItemCount() {
    return mDatas.size();
  }

  /**
   * Fades a view in from transparent, delaying each item by 200 ms per position, e.g. position 3
   * starts after 600 ms; translationY(0) also slides back any vertical offset already set.
   */
  public static void animateListViewItem(View clickedView, int position) {
    clickedView.setAlpha(0.0f);
    clickedView.animate().setStartDelay(position * 200).alpha(1.0f).translationY(0).setDuration(200).start();
  }

  class DevViewHolder extends RecyclerView.ViewHolder {
    TextView mDevStatusTv;
    TextView mModelTv;
    TextView mIdTv;
    TextView mOwnerTv;
    ImageView mDevLogoIv;
    TextView mOwnerTitleTv;

    public DevViewHolder(View itemView) {
      super(itemView);
      mDevStatusTv = (TextView) itemView.findViewById(R.id.tv_dev_status);
      mModelTv = (TextView) itemView.findViewById(R.id.tv_model_content);
      mIdTv = (TextView) itemView.findViewById(R.id.tv_id_content);
      mOwnerTv = (TextView) itemView.findViewById(R.id.tv_owner_content);
      mDevLogoIv = (ImageView) itemView.findViewById(R.id.iv_dev_logo);
      mOwnerTitleTv = (TextView) itemView.findViewById(R.id.tv_owner_title);
    }
  }


}
