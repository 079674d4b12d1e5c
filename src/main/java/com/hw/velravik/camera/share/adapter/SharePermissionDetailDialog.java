/*
 * Shows a dialog with a title, a detail text and an OK button whose only action is to dismiss it.
 * Every constructor builds the content through initView, so the views exist once an instance is
 * made. createDialog can therefore be followed by setTitleRes and setDetailInfo, which return the
 * dialog for chaining, and then by show.
 */
package com.hw.velravik.camera.share.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.hw.velravik.camera.R;

public class SharePermissionDetailDialog extends Dialog{
    private TextView mTitleTv;
    private TextView mDetailInfoTv;
    private Button mOkBtn;

    public SharePermissionDetailDialog(Context context) {
        this(context, R.style.dialog_permission);
        initView();
    }

    public SharePermissionDetailDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    protected SharePermissionDetailDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    void initView(){
        View view = getLayoutInflater().inflate(R.layout.dialog_share_permission, null);
        mTitleTv = (TextView) view.findViewById(R.id.title_tv);
        mDetailInfoTv = (TextView) view.findViewById(R.id.detail_tv);
        mOkBtn = (Button) view.findViewById(R.id.ok_btn);

        setContentView(view);
        Window window = getWindow();
        // The decor view gets 50 pixels of padding on each side and the window is set to
        // match-parent width, so the content keeps a margin on both sides.
        window.getDecorView().setPadding(50, 0, 50, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Touches outside the dialog do not close it; the OK button does.
        setCanceledOnTouchOutside(false);

        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static SharePermissionDetailDialog createDialog(Context context){
        return new SharePermissionDetailDialog(context);
    }

    /**
     * Takes a string resource id, not text.
     */
    public SharePermissionDetailDialog setTitleRes(int res){
        mTitleTv.setText(res);
        return this;
    }

    public SharePermissionDetailDialog setDetailInfo(int res){
        mDetailInfoTv.setText(res);
        return this;
    }
}
