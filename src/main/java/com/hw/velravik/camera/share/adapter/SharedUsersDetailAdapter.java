/*
 * Backs a swipeable list of the users a device is shared with, where each row shows avatar, name,
 * share date with a suffix and a confirmation state, and hides a delete button revealed by
 * swiping. setData ignores null and otherwise replaces the whole list. The device id from
 * setShareDeviceId is what the permission editor receives when a closed row is tapped. Tapping
 * delete or long-pressing a row asks for confirmation in a dialog and, on OK, reports the row
 * position to the OnDeleteListener.
 */
package com.hw.velravik.camera.share.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.velravik.sdk.platform.entity.deviceinfo.SharedUserInfo;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.share.SharedPermissionModifyActivity;
import com.hw.velravik.camera.tip.InfoDialog;
import com.hw.velravik.camera.utils.DateTimeUtil;
import com.hw.velravik.camera.widgets.CircleImageView;
import com.hw.velravik.camera.widgets.MySwipeLayout;
import com.hw.velravik.camera.widgets.TextDrawable;

import java.util.ArrayList;
import java.util.List;

public class SharedUsersDetailAdapter extends BaseSwipeAdapter {
    /**
     * Receives the confirmed delete position; nothing in this adapter removes the entry from
     * mDatas itself.
     */
    private OnDeleteListener onDeleteListener;

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    private List<SharedUserInfo> mDatas = new ArrayList<>();
    private Activity mContext;
    private String mSharedDevId;//已分享的设备ID


    public SharedUsersDetailAdapter(Activity context) {
        mContext = context;
    }

    public void setShareDeviceId(String deviceId) {
        mSharedDevId = deviceId;
    }

    /**
     * A null list leaves the current rows untouched, while an empty list does clear them.
     */
    public void setData(List<SharedUserInfo> sharedUserInfos) {
        if (sharedUserInfos == null) {
            return;
        }
        mDatas.clear();
        mDatas.addAll(sharedUserInfos);
        notifyDataSetChanged();
    }


    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The same id for every position; the item layout must contain a view with this id, which
        // ViewHolder also casts to MySwipeLayout.
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Inflated without a parent, so the item root's XML layout params are not applied; a fresh
        // view has no tag, so each generated view gets its own ViewHolder.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_shared_friends, null);
        if (v.getTag() == null) {
            v.setTag(new ViewHolder(v));
        }
        return v;
    }

    /**
     * Renders a text label as a bold, upper-cased, white-on-red rounded rectangle, 160 by 120 with
     * corner radius 10, used as the delete button image.
     */
    private TextDrawable buildTextDrawable(String title) {
        TextDrawable drawable = TextDrawable.builder().beginConfig().textColor(Color.WHITE)
                .useFont(Typeface.DEFAULT).fontSize(44).width(160).height(120)
                .bold().toUpperCase().endConfig()
                .buildRoundRect(title, Color.RED, 10);
        return drawable;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        // Runs on every bind, so the click listeners set below replace earlier ones and carry the
        // position of this bind.
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        updateData(holder, position);
        // The swipe layout rides on the delete view's tag so the click handler can close the row
        // after opening the dialog.
        holder.delete.setTag(holder.mySwipeLayout);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDeleteDialog(position);

                MySwipeLayout mySwipeLayout = (MySwipeLayout) v.getTag();
                mySwipeLayout.close();
            }
        });

        holder.mySwipeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row whose swipe is open at this position swallows the tap instead of
                // navigating.
                if (isOpen(position)) {
                    return;
                }
                // The close flag kept by the swipe listener below is checked too, so a row that
                // has started opening does not navigate.
                if (holder.mySwipeLayout.isClose()) {
                    SharedUserInfo sharedUserInfo = mDatas.get(position);
                    SharedPermissionModifyActivity.startActivity(mContext, sharedUserInfo
                            .getUserId(), mSharedDevId);
                }
            }
        });

        holder.mySwipeLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteDialog(position);
                // Returning true consumes the long press so it does not also count as a click.
                return true;
            }
        });

        // Keeps MySwipeLayout's close flag in step with the swipe: cleared when opening starts,
        // set again once fully closed.
        holder.mySwipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onClose(SwipeLayout layout) {
                super.onClose(layout);
                holder.mySwipeLayout.setClose(true);
            }

            @Override
            public void onStartOpen(SwipeLayout layout) {
                super.onStartOpen(layout);
                holder.mySwipeLayout.setClose(false);
            }
        });
    }

    private void updateData(final ViewHolder holder, final int position) {
        SharedUserInfo sharedUserInfo = mDatas.get(position);
        // A null entry leaves the row's views as they were.
        if (sharedUserInfo != null) {
            holder.userNameTv.setText(sharedUserInfo.getUserLikeName());
            // Shows the share time as a yyyy-MM-dd date followed directly by the sharing string.
            holder.shareTimeTv.setText(DateTimeUtil.getTimeString(sharedUserInfo.getShareTime()
                    , "yyyy-MM-dd") + mContext.getString(R.string.sharing));
            // An isConfirm of 0 shows the invitation still waiting for agreement; any other value
            // shows it as agreed.
            holder.shareStatuTv.setText(sharedUserInfo.getIsConfirm() == 0 ? R.string.wait_agree
                    : R.string.agreed);
            Glide.with(mContext).load(sharedUserInfo.getPhotoPath()).apply(new
                    RequestOptions().error(R.drawable.default_header).placeholder(R.drawable.default_header))
                    .into(holder.photoView);


        }
    }

    /**
     * Only the OK button calls onDeleteListener, so it has to be set before a dialog is confirmed;
     * both buttons dismiss the dialog.
     */
    public void showDeleteDialog(final int position) {
        new InfoDialog(mContext).setInfoMessage(mContext.getString(R.string.delete_share_user))
                .hasTitleView(false).setokButtonText(R.string.ok).setcancelButtonText(R.string.cancel)
                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(final InfoDialog dialog, View btn, InfoDialog.BUTTON which) {
                        if (which == InfoDialog.BUTTON.OK){
                            onDeleteListener.onDelete(position);
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).show();


    }


    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the slot, not the user, when the data changes.
        return position;
    }


    /**
     * Inner class so it can reach mContext when building the delete label.
     */
    public class ViewHolder {
        CircleImageView photoView;
        TextView userNameTv;
        TextView shareTimeTv;
        TextView shareStatuTv;
        ImageView delete;
        public MySwipeLayout mySwipeLayout;

        ViewHolder(View view) {
            photoView = view.findViewById(R.id.civ_user_photo);
            userNameTv = view.findViewById(R.id.tv_user_alias);
            shareTimeTv = view.findViewById(R.id.tv_share_time);
            shareStatuTv = view.findViewById(R.id.tv_has_shared);
            delete = view.findViewById(R.id.delete);
            delete.setImageDrawable(buildTextDrawable(mContext.getString(R.string.delete)));
            mySwipeLayout = view.findViewById(R.id.swipe);
        }
    }

}
