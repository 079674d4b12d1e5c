/*
 * Dialog that shows a nickname, an account and a QR image. The views are looked up in the
 * constructor, so the three setters can be called any time after construction.
 */
package com.hw.velravik.camera.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hw.velravik.camera.R;

/**
 * 我的二维码：昵称、账号和二维码图片，点击任意处关闭
 */
public class QrCodeDialog extends Dialog {
    private TextView mAliasTv;
    private TextView mAccountTv;
    private ImageView mQrCodeIv;

    public QrCodeDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.dialog_qr_code, null);
        setContentView(view);
        mAliasTv = view.findViewById(R.id.tv_user_alias);
        mAccountTv = view.findViewById(R.id.tv_user_account);
        mQrCodeIv = view.findViewById(R.id.iv_qr_code);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
    }

    public void setAlias(String alias) {
        mAliasTv.setText(alias);
    }

    public void setAccount(String account) {
        mAccountTv.setText(account);
    }

    public void setQrCode(Bitmap qrCode) {
        mQrCodeIv.setImageBitmap(qrCode);
    }
}
