/*
 * Feeds a RecyclerView with friend rows, each showing a round avatar loaded by Glide, an alias and
 * an invite button. The adapter keeps its own list, which updateSource replaces wholesale before
 * every row is redrawn. A click on a row's invite button is passed, with that row's FriendInfo, to
 * the listener registered through setOnItemClickListener.
 */
package com.hw.velravik.camera.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.share.model.FriendInfo;
import com.hw.velravik.camera.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SharedUserAdapter extends RecyclerView.Adapter<SharedUserAdapter.UserInfoViewHolder> {

    /**
     * Filled only by updateSource, which copies the caller's items into it, so later changes to
     * the caller's list stay unseen until updateSource runs again.
     */
    private List<FriendInfo> mDatas = new ArrayList<>();
    private Context mContext;

    public SharedUserAdapter(Context context) {
        mContext = context;
    }

    public void updateSource(List<FriendInfo> friendInfoList) {
        mDatas.clear();
        mDatas.addAll(friendInfoList);
        // No range is given, so every visible row is rebound, and an empty input clears the list
        // on screen.
        notifyDataSetChanged();
    }


    @Override
    public SharedUserAdapter.UserInfoViewHolder onCreateViewHolder(ViewGroup parent,
                                                                   int viewType) {
        // Inflating with attachToRoot false lets the parent's layout params apply while leaving
        // attachment to the RecyclerView.
        View view =
                LayoutInflater.from(mContext).inflate(R.layout.item_shared_user, parent, false);
        SharedUserAdapter.UserInfoViewHolder holder = new SharedUserAdapter.UserInfoViewHolder(
                view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SharedUserAdapter.UserInfoViewHolder holder,
                                 final int position) {
        FriendInfo friendInfo = mDatas.get(position);
        // The default header image is shown while the avatar loads and again if the load fails.
        Glide.with(mContext).load(friendInfo.getHeadIconUrl())
                .apply(new RequestOptions().dontAnimate().dontTransform().error(R.drawable
                        .default_header).placeholder(R.drawable.default_header))
                .into(holder.mClvUserPhoto);
        holder.mTvUserAlias.setText(friendInfo.getAlias());

        holder.mBtnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time instead of being captured from
                // onBindViewHolder, because rows can move after binding; NO_POSITION, for example
                // for a row being removed, drops the click.
                int adapterPosition = holder.getAdapterPosition();
                if (mOnItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onClickInvite(mDatas.get(adapterPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * Inner holder whose view fields are filled by ButterKnife through the generated binding as
     * soon as the holder is constructed.
     */
    public class UserInfoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.clv_user_photo)
         CircleImageView mClvUserPhoto;
        @BindView(R.id.tv_user_alias)
         TextView mTvUserAlias;
        @BindView(R.id.btn_invite)
         Button mBtnInvite;


        public UserInfoViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    
    /**
     * Null until setOnItemClickListener is called, and invite clicks are ignored while it stays
     * null.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClickInvite(FriendInfo friendInfo);
    }
    
}
