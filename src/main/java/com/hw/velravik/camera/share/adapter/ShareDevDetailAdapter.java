/*
 * Feeds an expandable list in which each group is a device and each child is one of that device's
 * share permissions, so the user can pick devices and switch permissions on or off before sharing.
 * setDatas loads two parallel lists and, in single-device mode, marks every device as selected.
 * The view methods draw rows from that state and attach click listeners that change it in place.
 * Child taps flip a permission's status, going through PermissionStatusDialog for cloud and SD
 * card permissions, whose chosen values are held in adapter-wide fields. getSharedInfos then reads
 * the selected ids and the edited permissions to build the result map.
 */
package com.hw.velravik.camera.share.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.sharepermission.DevSharePermission;
import com.velravik.sdk.sharepermission.SharePermission;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.share.ShareDeviceDetailActivity;
import com.hw.velravik.camera.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShareDevDetailAdapter extends BaseExpandableListAdapter {

    /**
     * Value picked in the cloud permission dialog, or -1 until one is confirmed. It is held once
     * for the whole adapter, so getSharedInfos applies it to the cloud permission of every
     * selected device.
     */
    private long mCloudPermissionTime = -1;
    /**
     * Same as mCloudPermissionTime, for the SD card permission dialog.
     */
    private long mSdCardPermissionTime = -1;

    /**
     * These are parallel lists: childDatas.get(i) holds the permissions of parentDatas.get(i), so
     * both must keep the same order. The position tags and getChildrenCount rely on this.
     */
    private List<Device> parentDatas = new ArrayList<>();
    private List<List<DevSharePermission>> childDatas = new ArrayList<>();

    private Context mContext;
    private ExpandableListView listView;
    /**
     * Ids of the devices chosen for sharing. Group icons and getSharedInfos read it, and after
     * setDatas only the group click listener changes it.
     */
    private List<String> checkList = new ArrayList<>();

    /**
     * In SHARE_TYPE_DEVICE_SINGLE mode, setDatas selects all devices. In SHARE_TYPE_DEVICE_LIST
     * mode, group taps toggle selection instead.
     */
    private int mShareType = ShareDeviceDetailActivity.SHARE_TYPE_DEVICE_SINGLE;

    public ShareDevDetailAdapter(Context context, ExpandableListView listview, int type) {
        super();
        mContext = context;
        listView = listview;
        this.mShareType = type;
    }

    /**
     * permissions must have an entry for each device, matched by index, or get(i) throws. Live
     * control and device settings entries are removed from the caller's own inner lists, which are
     * then stored as they are.
     */
    public void setDatas(List<Device> devRests, List<List<DevSharePermission>> permissions) {
        parentDatas.clear();
        parentDatas.addAll(devRests);
        for (int i = 0; i < devRests.size(); i++) {
            List<DevSharePermission> permissionList = permissions.get(i);
            Iterator<DevSharePermission> iterator = permissionList.iterator();
            while (iterator.hasNext()) {
                SharePermission permission = SharePermission.getSharePermission(iterator.next().getPermissionValue());
                // Live control and device settings rows are never shown. getSharedInfos adds live
                // control back for every device.
                if (permission == SharePermission.LIVE_CONTROL) {
                    iterator.remove();
                }
                if(permission == SharePermission.DEV_SETTINGS) {
                    iterator.remove();
                }
            }
        }
        childDatas.clear();
        childDatas.addAll(permissions);

        // Single mode has no group listener, so every loaded device is selected without a tap.
        if (mShareType == ShareDeviceDetailActivity.SHARE_TYPE_DEVICE_SINGLE) {
            for (Device devResult : devRests) {
                checkList.add(devResult.getDeviceId());
            }
        }
        notifyDataSetChanged();

    }

    @Override
    public int getGroupCount() {
        return parentDatas.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        ViewHolderGroup holder;
        // A new row is inflated and bound only when no recycled view is offered. Otherwise the
        // holder kept in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_share_dev_info,
                    parent, false);
            holder = new ViewHolderGroup(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderGroup) convertView.getTag();
        }

        Device device = parentDatas.get(groupPosition);
        holder.devAliasTv.setText(device.getAlias());

        // Glide shows default_product while loading and on failure, without animation or
        // transformation.
        Glide.with(mContext).load(device.getPhotoUrl()).apply(new RequestOptions().dontAnimate()
                .dontTransform().error(R.drawable.default_product).placeholder(
                        R.drawable.default_product)).into(holder.devLogoView);
        // The icon is set from checkList on every bind, so a recycled row cannot keep another
        // device's state.
        if (checkList.contains(device.getDeviceId())) {
            holder.checkBtn.setBackgroundResource(R.drawable.ic_share_selected);
        } else {
            holder.checkBtn.setBackgroundResource(R.drawable.ic_share_selected_un);
        }

        holder.splitView.setVisibility(View.GONE);
        holder.innerBottomLine.setVisibility(View.VISIBLE);

        // Only list mode makes groups tappable. The group position goes into both tags so the
        // listener knows which device to toggle.
        if (mShareType == ShareDeviceDetailActivity.SHARE_TYPE_DEVICE_LIST) {
            holder.checkBtn.setTag(groupPosition);
            holder.bgView.setTag(groupPosition);

            OnParentItemClickListener listener = new OnParentItemClickListener();
            listener.setView(holder.checkBtn);
            holder.checkBtn.setOnClickListener(listener);
            holder.bgView.setOnClickListener(listener);
        }
        // With a single device there is nothing to choose, so the icon is hidden but keeps its
        // space.
        holder.checkBtn.setVisibility(getGroupCount() == 1 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolderChild holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_share_dev_permission, parent, false);
            holder = new ViewHolderChild(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderChild) convertView.getTag();
        }
        final DevSharePermission permission = childDatas.get(groupPosition).get(childPosition);
        holder.permissionNameTv.setText(getPermissionStringId(permission.getPermissionValue()));
        // Tags hold "group-child", so group 1 child 3 gives "1-3". The click handlers split this
        // on "-" to find the permission again in childDatas.
        holder.detailBtn.setTag(groupPosition + "-" + childPosition);
        holder.checkBtn.setTag(groupPosition + "-" + childPosition);
        holder.bgView.setTag(groupPosition + "-" + childPosition);


        // Only live control and device settings have detail text. Other rows hide the button and
        // drop any listener left from a recycled view.
        if (isNeedMoreDetailAboutPermission(permission.getPermissionValue())) {
            holder.detailBtn.setVisibility(View.VISIBLE);
            holder.detailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = (String) v.getTag();
                    if (!TextUtils.isEmpty(str)) {
                        String[] temp = str.split("-");
                        if (temp.length == 2) {
                            int parentPosition = Integer.parseInt(temp[0]);
                            int childPosition = Integer.parseInt(temp[1]);
                            DevSharePermission devSharePermission =
                                    childDatas.get(parentPosition).get(childPosition);
                            // The title and body are both looked up from the tapped permission's
                            // value.
                            SharePermissionDetailDialog.createDialog(
                                    mContext).setTitleRes(
                                    getPermissionStringId(devSharePermission.getPermissionValue())).setDetailInfo(
                                    getPermissionDetailStringId(devSharePermission.getPermissionValue())).show();
                        }
                    }
                }
            });
        } else {
            holder.detailBtn.setVisibility(View.GONE);
            holder.detailBtn.setOnClickListener(null);
        }

        // Status 0 draws the unselected icon and status 1 a selected one. OnChildItemClickListener
        // ignores taps on type 2 rows.
        if (permission.getStatus() == 0) {
            holder.checkBtn.setBackgroundResource(R.drawable.ic_share_selected_un);
        } else if (permission.getStatus() == 1) {
            // 类型为 2 的权限显示成禁用样式
            if (permission.getType() == 2) {
                holder.checkBtn.setBackgroundResource(R.drawable.ic_share_selected_def);
            } else {
                holder.checkBtn.setBackgroundResource(R.drawable.ic_share_selected);
            }
        }
        // The bottom view shows only under the last permission of a group; for example, child 2 of
        // a group with 3 permissions.
        if (childPosition == childDatas.get(groupPosition).size() - 1) {
            holder.bottomView.setVisibility(View.VISIBLE);
        } else {
            holder.bottomView.setVisibility(View.GONE);
        }
        // A new listener on each bind holds this row's Button, so the icon it redraws is the one
        // now showing this permission.
        OnChildItemClickListener listener = new OnChildItemClickListener();
        listener.setView(holder.checkBtn);
        holder.checkBtn.setOnClickListener(listener);
        holder.bgView.setOnClickListener(listener);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentDatas.get(groupPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childDatas.get(groupPosition).size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childDatas.get(groupPosition).get(childPosition);
    }

    /**
     * Holds the views of a device row. ButterKnife fills the fields through
     * ShareDevDetailAdapter$ViewHolderGroup_ViewBinding.
     */
    class ViewHolderGroup {
        @BindView(R.id.clv_dev_logo)
        CircleImageView devLogoView;

        @BindView(R.id.tv_dev_alias)
        TextView devAliasTv;

        @BindView(R.id.btn_expand)
        ImageView checkBtn;

        @BindView(R.id.rl_bg_view)
        View bgView;

        @BindView(R.id.split_view)
        View splitView;

        @BindView(R.id.inner_bottom_line)
        View innerBottomLine;

        public ViewHolderGroup(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Holds the views of a permission row, filled through
     * ShareDevDetailAdapter$ViewHolderChild_ViewBinding.
     */
    class ViewHolderChild {
        @BindView(R.id.tv_permission_name)
        TextView permissionNameTv;

        @BindView(R.id.btn_check)
        Button checkBtn;

        @BindView(R.id.btn_permission_detail)
        Button detailBtn;

        @BindView(R.id.rl_share_permission)
        View bgView;

        @BindView(R.id.rl_bottom)
        View bottomView;

        public ViewHolderChild(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Maps a permission value to its icon. LIVE_WATCH and any constant not listed fall through to
     * the live watch icon.
     */
    public int getPermissionDrawableId(int value) {

        SharePermission permission = SharePermission.getSharePermission(value);

        switch (permission) {
            case LIVE_TALK:
                return R.drawable.ic_permission_voice_talk;
            case LIVE_CONTROL:
                return R.drawable.ic_permission_video_control;
            case ALARM_PUSH:
                return R.drawable.ic_permission_alert_push;
            case DEV_SETTINGS:
                return R.drawable.ic_permission_settings;
            case BRIDETIA:
                return R.drawable.ic_permission_cloud_watch;
            case SD_CARD_RECORD:
                return R.drawable.ic_permission_sd_watch;
            case GARAGE_CONTROL:
                return R.drawable.ic_permission_garager_control;
            case VISITOR_CALL:
                return R.drawable.ic_permission_visitor;
            case LIVE_WATCH:
            default:
                return R.drawable.ic_permission_live_watch;
        }
    }

    /**
     * Maps a permission value to its name string, with the same live watch fallback as
     * getPermissionDrawableId.
     */
    public int getPermissionStringId(int value) {
        SharePermission permission = SharePermission.getSharePermission(value);
        switch (permission) {
            case LIVE_TALK:
                return R.string.permission_voice_talk;
            case LIVE_CONTROL:
                return R.string.permission_video_control;
            case ALARM_PUSH:
                return R.string.permission_alarm_push;
            case DEV_SETTINGS:
                return R.string.permission_dev_settings;
            case BRIDETIA:
                return R.string.permission_cloud_watch;
            case GARAGE_CONTROL:
                return R.string.permission_garage_control;
            case SD_CARD_RECORD:
                return R.string.permission_sd_watch;
            case VISITOR_CALL:
                return R.string.permission_visitor;
            case LIVE_WATCH:
            default:
                return R.string.permission_live_watch;
        }
    }

    /**
     * 是否需要详细的说明
     */
    public boolean isNeedMoreDetailAboutPermission(int value) {
        // True only for the two permissions that have a string in getPermissionDetailStringId.
        return value == SharePermission.LIVE_CONTROL.getValue() || value ==
                SharePermission.DEV_SETTINGS.getValue();
    }

    /**
     * Returns 0 for any permission without detail text, so it should only be given values that
     * isNeedMoreDetailAboutPermission accepts.
     */
    public int getPermissionDetailStringId(int value) {
        SharePermission permission = SharePermission.getSharePermission(value);
        switch (permission) {
            case LIVE_CONTROL:
                return R.string.permission_video_control_detail;
            case DEV_SETTINGS:
                return R.string.permission_dev_settings_detail;
            default:
                return 0;
        }
    }

    /**
     * Maps each id in checkList to a new list of that device's permissions whose status is not 0,
     * with a live control entry added. An id that appears twice keeps only the last list built for
     * it.
     */
    public Map<String, List<DevSharePermission>> getSharedInfos() {
        Map<String, List<DevSharePermission>> infos = new HashMap<>();
        if (null != checkList) {
            for (int i = 0; i < checkList.size(); i++) {
                String devId = checkList.get(i);
                // 按设备 id 找到对应的权限列表
                int position = i;
                for (int j = 0; j < parentDatas.size(); j++) {
                    if (TextUtils.equals(devId, parentDatas.get(j).getDeviceId())) {
                        position = j;
                        break;
                    }
                }
                List<DevSharePermission> permissions = childDatas.get(position);
                List<DevSharePermission> sharePermissions = new ArrayList<>();
                if (null != permissions) {
                    // The copy holds the same permission objects as childDatas, so the
                    // setUpdateTime calls below also change the objects behind the rows.
                    sharePermissions.addAll(permissions);
                    // 删除掉选中状态为取消分享的权限信息
                    Iterator<DevSharePermission> iterator = sharePermissions.iterator();
                    while (iterator.hasNext()) {
                        DevSharePermission permission = iterator.next();
                        if (permission.getStatus() == 0) {
                            iterator.remove();
                        } else {
                            // An enabled permission with no time yet gets the current time. A
                            // permission switched on by a tap already has one.
                            if (permission.getUpdateTime() == 0) {
                                permission.setUpdateTime(System.currentTimeMillis());
                            }
                            // Cloud and SD card times are set from the dialog choice, replacing
                            // the time set just above; they keep their time when no dialog was confirmed.
                            if(permission.getPermissionValue() == SharePermission.BRIDETIA.getValue() && mCloudPermissionTime != -1) {
                                permission.setUpdateTime(mCloudPermissionTime);
                            }
                            if(permission.getPermissionValue() == SharePermission.SD_CARD_RECORD.getValue() && mSdCardPermissionTime != -1) {
                                permission.setUpdateTime(mSdCardPermissionTime);
                            }
                        }
                    }
                }
                // Live control, hidden in setDatas, is always shared: it is enabled, type 0, and
                // stamped with the current time.
                DevSharePermission permission = new DevSharePermission();
                permission.setPermissionValue(SharePermission.LIVE_CONTROL.getValue());
                permission.setStatus(1);
                permission.setType(0);
                permission.setUpdateTime(System.currentTimeMillis());
                sharePermissions.add(permission);

                infos.put(devId, sharePermissions);
            }
        }
        return infos;
    }

    /**
     * Handles taps on a permission row or its icon. The permission is found from the view's tag,
     * and the icon to redraw comes from setView.
     */
    private class OnChildItemClickListener implements View.OnClickListener {

        private Button view;

        public void setView(Button view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            if (!TextUtils.isEmpty(tag)) {
                String[] temp = tag.split("-");
                if (temp.length == 2) {
                    int parentPosition = Integer.parseInt(temp[0]);
                    int childPosition = Integer.parseInt(temp[1]);
                    DevSharePermission permission =
                            childDatas.get(parentPosition).get(childPosition);
                    // Type 2 permissions cannot be toggled.
                    if(permission.getType() == 2) {
                        return;
                    }
                    // Turning a permission on may need a dialog first. Turning it off happens at
                    // once and stamps the time of the change.
                    if (permission.getStatus() == 0) {
                        judgeAndShowPermissionStatusDialog(permission, view);
                    } else {
                        permission.setStatus(0);
                        permission.setUpdateTime(System.currentTimeMillis());
                        view.setBackgroundResource(R.drawable.ic_share_selected_un);
                    }
                }
            }

        }
    }

    /**
     * Toggles a device's selection in list mode. A selected device's group is expanded and an
     * unselected one is collapsed, but only when the device has permission rows.
     */
    private class OnParentItemClickListener implements View.OnClickListener {
        private ImageView view;

        public void setView(ImageView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // The tag is the Integer group position set in getGroupView.
            int position = (Integer) v.getTag();
            Device device = parentDatas.get(position);
            if (checkList.contains(device.getDeviceId())) {
                view.setBackgroundResource(R.drawable.ic_share_selected_un);
                checkList.remove(device.getDeviceId());
                if (childDatas.get(position) != null && childDatas.get(position).size() > 0) {
                    listView.collapseGroup(position);
                }
            } else {
                view.setBackgroundResource(R.drawable.ic_share_selected);
                checkList.add(device.getDeviceId());
                if (childDatas.get(position) != null && childDatas.get(position).size() > 0) {
                    listView.expandGroup(position);
                }
            }

        }
    }

    /**
     * Turns a permission on. Cloud and SD card permissions ask first through
     * PermissionStatusDialog, preset to its second option; only a confirmed choice switches them
     * on and stores the chosen value. Cancel leaves status at 0. Any other permission turns on at
     * once.
     */
    private void judgeAndShowPermissionStatusDialog(final DevSharePermission permission,
                                                    final Button button) {
        if(permission.getPermissionValue() == SharePermission.BRIDETIA.getValue()) {
            new PermissionStatusDialog(mContext).setTitleRes(R.string.permission_state_cloud_title
            ).setFirstDetailInfo(
                    R.string.permission_state_first_detail
            ).setFirstValue(System.currentTimeMillis()).setSecondDetailInfo(
                    R.string.permission_state_second_detail
            ).setSecondValue(1L).setDefaultPos(1).setOnSelectListener(
                    new PermissionStatusDialog.OnSelectListener() {
                        @Override
                        public void onSelectPos(int position, long value) {
                            permission.setStatus(1);
                            permission.setUpdateTime(System.currentTimeMillis());
                            mCloudPermissionTime = value;
                            button.setBackgroundResource(R.drawable.ic_share_selected);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }
            ).show();
        } else if(permission.getPermissionValue() == SharePermission.SD_CARD_RECORD.getValue()) {
            new PermissionStatusDialog(mContext).setTitleRes(R.string.permission_state_sdcard_title
            ).setFirstDetailInfo(
                    R.string.permission_state_first_detail
            ).setFirstValue(System.currentTimeMillis()).setSecondDetailInfo(
                    R.string.permission_state_second_detail
            ).setSecondValue(1L).setDefaultPos(1).setOnSelectListener(
                    new PermissionStatusDialog.OnSelectListener() {
                        @Override
                        public void onSelectPos(int position, long value) {
                            permission.setStatus(1);
                            permission.setUpdateTime(System.currentTimeMillis());
                            mSdCardPermissionTime = value;
                            button.setBackgroundResource(R.drawable.ic_share_selected);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }
            ).show();
        } else {
            // No dialog is needed here, so the permission is enabled and timestamped right away.
            permission.setStatus(1);
            permission.setUpdateTime(System.currentTimeMillis());
            button.setBackgroundResource(R.drawable.ic_share_selected);
        }
    }
}
