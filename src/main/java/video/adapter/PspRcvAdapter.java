/*
 * Shows a device's preset points as a row of cards in a RecyclerView, each with a saved snapshot
 * image and a name. When the last point has an empty name it acts as an "add" card, and update
 * records that in hasAddItem. setDeleteMode toggles a delete badge on each card and changes
 * getItemCount to leave out that trailing card. Taps and long presses go to a
 * RecyclerViewItemTouchListener.OnItemClickListener. Delete taps go to an OnDeletePspCallback
 * together with the current item count. Both callbacks are optional.
 */
package video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import base.module.BaseApplication;

import com.bumptech.glide.Glide;
import com.velravik.localfile.util.FileUtils;
import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.huawei.ipc_honor.R;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import video.listener.RecyclerViewItemTouchListener;
import video.psp.PspPoint;
import video.utils.ScreenUtil;

public class PspRcvAdapter extends RecyclerView.Adapter<PspRcvAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<PspPoint> mPspPoints = new ArrayList<PspPoint>();
    private Device mDevice;
    private Context context;

    private boolean hasAddItem;
    private boolean deleteMode;

    public PspRcvAdapter(Context context, Device device) {
        this.context = context;
        mDevice = device;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * hasAddItem is true only when there are at least two points and the last one's name is empty.
     * A single-point or empty list always clears it.
     */
    public void update(List<PspPoint> pspPoints) {
        if (pspPoints.size() > 1) {
            hasAddItem = TextUtils.isEmpty(pspPoints.get(pspPoints.size() - 1).getPsp_pspInfo().getPsp_name());
        } else {
            hasAddItem = false;
        }
        mPspPoints.clear();
        mPspPoints.addAll(pspPoints);
        notifyDataSetChanged();
    }

    /**
     * The path is the device's shot path under the cached user's snapshot folder, followed by
     * "pspimage" and the id. For id 3 it ends in "pspimage3".
     */
    private String getPspImagePath(String presetPointId) {
        String savedPSPShot = FileUtils.getSavedPSPShotPath(FileUtils.getSnapshotDir(context, UserCache.getCache().getUser().getAccountName()),
                mDevice.getDeviceId());

        String pspImagePath = savedPSPShot + "pspimage" + presetPointId;
        return pspImagePath;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.psp_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        //如果是在删除模式下
        viewHolder.imgPspDelete.setVisibility(deleteMode ? View.VISIBLE : View.GONE);

        final PspPoint pspPoint = mPspPoints.get(position);

        LogUtil.d("nel", "position = " + position + "; getcount = " + getItemCount());
        // In delete mode every visible card loads its snapshot as a bitmap. Outside delete mode, a
        // last card with an empty name shows the add drawable instead.
        if (deleteMode) {
            Glide.with(BaseApplication.mContext).asBitmap()
                    .load(getPspImagePath("" + pspPoint.getPsp_pspInfo().getPsp_id())).into(viewHolder.imgPsp);
        } else {
            if (position == getItemCount() - 1) {
                if (TextUtils.isEmpty(pspPoint.getPsp_pspInfo().getPsp_name())) {
                    viewHolder.imgPsp.setImageResource(R.drawable.psp_point_add);
                } else {
                    Glide.with(BaseApplication.mContext).load(getPspImagePath("" + pspPoint.getPsp_pspInfo().getPsp_id())).into(viewHolder.imgPsp);
                }
            } else {
                Glide.with(BaseApplication.mContext).load(getPspImagePath("" + pspPoint.getPsp_pspInfo().getPsp_id())).into(viewHolder.imgPsp);
            }
        }

        viewHolder.tvName.setTextColor(Color.WHITE);

        // The name strip is transparent only on the last card whose point id is 0. Every other
        // card gets the dark strip.
        if (position == mPspPoints.size() - 1) {
            if (pspPoint.getPsp_pspInfo().getPsp_id() == 0) {
                viewHolder.tvName.setBackgroundResource(R.color.transparent);
            } else {
                viewHolder.tvName.setBackgroundResource(R.color.black_1a);
            }
        } else {
            viewHolder.tvName.setBackgroundResource(R.color.black_1a);
        }

        if (pspPoint.getPsp_pspInfo() != null)
            viewHolder.tvName.setText(pspPoint.getPsp_pspInfo().getPsp_name());

        // The listeners capture the position from bind time, so the reported index is the one from
        // the last bind of this holder.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(v, position);
                }
                // Returning false leaves the long press unconsumed, so the view's default handling
                // still runs after the callback.
                return false;
            }
        });
        // Delete taps are throttled to the first one in each second. A repeat tap within that
        // second is dropped.
        RxView.clicks(viewHolder.imgPspDelete)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The position is checked against the list size before the point is used.
                        // When exactly two cards are counted, the warning variant is called
                        // instead of the plain delete.
                        if (position < mPspPoints.size()) {
                            if (getItemCount() == 2) {
                                if (onDeletePspCallback != null)
                                    onDeletePspCallback.onDeletePspWithWarn(pspPoint.getPsp_pspInfo(), getItemCount());
                            } else {
                                if (onDeletePspCallback != null)
                                    onDeletePspCallback.onDeletePsp(pspPoint.getPsp_pspInfo(), getItemCount());
                            }
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {

        // In delete mode the trailing card is left out. With an add card, 4 points give 3. Without
        // one, 6 points give 6 and 5 points give 4. Outside delete mode every point is counted.
        if (isDeleteMode()) {
            if (hasAddItem)
                return mPspPoints.size() == 0 ? 0 : (mPspPoints.size() - 1);
            else
                return mPspPoints.size() == 0 ? 0 : (mPspPoints.size() == 6 ? 6 : mPspPoints.size() - 1);
        } else {
            return mPspPoints.size();
        }
    }

    /**
     * Returns true only when the path names an existing regular file and the delete succeeds.
     * Otherwise it returns false.
     */
    public boolean deletePspImage(String filePath) {
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView itemView;
        ImageView imgPsp;
        ImageView imgPspDelete;
        TextView tvName;

        public ViewHolder(View convertView) {
            super(convertView);
            //根据手机宽度来修改 item 宽高
            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            // Each card is a third of the screen wide with a 16:9 shape. On a 1080-pixel-wide
            // screen that is 360 × 202, since 202.5 is truncated.
            layoutParams.width = ScreenUtil.getScreenWidth(context) / 3;
            layoutParams.height = (int) (layoutParams.width * 9f / 16f);
            convertView.setLayoutParams(layoutParams);

            imgPsp = (ImageView) convertView.findViewById(R.id.img_psp_item);
            imgPspDelete = (ImageView) convertView.findViewById(R.id.img_psp_delete);
            tvName = (TextView) convertView.findViewById(R.id.tv_psp_name);
            // This itemView field hides the base class field and points at the inner CardView, so
            // the click handlers sit on the card rather than on the root view.
            itemView = (CardView) convertView.findViewById(R.id.img_psp_item_cd);
        }
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    /**
     * Changing the mode changes the item count and the images, so the whole list is redrawn.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        this.notifyDataSetChanged();
    }

    RecyclerViewItemTouchListener.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(RecyclerViewItemTouchListener.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    OnDeletePspCallback onDeletePspCallback;

    public interface OnDeletePspCallback {
        void onDeletePspWithWarn(Psp_PspInfo pspInfo, int itemCount);//最后一个的时候

        void onDeletePsp(Psp_PspInfo pspInfo, int itemCount);//删除非最后一个的时候

    }

    public void setOnDeletePspCallback(OnDeletePspCallback onDeletePspCallback) {
        this.onDeletePspCallback = onDeletePspCallback;
    }
}
