/*
 * Shows the merged dynamic messages for one device. onCreate reads a merge id and a device id from
 * the intent, titles the toolbar with the cached device's alias, sets up the list, and attaches a
 * presenter that loads the messages and returns them through showDynamicMessages. The adapter is
 * told to load bitmaps only while scrolling is idle, and after a full second of idle, thumbnail
 * tasks are queued for the visible rows. A local broadcast receiver, registered in onResume and
 * removed in onPause, puts each finished thumbnail into the row tagged with its push id.
 */
package com.hw.velravik.camera.dynamic.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.module.BaseActivity;

import bridetia.WarnRecordActivity;

import com.velravik.sdk.dynamic.DynamicMessage;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.thumbnail.BitmapLoader;
import com.hw.velravik.camera.thumbnail.ThumbTaskManager;
import com.hw.velravik.camera.thumbnail.alarm.GetAlarmThumbTask;
import com.hw.velravik.camera.thumbnail.alarm.ThumbTaskProxy;

import java.util.List;

public class DynamicMessageActivity extends BaseActivity implements DynamicMessageMvpView, DynamicMessageAdapter.OnItemClickListener {

    private String mergeId;
    private String deviceId;

    private RecyclerView recyclerView;
    private DynamicMessageAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    private List<DynamicMessage> messages;
    private long lastScrollStateIdleTime;
    private ThumbnailReceiver thumbnailReceiver;

    private DynamicMessageMvpPresenter<DynamicMessageMvpView> presenter;

    /**
     * The extra keys "MergeId" and "DeviceId" must match the keys read in onCreate.
     */
    public static void startActivity(Context context, String mergeId, String deviceId) {
        Intent intent = new Intent(context, DynamicMessageActivity.class);
        intent.putExtra("MergeId", mergeId);
        intent.putExtra("DeviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mergeId = getIntent().getStringExtra("MergeId");
        deviceId = getIntent().getStringExtra("DeviceId");
        // A missing device id closes the screen, but finish() does not return from onCreate, so
        // the setup below still runs.
        if (deviceId == null) {
            finish();
        }

        initToolbar();

        recyclerView = (RecyclerView) findViewById(R.id.rv_dynamic_message);
        initRecyclerView();

        presenter = new DynamicMessagePresenter<>();
        presenter.onAttach(this);
        // The presenter later calls showDynamicMessages or onError on this activity from the main
        // thread.
        presenter.loadDynamicMessage(mergeId);
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        // The toolbar title is the alias of the device from DeviceCache, and a device that is not
        // in the cache closes the screen.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device != null) {
            mToolbar.setMiddleText(device.getAlias(), Color.parseColor("#000000"));
            mToolbar.setDividerVisible(true);
        } else {
            finish();
        }
    }


    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The idle state stamps the time and turns bitmap loading on in the adapter, while
                // dragging or settling turns it off.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastScrollStateIdleTime = System.currentTimeMillis();
                    if (adapter != null) {
                        adapter.setShouldLoadBitmap(true);
                    }
                    // Queue thumbnails for the visible items only once scrolling has stayed idle for a second
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Each idle event posts its own runnable, and only a runnable that
                            // runs a full second after the latest idle stamp acts. For example, if
                            // scrolling goes idle at t=0 and again at t=600, the first runnable
                            // runs at t=1000 and sees a 400 ms gap, so it does nothing, and the
                            // second runs at t=1600, sees 1000 ms and queues tasks.
                            if (System.currentTimeMillis() - lastScrollStateIdleTime >= 1000) {
                                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                                // The size check keeps the last visible position inside the stored
                                // list before it is used as an index.
                                if (messages != null && messages.size() > lastVisibleItemPosition) {
                                    // Rows are walked from bottom to top, and each task is keyed
                                    // by the message's push id and stamped with the current time.
                                    for (int index = lastVisibleItemPosition; index >= firstVisibleItemPosition; index--) {
                                        ThumbTaskManager.getInstance().put(new ThumbTaskProxy(
                                                messages.get(index).pushId,
                                                System.currentTimeMillis(),
                                                messages.get(index)));
                                    }
                                }

                            }
                        }
                    }, 1000);
                } else if (adapter != null) {
                    adapter.setShouldLoadBitmap(false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        register();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregister();
    }

    @Override
    public void showDynamicMessages(List<DynamicMessage> messages) {
        // Each call builds a new adapter, and the list is kept so that the scroll and click
        // handlers index into the same data the adapter shows.
        adapter = new DynamicMessageAdapter(getApplicationContext(), messages);
        adapter.setOnItemClickListener(this);
        this.messages = messages;
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After detaching, the presenter's isViewAttached checks drop any result that arrives
        // late.
        presenter.onDetach();
    }

    private void register() {
        // The null check prevents a second registration, and unregister clears the field so the
        // next onResume creates a fresh receiver.
        if (thumbnailReceiver == null) {
            thumbnailReceiver = new ThumbnailReceiver();
            IntentFilter intentFilter = new IntentFilter("ACTION_RESULT");
            LocalBroadcastManager.getInstance(this).registerReceiver(thumbnailReceiver, intentFilter);
        }
    }

    private void unregister() {
        if (thumbnailReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(thumbnailReceiver);
            thumbnailReceiver = null;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes into the stored list, and the message is converted to a push
        // message for the warning record screen.
        WarnRecordActivity.startActivity(this, deviceId, messages.get(position).castToPushMsg());
    }

    private class ThumbnailReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The result code defaults to -1 when the extra is absent, so such broadcasts never
            // count as success.
            int resultCode = intent.getIntExtra("EXTRA_RESULT_CODE", -1);
            String pushId = intent.getStringExtra("EXTRA_RESULT_ID");
            intent.getStringExtra("EXTRA_RESULT_DATA");
            if (resultCode == GetAlarmThumbTask.SUCCESS) {
                // The row is found through the view tagged with the push id, and the bitmap is
                // read from the memory cache under that same id. If the row has scrolled away or
                // the bitmap is not cached, the broadcast changes nothing.
                ImageView imageView = (ImageView) recyclerView.findViewWithTag(pushId);
                Bitmap bitmap = BitmapLoader.getInstance(context).getBitmapFromMemoryCache(pushId);
                if (imageView != null && bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }
}
