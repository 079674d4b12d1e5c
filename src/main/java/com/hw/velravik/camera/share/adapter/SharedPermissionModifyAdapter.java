/*
 * Lists one device's share permissions as rows the user ticks or unticks, and then turns the
 * edited list into the permissions to send. updateDatas keeps the working list and also builds a
 * snapshot keyed by permission value. Taps change the working items, and the snapshot tells
 * whether a BRIDETIA or SD_CARD_RECORD permission was unticked before, which opens a dialog to
 * pick its value. getSharedInfos drops the unticked items and stamps an update time on new or
 * changed ones, using the dialog value for those two permissions. It then appends a live-control
 * entry.
 */
package com.hw.velravik.camera.share.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velravik.sdk.sharepermission.DevSharePermission;
import com.velravik.sdk.sharepermission.SharePermission;
import com.hw.velravik.camera.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SharedPermissionModifyAdapter extends RecyclerView.Adapter<SharedPermissionModifyAdapter.ViewHolder> {
    private Context mContext;
    private List<DevSharePermission> mDatas = new ArrayList<>();
    /**
     * Maps each permission value to the getNewObj result of its item, as built by copyPermission;
     * a later item with the same value replaces an earlier one.
     */
    private Map<Integer, DevSharePermission> mPermissionCopy;

    /**
     * 记录云录像权限剩余的时间
     */
    private long mCloudPermissionTime = 1;
    /**
     * 记录sd卡权限剩余的时间
     */
    private long mSdCardPermissionTime = 1;

    public SharedPermissionModifyAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * A null list is ignored, which keeps the old rows and snapshot. This method does not notify
     * the RecyclerView, so the caller has to refresh it.
     */
    public void updateDatas(List<DevSharePermission> datas) {
        if (datas != null){
            mDatas.clear();
            mDatas.addAll(datas);
            mPermissionCopy = copyPermission(datas);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so its root's layout attributes are not applied by
        // a parent.
        View view = View.inflate(mContext, R.layout.item_share_dev_permission, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        DevSharePermission sharePermission = mDatas.get(position);
        holder.permissionNameTv.setText(getPermissionStringId(sharePermission.getPermissionValue()));
        // The position is stored as a tag so that the click handlers read it at click time rather
        // than capturing it.
        holder.detailBtn.setTag(position);
        holder.checkBtn.setTag(position);

        // Only LIVE_CONTROL and DEV_SETTINGS rows show a detail button. Other rows clear its
        // listener so that a recycled holder does not keep an earlier one.
        if (isNeedMoreDetailAboutPermission(sharePermission.getPermissionValue())) {
            holder.detailBtn.setVisibility(View.VISIBLE);
            holder.detailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    DevSharePermission sharePermission = mDatas.get(position);
                    SharePermissionDetailDialog.createDialog(mContext)
                            .setTitleRes(getPermissionStringId(sharePermission.getPermissionValue()))
                            .setDetailInfo(getPermissionDetailStringId(sharePermission.getPermissionValue()))
                            .show();
                }
            });
        } else {
            holder.detailBtn.setVisibility(View.GONE);
            holder.detailBtn.setOnClickListener(null);
        }

        // Status 0 shows the unselected image. Status 1 shows the default image when the type is
        // 2, and the selected image otherwise.
        if (sharePermission.getStatus() == 0) {
            holder.checkBtn.setBackgroundResource(R.drawable.ic_share_selected_un);
        } else if (sharePermission.getStatus() == 1){
            //1,2>正在使用，无法取消
            if (sharePermission.getType() == 2) {
                holder.checkBtn.setBackgroundResource(R.drawable.ic_share_selected_def);
            } else {
                holder.checkBtn.setBackgroundResource(R.drawable.ic_share_selected);
            }

        }

        //设置点击事件
        OnChildItemClickListener listener = new OnChildItemClickListener(holder.checkBtn);
        holder.checkBtn.setOnClickListener(listener);
        holder.bgView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_permission_name)
        TextView permissionNameTv;
        @BindView(R.id.btn_check)
        Button checkBtn;
        @BindView(R.id.btn_permission_detail)
        Button detailBtn;
        @BindView(R.id.rl_share_permission)
        View bgView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Maps the value through SharePermission.getSharePermission; any value that matches no listed
     * case falls through to the live-watch icon.
     */
    public int getPermissionDrawableId(int permissionValue) {
        SharePermission sharePermission = SharePermission.getSharePermission(permissionValue);
        switch (sharePermission) {
            case LIVE_TALK:
                return R.drawable.ic_permission_voice_talk;
            case BRIDETIA:
                return R.drawable.ic_permission_cloud_watch;
            case SD_CARD_RECORD:
                return R.drawable.ic_permission_sd_watch;
            case ALARM_PUSH:
                return R.drawable.ic_permission_alert_push;
            case VISITOR_CALL:
                return R.drawable.ic_permission_visitor;
            case GARAGE_CONTROL:
                return R.drawable.ic_permission_garager_control;
            case LIVE_CONTROL:
                return R.drawable.ic_permission_video_control;
            case DEV_SETTINGS:
                return R.drawable.ic_permission_settings;
            default:
                return R.drawable.ic_permission_live_watch;
        }
    }

    /**
     * Same mapping as the icon method, but to name strings; unlisted values fall through to the
     * live-watch name.
     */
    public int getPermissionStringId(int permissionValue) {
        SharePermission sharePermission = SharePermission.getSharePermission(permissionValue);
        switch (sharePermission) {
            case LIVE_TALK:
                return R.string.permission_voice_talk;
            case BRIDETIA:
                return R.string.permission_cloud_watch;
            case SD_CARD_RECORD:
                return R.string.permission_sd_watch;
            case ALARM_PUSH:
                return R.string.permission_alarm_push;
            case VISITOR_CALL:
                return R.string.permission_visitor;
            case GARAGE_CONTROL:
                return R.string.permission_garage_control;
            case LIVE_CONTROL:
                return R.string.permission_video_control;
            case DEV_SETTINGS:
                return R.string.permission_dev_settings;
            default:
                return R.string.permission_live_watch;
        }
    }

    /**
     * Returns true only for LIVE_CONTROL and DEV_SETTINGS, the two values that
     * getPermissionDetailStringId has text for.
     */
    public boolean isNeedMoreDetailAboutPermission(int permisionValue) {
        return (permisionValue == SharePermission.LIVE_CONTROL.getValue()
                || permisionValue == SharePermission.DEV_SETTINGS.getValue());
    }

    /**
     * Returns 0 for any value other than the two detail cases, so call it only when
     * isNeedMoreDetailAboutPermission is true.
     */
    public int getPermissionDetailStringId(int permissionValue) {
        SharePermission sharePermission = SharePermission.getSharePermission(permissionValue);
        switch (sharePermission) {
            case LIVE_CONTROL:
                return R.string.permission_video_control_detail;
            case DEV_SETTINGS:
                return R.string.permission_dev_settings_detail;
        }
        return 0;
    }

    /**
     * The result holds the same objects as mDatas, so the update times set here also change the
     * adapter's items. Unticked items are dropped. An item with update time 0 always gets a time,
     * while one that already has a time gets a new one only if its status differs from the
     * snapshot. Example: a ticked BRIDETIA item whose snapshot status is 0, picked with dialog
     * value v, gets v; a LIVE_TALK item in the same state gets the current clock time.
     */
    public List<DevSharePermission> getSharedInfos() {
        List<DevSharePermission> result = new ArrayList<>();
        if (mDatas != null){
            result.addAll(mDatas);
            Iterator<DevSharePermission> iterator = result.iterator();
            while (iterator.hasNext()){
                DevSharePermission permission = iterator.next();
                if (permission.getStatus() == 0){
                    iterator.remove();
                }else {
                    if (permission.getUpdateTime() == 0){
                        if (permission.getPermissionValue() == SharePermission.BRIDETIA.getValue()){
                            permission.setUpdateTime(mCloudPermissionTime);
                        } else if (permission.getPermissionValue() == SharePermission.SD_CARD_RECORD.getValue()){
                            permission.setUpdateTime(mSdCardPermissionTime);
                        } else {
                            permission.setUpdateTime(System.currentTimeMillis());
                        }
                    } else {
                        DevSharePermission permissionCopy = mPermissionCopy.get(permission.getPermissionValue());
                        if (permissionCopy != null){
                            if (permission.getStatus() != permissionCopy.getStatus()){
                                if (permission.getPermissionValue() == SharePermission.BRIDETIA.getValue()){
                                    permission.setUpdateTime(mCloudPermissionTime);
                                } else if (permission.getPermissionValue() == SharePermission.SD_CARD_RECORD.getValue()){
                                    permission.setUpdateTime(mSdCardPermissionTime);
                                } else {
                                    permission.setUpdateTime(System.currentTimeMillis());
                                }
                            }
                        }
                    }
                }
            }
        }
        // A LIVE_CONTROL entry with status 1 and type 0 is appended on every call, whether or not
        // the result already holds one.
        DevSharePermission livePermission = new DevSharePermission();
        livePermission.setPermissionValue(SharePermission.LIVE_CONTROL.getValue());
        livePermission.setStatus(1);
        livePermission.setType(0);
        livePermission.setUpdateTime(System.currentTimeMillis());
        result.add(livePermission);
        return result;
    }

    /**
     * Handles taps on a row's check button or its background. It reads the position from the view
     * it was built with, so onBindViewHolder must set that view's tag first.
     */
    public class OnChildItemClickListener implements View.OnClickListener {
        private View mView;

        public OnChildItemClickListener(View view) {
            this.mView = view;
        }

        @Override
        public void onClick(View v) {
            int position = (int) mView.getTag();
            DevSharePermission sharePermission = mDatas.get(position);
            // Items of type 2 cannot be toggled, which matches the default image they get in
            // onBindViewHolder.
            if (sharePermission.getType() == 2) {
                return;
            } else {
                // Ticking sets status 1 and the selected image at once. For BRIDETIA or
                // SD_CARD_RECORD whose snapshot status is 0, the dialog shown next can undo the
                // tick if it is cancelled.
                if (sharePermission.getStatus() == 0) {
                    sharePermission.setStatus(1);
                    mView.setBackgroundResource(R.drawable.ic_share_selected);
                    //如果选中的权限是云录像或者sd卡权限，需要询问要分享多长时间
                    if (sharePermission.getPermissionValue() == SharePermission.BRIDETIA.getValue()){
                        DevSharePermission copyPermission = mPermissionCopy.get(sharePermission.getPermissionValue());
                        //只有未选中时，才需要这样询问用户
                        if (copyPermission != null && copyPermission.getStatus() == 0){
                            judgeAndShowPermissionStatusDialog(copyPermission.getPermissionValue(), mView, sharePermission);
                        }
                    }
                    if (sharePermission.getPermissionValue() == SharePermission.SD_CARD_RECORD.getValue()){
                        DevSharePermission copyPermission = mPermissionCopy.get(sharePermission.getPermissionValue());
                        //只有未选中时，才需要这样询问用户
                        if (copyPermission != null && copyPermission.getStatus() == 0){
                            judgeAndShowPermissionStatusDialog(copyPermission.getPermissionValue(), mView, sharePermission);
                        }
                    }
                } else {
                    //status should be "0"
                    sharePermission.setStatus(0);
                    // Unticking also resets the snapshot's status, so ticking BRIDETIA or
                    // SD_CARD_RECORD again shows the dialog again, and getSharedInfos compares
                    // against status 0.
                    mPermissionCopy.get(sharePermission.getPermissionValue()).setStatus(0);
                    mView.setBackgroundResource(R.drawable.ic_share_selected_un);
                }
            }
        }
    }

    /**
     * Keys each item's getNewObj result by its permission value; a null list yields an empty map.
     */
    private Map<Integer, DevSharePermission> copyPermission(List<DevSharePermission> permissions) {
        Map<Integer, DevSharePermission> result = new HashMap<>();
        if (permissions != null){
            for (DevSharePermission permission : permissions){
                result.put(permission.getPermissionValue(), permission.getNewObj());
            }
        }
        return result;
    }

    /**
     * Shows a value picker only for BRIDETIA or SD_CARD_RECORD; any other value does nothing. The
     * first option offers the current clock time and the second offers 1, with the second chosen
     * by default. Picking stores the chosen value in the matching time field that getSharedInfos
     * reads. Cancelling sets the status back to 0 and restores the unselected image on the given
     * view.
     */
    private void judgeAndShowPermissionStatusDialog(int permissionValue, final View view, final DevSharePermission permission){
        if (permissionValue == SharePermission.BRIDETIA.getValue()){
            PermissionStatusDialog mDialog = new PermissionStatusDialog(mContext);
            mDialog.setTitleRes(R.string.permission_state_cloud_title)
                    .setFirstDetailInfo(R.string.permission_state_first_detail)
                    .setFirstValue(System.currentTimeMillis())
                    .setSecondDetailInfo(R.string.permission_state_second_detail)
                    .setSecondValue(1)
                    .setDefaultPos(1)
                    .setOnSelectListener(new PermissionStatusDialog.OnSelectListener() {
                        @Override
                        public void onSelectPos(int pos, long value) {
                            // This value is used later only when getSharedInfos stamps a BRIDETIA
                            // item; until a pick it stays at its start value of 1.
                            mCloudPermissionTime = value;
                            permission.setStatus(1);
                            view.setBackgroundResource(R.drawable.ic_share_selected);
                        }

                        @Override
                        public void onCancel() {
                            permission.setStatus(0);
                            view.setBackgroundResource(R.drawable.ic_share_selected_un);
                        }
                    }).show();
        } else if (permissionValue == SharePermission.SD_CARD_RECORD.getValue()){
            PermissionStatusDialog mDialog = new PermissionStatusDialog(mContext);
            mDialog.setTitleRes(R.string.permission_state_sdcard_title)
                    .setFirstDetailInfo(R.string.permission_state_first_detail)
                    .setFirstValue(System.currentTimeMillis())
                    .setSecondDetailInfo(R.string.permission_state_second_detail)
                    .setSecondValue(1)
                    .setDefaultPos(1)
                    .setOnSelectListener(new PermissionStatusDialog.OnSelectListener() {
                        @Override
                        public void onSelectPos(int pos, long value) {
                            // Like the BRIDETIA case, this is read only when getSharedInfos stamps
                            // an SD_CARD_RECORD item.
                            mSdCardPermissionTime = value;
                            permission.setStatus(1);
                            view.setBackgroundResource(R.drawable.ic_share_selected);
                        }

                        @Override
                        public void onCancel() {
                            permission.setStatus(0);
                            view.setBackgroundResource(R.drawable.ic_share_selected_un);
                        }
                    }).show();
        }
    }
}
