/*
 * Wraps a DateChooserAdapter in a vertical RecyclerView and shows it as a popup. The setters only
 * forward to the adapter, which redraws on each call, so data and selection can change while the
 * popup is showing.
 */
package com.hw.velravik.camera.dynamic;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velravik.sdk.platform.entity.v5.MsgFlagEntity;
import com.hw.velravik.camera.account.DensityUtil;

import java.util.List;

/**
 * Drops down under the filter bar to pick a day of the last month.
 */
public class DateChooserPopupWindow extends PopupWindow {
    private final DateChooserAdapter adapter;

    public DateChooserPopupWindow(Activity activity) {
        super(activity);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setBackgroundColor(Color.WHITE);
        adapter = new DateChooserAdapter(activity);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is fixed at 320 dp, and the list scrolls when the days need more room.
        setHeight(DensityUtil.dptopx(activity, 320));
        // A background is set so that, together with outside-touchable and focusable, a tap
        // outside or the back key dismisses the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setListener(DateChooserAdapter.OnDateChosenListener listener) {
        adapter.setListener(listener);
    }

    public void setData(List<MsgFlagEntity.MsgFlagDetail> data) {
        adapter.setData(data);
    }

    /** Highlights the day holding this time. */
    public void setShouldSelectedDate(long timeMs) {
        adapter.setSelectedDate(timeMs);
    }
}
