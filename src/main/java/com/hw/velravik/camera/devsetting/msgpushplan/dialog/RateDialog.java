/*
 * Dialog for picking one of three message push levels, with a row preselected from a duration in
 * seconds. onCreate inflates the layout, wires the three rows and the two buttons, preselects a
 * row from duration and sizes the window. setSelect records the chosen index and swaps the dot
 * images. Pressing OK reports that index through OnRateListener, and both buttons close the
 * dialog.
 */
package com.hw.velravik.camera.devsetting.msgpushplan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.msgpushplan.listener.OnRateListener;

/**
 * 添加消息推送级别
 */

public class RateDialog extends Dialog implements View.OnClickListener {

    private  ImageView ivHeight;
    private  ImageView ivMedium;
    private  ImageView ivLow;
    /**
     * Last selected row, 0 to 2; stays 0 when the duration matches no case.
     */
    private int index;
    /**
     * Seconds value used only to preselect a row in onCreate.
     */
    private int duration;
    private OnRateListener onRateListener;

    public void setOnRateListener(OnRateListener onRateListener){
        this.onRateListener=onRateListener;
    }

    public RateDialog(Context context, int duration,OnRateListener onRateListener) {
        super(context);
        this.duration = duration;
        this.onRateListener=onRateListener;
    }

    public RateDialog(Context context, int duration,int themeResId,OnRateListener onRateListener) {
        super(context, themeResId);
        this.duration = duration;
        this.onRateListener=onRateListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_msgpush_rate);
        ivHeight =  (ImageView)findViewById(R.id.img_height_select);
        ivMedium=  (ImageView)findViewById(R.id.img_medium_select);
        ivLow=  (ImageView)findViewById(R.id.img_low_select);
        findViewById(R.id.rl_height).setOnClickListener(this);
        findViewById(R.id.rl_medium).setOnClickListener(this);
        findViewById(R.id.rl_low).setOnClickListener(this);

        findViewById(R.id.velravik_info_dialog_cancel_btn).setOnClickListener(this);
        findViewById(R.id.velravik_info_dialog_ok_btn).setOnClickListener(this);
        // 0 and 60 select row 0, 300 (5*60) row 1 and 900 (15*60) row 2; any other value sets no
        // dot image and leaves index at 0.
        switch (duration){
            case 0:
            case 60:
                setSelect(0);
                break;
            case 5*60:
                setSelect(1);
                break;
            case 15*60:
                setSelect(2);
                break;
        }
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // A transparent window background lets only the layout's own drawing show around the
        // content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // On a 1080 px wide display the width becomes 864 px; the int cast drops any fraction.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (display.getWidth()*0.8);//设置dialog宽度为屏幕的0.8
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_height:
                setSelect(0);
                break;
            case R.id.rl_medium:
                setSelect(1);
                break;
            case R.id.rl_low:
                setSelect(2);
                break;
            case R.id.velravik_info_dialog_ok_btn:
                // No break here: after reporting the index, OK falls through to the cancel case,
                // so both buttons dismiss.
                if(onRateListener!=null)onRateListener.onRateSelect(index);
            case R.id.velravik_info_dialog_cancel_btn:
                dismiss();
                break;
        }
    }
    /**
     * The chosen row gets the dot_not_choose image and the other two get dot_choose; an index
     * outside 0 to 2 is stored but changes no image.
     */
    private void setSelect(int index){
        this.index=index;
        switch (index){
            case 0:
                ivHeight.setImageResource(R.drawable.dot_not_choose);
                ivMedium.setImageResource(R.drawable.dot_choose);
                ivLow.setImageResource(R.drawable.dot_choose);
                break;
            case 1:
                ivHeight.setImageResource(R.drawable.dot_choose);
                ivMedium.setImageResource(R.drawable.dot_not_choose);
                ivLow.setImageResource(R.drawable.dot_choose);
                break;
            case 2:
                ivHeight.setImageResource(R.drawable.dot_choose);
                ivMedium.setImageResource(R.drawable.dot_choose);
                ivLow.setImageResource(R.drawable.dot_not_choose);
                break;
        }
    }

    /**
     * Read only in onCreate, so calling this after the dialog was created does not move the dots.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }
}
