/*
 * Dialog showing a device picture chosen by category, closed by its close icon.
 */
package com.hw.velravik.camera.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.adddevice.constant.DeviceCategory;

/**
 * 扫码添加提示：展示对应型号的设备图，说明手机二维码对准设备镜头的方法
 */
public class QrAddTipDialog extends Dialog {

    public QrAddTipDialog(Context context, int themeResId, DeviceCategory devCategory) {
        super(context, themeResId);
        View view = getLayoutInflater().inflate(R.layout.dialog_qr_add_tip, null);
        ImageView devLogo = view.findViewById(R.id.iv_dev_logo);
        // Only AV71 gets the first image; every other category, null included, gets the second.
        devLogo.setImageResource(devCategory == DeviceCategory.AV71
                ? R.drawable.honor_dev_cv71_logo : R.drawable.honor_dev_cv70_logo);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }
}
