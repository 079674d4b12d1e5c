/*
 * Shows a full-width dialog with a screenshot and a PSP name field, then reports OK or Cancel,
 * with the typed text, to a single registered listener. The constructor inflates the layout and
 * wires the views before the window is styled. A text watcher keeps OK disabled while the field is
 * empty, and onClickOk rejects whitespace-only names before it calls the listener. setImage and
 * onDialogClick return the dialog, so they can be chained after create.
 */
package video.psp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.module.BaseApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.utils.ToastUtil;

import video.utils.WatcherText;

public class SetPspDialog extends Dialog implements View.OnClickListener {
    /**
     * Dialog box
     */
    TextView message;
    /**
     * Show screenshot
     */
    ImageView imgPsp;
    /**
     * Setting PSP Name Input Box
     */
    EditText edtPspName;
    /**
     * confirm
     */
    Button ok;
    /**
     * cancel
     */
    Button cancel;

    /**
     * Click event listener
     * Confirm or cancel
     */
    private OnDialogClickListener onDialogClickListener;


    public SetPspDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.set_psp_dialog_layout, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(view);
        // The transparent window background leaves only the layout's own drawing visible, and
        // setting the window width to MATCH_PARENT makes the dialog span the screen width instead
        // of the style's default width.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    private void initView(View view) {
        imgPsp = view.findViewById(R.id.img_psp_dialog);
        edtPspName = view.findViewById( R.id.et_psp_name);
        message = view.findViewById(R.id.velravik_info_dialog_message);
        // The buttons are looked up through the dialog, which works only because setContentView
        // already ran in the constructor before initView.
        cancel = this.findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = this.findViewById(R.id.velravik_info_dialog_ok_btn);
        // OK starts disabled and half transparent because the name field starts empty; the watcher
        // below always changes the enabled state and the alpha together.
        ok.setEnabled(false);
        ok.setAlpha(0.5f);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        edtPspName.addTextChangedListener(new WatcherText(10, edtPspName) {
            @Override
            public void afterTextChanged(Editable s) {
                // The superclass call keeps WatcherText's own handling, built with 10 and this
                // field, before the button state is updated.
                super.afterTextChanged(s);
                // Only an empty field disables OK, so a name made only of spaces enables it and is
                // caught later in onClickOk.
                if (TextUtils.isEmpty(s.toString())) {
                    ok.setEnabled(false);
                    ok.setAlpha(0.5f);
                } else {
                    ok.setEnabled(true);
                    ok.setAlpha(1f);
                }
            }
        });
    }

    /**
     * Create Dialog Box
     *
     * @param context
     * @return SetPspDialog
     */
    public static SetPspDialog create(Context context) {
        SetPspDialog dialog = new SetPspDialog(context);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    public enum BUTTON {OK, CANCEL}

    public interface OnDialogClickListener {
        void onDialogClick(SetPspDialog dlg, View v, BUTTON button, String pspName);
    }

    /**
     * Click event to set the window
     * Confirm or cancel
     *
     * @param onDialogClickListener
     * @return SetPspDialog
     */
    public SetPspDialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    /**
     * Set screenshots
     * @param url
     * @return
     */
    public SetPspDialog setImage(String url) {
        Glide.with(BaseApplication.mContext).asBitmap().load("file://" + url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady( Bitmap resource,  Transition<? super Bitmap> transition) {
                imgPsp.setImageBitmap(resource);
            }
        });
        return this;
    }

    /**
     * Confirm: check the PSP name and pass it to the listener
     */
    void onClickOk() {
        // Trimming is used only for this check. A whitespace-only name shows a hint toast and
        // clears the field, which also disables OK through the watcher, while a valid name is
        // passed on untrimmed.
        if (TextUtils.isEmpty(edtPspName.getText().toString().trim())) {
            ToastUtil.showToast(this.getContext(), R.string.psp_set_name_min_tip);
            edtPspName.setText("");
            return;
        }
        // The dialog does not dismiss itself; the listener receives the dialog in order to close
        // it, and with no listener set the click does nothing.
        if (onDialogClickListener != null)
            onDialogClickListener.onDialogClick(this, ok, BUTTON.OK, edtPspName.getText().toString());
    }

    /**
     * Cancel
     */
    void onClickCancel() {
        // Cancel also passes the current untrimmed text, so the listener sees whatever was typed.
        if (onDialogClickListener != null)
            onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL, edtPspName.getText().toString());
    }
}
