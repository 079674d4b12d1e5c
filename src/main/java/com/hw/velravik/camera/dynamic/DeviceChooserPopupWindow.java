/*
 * Puts a DeviceChooserAdapter in a white list that fills the width and is as tall as its rows,
 * shown as a popup. It passes the listener and the device list straight to the adapter. Both can
 * be set before or after the popup is shown, because setData makes the adapter redraw.
 */
package com.hw.velravik.camera.dynamic;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

/**
 * Drops down under the filter bar to pick one device or all devices.
 */
public class DeviceChooserPopupWindow extends PopupWindow {
    private final DeviceChooserAdapter adapter;

    public DeviceChooserPopupWindow(Activity activity) {
        super(activity);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setBackgroundColor(Color.WHITE);
        adapter = new DeviceChooserAdapter(activity);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set so that the outside-touchable and focusable settings below can
        // dismiss the window on a touch outside it or the back key.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setListener(DeviceChooserAdapter.OnDeviceChosenListener listener) {
        adapter.setListener(listener);
    }

    public void setData(List<Device> data) {
        adapter.setData(data);
    }
}
