/*
 * Feeds a RecyclerView with warning messages followed by one trailing footer row. setDataSet hands
 * in the list, and the insert methods later grow it at either end; each sorts its incoming batch
 * and sends the matching change notifications. Those methods and getDataSet share the adapter's
 * lock. Binding a message row fills in its thumbnail from a memory cache, shows a date header only
 * where the day differs from the row above, labels the device or channel from DeviceCache, and
 * wires a throttled click to the listener. The footer's content shows only while footerVisible is
 * set, which the data setters tie to having at least six messages.
 */
package com.hw.velravik.camera.dynamic.messagenew;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.dynamic.messagenew.model.WarningMessage;
import com.hw.velravik.camera.thumbnail.BitmapLoader;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class WarningMessageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Every position but the last is a message row, and the last position is the footer.
     */
    private static final int NORMAL_ITEM = 0;
    private static final int FOOTER_ITEM = 1;
    /**
     * Stays null until setDataSet is called; while null the adapter reports no rows and both
     * insert methods do nothing.
     */
    private volatile List<WarningMessage> messages;
    private OnItemClickListener mOnItemClickListener;
    private LayoutInflater inflater;
    private Context context;
    private boolean footerVisible = false;
    private DateFormat formatter;
    private BitmapLoader bitmapLoader;


    public interface OnItemClickListener {
        void onItemClick(View view, int position, String did, int chn, boolean isCloudOpened, PushMsg pushMsg);
    }


    public WarningMessageRecyclerViewAdapter(Context context) {
        this.context = context.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
        // The pattern puts one dash between the day and the time, which getFormatDate and
        // checkToday split on. It uses the default locale and time zone.
        formatter = new SimpleDateFormat("yyyy/MM/dd-HH:mm", Locale.getDefault());
        bitmapLoader = BitmapLoader.getInstance(context);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NORMAL_ITEM) {
            View v = inflater.inflate(R.layout.item_warning_message_recyclerview, parent, false);
            return new WarningMessageViewHolder(v);
        } else if (viewType == FOOTER_ITEM) {
            View v = inflater.inflate(R.layout.footer_load_more, parent, false);
            return new FooterViewHolder(v);
        }
        // Only the two types returned by getItemViewType reach this method.
        return null;
    }

    public synchronized List<WarningMessage> getDataSet() {
        return messages;
    }

    /**
     * The given list becomes the backing list and is sorted in place by WarningMessage's own
     * ordering, so the caller's list changes too and later inserts write into it. Six or more
     * messages show the footer; fewer hide it.
     */
    public synchronized void setDataSet(List<WarningMessage> dataSet) {
        messages = dataSet;
        Collections.sort(messages);
        footerVisible = messages.size() >= 6;
        notifyDataSetChanged();
    }

    /**
     * The batch is sorted only within itself and then placed in front. It is not merged with
     * existing rows, so the whole list stays ordered only if every new message sorts before every
     * existing one.
     */
    public synchronized void insertItemsFromHead(List<WarningMessage> head) {
        if (messages != null) {
            Collections.sort(head);
            messages.addAll(0, head);
            notifyItemRangeInserted(0, head.size());
            // Rebind the former first row so its date header is recomputed against the new row above.
            notifyItemChanged(head.size());
        }

    }

    /**
     * As with the head, the batch is sorted only within itself before being appended. The footer
     * is then re-evaluated from the new total: for example, 4 existing plus 3 new gives 7, so it
     * is shown.
     */
    public synchronized void insertItemsFromTail(List<WarningMessage> tail) {
        if (messages != null) {

            Collections.sort(tail);
            int startPosi = messages.size();
            int toInsert = tail.size();
            messages.addAll(tail);
            notifyItemRangeInserted(startPosi, toInsert);
            setFooterVisible(messages.size() >= 6);
        }
    }

    /**
     * Index 0 holds the day part and index 1 the hour:minute part.
     */
    private String[] getFormatDate(long utcTimeMill) {
        return formatter.format(new Date(utcTimeMill)).split("-");
    }

    private String checkToday(String date) {
        // Today's day string is rebuilt on each call with the same formatter, so the match follows
        // the device clock and the default time zone.
        String daySZ = formatter.format(new Date()).split("-")[0];
        if (daySZ.equals(date)) {
            return context.getResources().getString(R.string.warn_message_today);
        } else {
            return date;
        }
    }

    /**
     * The footer row always exists at the last position. This only toggles whether its content
     * shows, by rebinding that row.
     */
    public void setFooterVisible(boolean visible) {
        footerVisible = visible;
        notifyItemChanged(getItemCount() - 1);
    }

    public boolean isFooterVisible() {
        return footerVisible;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int location) {
        if (holder instanceof WarningMessageViewHolder) {
            final WarningMessageViewHolder vHolder = (WarningMessageViewHolder) holder;
            // Positions map straight onto list indices because the footer comes after every
            // message.
            final WarningMessage msg = getDataSet().get(location);
            vHolder.ivThumb.setVisibility(View.VISIBLE);
            // The triangle marker is hidden for call messages and shown for all others.
            vHolder.ivTriangle.setVisibility((msg
                    .getPushMsg()
                    .getMsgType() == PushMsgType.CALL) ? View.GONE : View.VISIBLE);
            //加载缩略图
            Bitmap bitmap = bitmapLoader.getBitmapFromMemoryCache(msg.getPushMsg().getPushId());
            // The image comes only from the in-memory cache, keyed by push id. On a miss the
            // default image is shown and nothing is fetched here, so the real thumbnail appears
            // only if the cache holds it when the row is next bound.
            if (bitmap != null) {
                vHolder.ivThumb.setImageBitmap(bitmap);
            } else {
                vHolder.ivThumb.setImageResource(R.drawable.messages_default_diagram);
            }


            final String[] dateTimes = getFormatDate(msg.getUtcTime());


            // The first row always shows its day, with today's date replaced by the localized
            // today label.
            if (location == 0) {
                vHolder.tvDate.setVisibility(View.VISIBLE);
                vHolder.tvDate.setText(checkToday(dateTimes[0]));

            } else {
                WarningMessage formerMsg = getDataSet().get(location - 1);
                String[] formerDateTimes = getFormatDate(formerMsg.getUtcTime());
                // Other rows show a header only when their day differs from the row above, and
                // that header shows the plain day string without the today label. For two messages
                // from the same day, the first gets the header and the second hides it.
                if (dateTimes[0].equals(formerDateTimes[0])) {
                    vHolder.tvDate.setVisibility(View.GONE);
                } else {
                    vHolder.tvDate.setVisibility(View.VISIBLE);
                    vHolder.tvDate.setText(dateTimes[0]);
                }
            }
            vHolder.tvTime.setText(dateTimes[1]);
            vHolder.ivIcon.setImageDrawable(msg.getMsgIcon());
            vHolder.tvTitle.setText(msg.getMsgTitle());


            if (mOnItemClickListener != null) {
                // Only the first tap on the body within each one-second window reaches the
                // listener.
                RxView.clicks(vHolder.rlBody)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // The view argument is always null, and the position is read at
                                // click time so it follows later inserts.
                                int position = vHolder.getAdapterPosition();
                                if (position == RecyclerView.NO_POSITION) {
                                    return;
                                }
                                mOnItemClickListener.onItemClick(null, position, msg.getDeviceId(), msg
                                        .getPushMsg()
                                        .getChannel(), msg.isCloudOpened(), msg.getPushMsg());

                            }
                        });
            } else {
                vHolder.rlBody.setOnClickListener(null);
            }
            Device device = DeviceCache.getInstance()
                    .getDevice(msg.getDeviceId());
            if (device != null) {
                // Recorder devices, those with NVR or DVR product types, are labelled by the
                // message's channel number; other cached devices are labelled by their alias.
                if (device.getProductTypes()
                        .contains(ProductType.NVR) || device.getProductTypes()
                        .contains(ProductType.DVR)) {
                    vHolder.tvChannel.setVisibility(View.VISIBLE);
                    vHolder.tvChannel.setText(context.getString(R.string.channel_no, msg.getPushMsg()
                            .getChannel()));
                } else {
                    vHolder.tvChannel.setText(device.getAlias()
                            );
                }
            } else {
                // A device id missing from DeviceCache leaves the label empty.
                vHolder.tvChannel.setText("");
            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder fHolder = (FooterViewHolder) holder;
            // The footer is hidden by collapsing its root, so the row still occupies the last
            // position.
            fHolder.root.setVisibility(footerVisible ? View.VISIBLE : View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        List<WarningMessage> warnings = getDataSet();
        // One extra position holds the footer. With no list set there are no rows at all, footer
        // included.
        return warnings != null ? warnings.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {

        // Check position is last
        if (position + 1 == getItemCount()) {
            return FOOTER_ITEM;
        } else
            return NORMAL_ITEM;
    }


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    public static final class WarningMessageViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_item_date)
        TextView tvDate;
        @BindView(R.id.iv_item_msg_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_item_msg_title)
        TextView tvTitle;
        @BindView(R.id.tv_item_msg_content)
        TextView tvContent;
        @BindView(R.id.iv_item_snapshot)
        public ImageView ivThumb;
        @BindView(R.id.iv_item_triangle)
        ImageView ivTriangle;
        @BindView(R.id.rl_item_body)
        RelativeLayout rlBody;
        @BindView(R.id.tv_item_time)
        TextView tvTime;
        @BindView(R.id.tv_channel)
        TextView tvChannel;

        /**
         * ButterKnife fills the fields from the row view, so every annotated id must exist in the
         * row layout.
         */
        public WarningMessageViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_footer_load_more)
        TextView tvLoadMore;
        @BindView(R.id.footer_load_more)
        RelativeLayout root;


        /**
         * Both footer views must exist in the footer layout, or binding fails here.
         */
        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
