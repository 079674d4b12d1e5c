/*
 * Shows a reset hint dialog with a device logo image, a finger image and a close button. Every
 * constructor inflates the views, so the image setters work right after construction.
 * setDevCategory must be called before startFigerAnima, which slides the finger image only for
 * CV70 or AV71 and does nothing for any other category, including null.
 */
package com.hw.velravik.camera.adddevice.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.adddevice.constant.DeviceCategory;

public class ResetTipDialog extends Dialog {

    private ImageView mFigerView;
    private View mCloseView;
    private ImageView mDevLogo;
    private DeviceCategory mDevCategory;
    private int figerRid;
    private int devLogRid;

    public ResetTipDialog(Context context) {
        super(context);
        initViews();
    }

    public ResetTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    protected ResetTipDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    public void setDevLogoRid(int devlog){
        devLogRid = devlog;
        // Relies on initViews having already set mDevLogo, which each constructor does.
        mDevLogo.setImageResource(devLogRid);
    }

    public void setFigerRid(int figer){
        figerRid = figer;
        mFigerView.setImageResource(figerRid);
    }

    public void setDevCategory(DeviceCategory devType){
        this.mDevCategory = devType;
    }

    private void initViews() {
        // The layout is inflated with no parent and then set as the content view, so the dialog
        // window owns the view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_reset_tip, null);
        mFigerView = (ImageView) view.findViewById(R.id.iv_dev_back_figer);
        mCloseView = view.findViewById(R.id.iv_close);
        mDevLogo = (ImageView) view.findViewById(R.id.iv_dev_back_logo);

        // The close icon is the explicit way to dismiss; other dismissal follows the Dialog
        // defaults.
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    public void startFigerAnima(){
        if(mDevCategory == DeviceCategory.CV70){
            // For CV70, X stays at 0, and Y starts at 0.3 of the image's own height and moves to
            // 0. The finger therefore rises from 30% lower into its resting place.
            TranslateAnimation anim =new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF
                    ,0.0f,Animation.RELATIVE_TO_SELF,0.3f
                    ,Animation.RELATIVE_TO_SELF,0.0f
            );
            // With a repeat count of 0 the animation plays once over 1500 ms, so the reverse mode
            // never applies. Fill-after holds the last frame, which is the view's own position.
            anim.setRepeatCount(0);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setFillAfter(true);
            anim.setDuration(1500);
            mFigerView.startAnimation(anim);
        }else if(mDevCategory ==DeviceCategory.AV71){
            // For AV71, X starts at 0.3 of the image's own width and moves to 0 while Y stays at
            // 0. The finger therefore slides left into place from 30% to the right.
            TranslateAnimation anim =new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.3f,Animation.RELATIVE_TO_SELF
                    ,0.0f,Animation.RELATIVE_TO_SELF,0.0f
                    ,Animation.RELATIVE_TO_SELF,0.0f
            );
            anim.setRepeatCount(0);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setFillAfter(true);
            anim.setDuration(1500);
            mFigerView.startAnimation(anim);
        }
    }
}
