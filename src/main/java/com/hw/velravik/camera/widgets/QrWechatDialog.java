/*
 * Dialog showing a QR image with confirm and cancel buttons that both go to the single onClick.
 */
package com.hw.velravik.camera.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.hw.velravik.camera.R;

/**
 * 微信推送绑定：显示公众号二维码，用户扫码后点确定，或取消。两个按钮都会关闭对话框。
 */
public class QrWechatDialog extends Dialog implements View.OnClickListener {
    private OnWechatDialogClickListener mListener;

    public interface OnWechatDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    public QrWechatDialog(Context context, Bitmap qrCode) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.dialog_qr_wechat, null);
        setContentView(view);
        ((ImageView) view.findViewById(R.id.iv_qr_code)).setImageBitmap(qrCode);
        view.findViewById(R.id.velravik_info_dialog_ok_btn).setOnClickListener(this);
        view.findViewById(R.id.velravik_info_dialog_cancel_btn).setOnClickListener(this);
    }

    public void setOnWechatDialogClickListener(OnWechatDialogClickListener listener) {
        mListener = listener;
    }

    /**
     * Any click that is not the OK button counts as cancel. The listener runs before dismiss, and
     * the dialog is dismissed even when no listener is set.
     */
    @Override
    public void onClick(View v) {
        if (mListener != null) {
            if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
                mListener.onConfirm();
            } else {
                mListener.onCancel();
            }
        }
        dismiss();
    }
}
