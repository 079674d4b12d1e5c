/*
 * Builds a dialog from a layout with a title, a message, and cancel and OK buttons. Callers get
 * one from create or the constructor, chain setters that each return the same dialog, and register
 * a listener with onDialogClick. Both buttons route through onClick, which picks OK or CANCEL by
 * view id and passes the dialog, button view and choice to that listener. No click dismisses the
 * dialog, so the listener must.
 */
package com.velravik.localfile.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velravik.local.R;

public class InfoDialog extends Dialog implements android.view.View.OnClickListener {

    TextView message;
    TextView title;
    Button cancel, ok;
    /**
     * Stays null until onDialogClick is called, and while null, button presses do nothing.
     */
    private OnDialogClickListener onDialogClickListener;

    public enum BUTTON {
        OK, CANCEL,
    }

    public interface OnDialogClickListener {
        void onDialogClick(InfoDialog opDialog, View v, BUTTON button);
    }

    void onClickOk() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, ok, BUTTON.OK);
        }
    }

    void onClickCancel() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL);
        }
    }

    public InfoDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.local_info_dialog, null);
        // Content must be set before initView, because the button lookups use the dialog's own
        // findViewById, which only searches the content view.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);// 窗口背景透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Widens the window itself to match its parent, on top of the content's own match-parent
        // width.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        getWindow().setAttributes(lp);
    }

    private void initView(View view) {
        title = (TextView) view.findViewById(R.id.velravik_info_dialog_title);
        message = (TextView) view.findViewById(R.id.velravik_info_dialog_message);
        cancel = (Button) findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = (Button) findViewById(R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

    }

    /**
     * GONE also frees the title's layout space, unlike INVISIBLE.
     */
    public InfoDialog hasTitleView(boolean hasTltle) {
        title.setVisibility(hasTltle ? View.VISIBLE : View.GONE);
        return this;
    }

    public InfoDialog hasButtonCancel(boolean hasCancel) {
        cancel.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        return this;
    }

    public InfoDialog setInfoTitle(String str) {
        title.setText(str);
        return this;
    }

    public InfoDialog setInfoTitle(int resId) {
        title.setText(resId);
        return this;
    }

    public InfoDialog setcancelButtonText(int resId) {
        cancel.setText(resId);
        return this;
    }

    public InfoDialog setokButtonText(int resId) {
        ok.setText(resId);
        return this;
    }

    /**
     * Expects a colour resource id, not a packed ARGB value, since it is resolved through
     * Resources.getColor.
     */
    public InfoDialog setokButtonTextColor(int color) {
        ok.setTextColor(getContext().getResources().getColor(color));
        return this;
    }

    public InfoDialog setInfoMessage(String str) {
        message.setText(str);
        return this;
    }

    public InfoDialog setInfoMessage(int resId) {
        message.setText(resId);
        return this;
    }

    public InfoDialog setInfoMessageGravity(int gravity) {
        message.setGravity(gravity);
        return this;
    }

    /**
     * Exposes the message view for changes the setters don't cover.
     */
    public TextView getInfoMessage() {
        return message;
    }

    public InfoDialog onDialogClick(OnDialogClickListener listener) {
        this.onDialogClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Compares view ids rather than references, so a click from any other id has no effect.
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    public static InfoDialog create(Context context) {
        return new InfoDialog(context);
    }
}
