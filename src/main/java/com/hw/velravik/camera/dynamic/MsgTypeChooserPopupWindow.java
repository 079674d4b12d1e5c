/*
 * Puts a MsgChooserAdapter in a white popup list that fills the width and is as tall as its rows.
 * The listener and the list of types go straight through to the adapter. Because setData redraws,
 * the types can be given before or after showing.
 */
package com.hw.velravik.camera.dynamic;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

import java.util.List;

/**
 * Drops down under the filter bar to pick a message type.
 */
public class MsgTypeChooserPopupWindow extends PopupWindow {
    private final MsgChooserAdapter adapter;

    public MsgTypeChooserPopupWindow(Activity activity) {
        super(activity);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setBackgroundColor(Color.WHITE);
        adapter = new MsgChooserAdapter(activity);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background lets the outside-touchable and focusable settings below close
        // the popup on an outside tap or the back key.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setListener(MsgChooserAdapter.OnMsgChosenListener listener) {
        adapter.setListener(listener);
    }

    public void setData(List<PushMsgType> data) {
        adapter.setData(data);
    }
}
