/*
 * Bottom-anchored dialog offering three alarm sensitivity rows and an OK button. One shared click
 * handler tells them apart by view tag: the rows carry 0 to 2 and the button carries -1. Choosing
 * a row moves the single visible check mark and records the row in currPosition. OK then hands
 * that row and its level to the callback, or just dismisses when nothing has been chosen. Setters
 * return the dialog so calls can be chained before show.
 */
package com.hw.velravik.camera.devsetting.security;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velravik.sdk.device.constant.AlarmLevel;
import com.hw.velravik.camera.R;

public class AlarmDialog extends Dialog implements View.OnClickListener{

    private TextView titleTv;
    private Button okBtn;
    private View[] levelSelector;
    private View[] levelSelectorCheck;
    /**
     * -1 means no row is chosen yet; otherwise it holds the index of the checked row.
     */
    private int currPosition = -1;

    private OnDialogCallback callback;

    public interface OnDialogCallback {
        void onRadioChosen(AlarmDialog dialog, int which, AlarmLevel alarmLevel);

        void onEnsure(AlarmDialog dialog, int which, AlarmLevel alarmLevel);
    }

    public AlarmDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View contentView = getLayoutInflater().inflate(R.layout.setting_alarm_popup, null);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A transparent window background, full width and bottom gravity make the layout sit as a
        // full-width sheet at the bottom of the screen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        getWindow().setWindowAnimations(R.style.dialog_from_bottom_anim_style);//添加动画
        initView(contentView);
    }

    private void initView(View contentView) {
        titleTv = (TextView) contentView.findViewById(R.id.velravik_setting_alarm_popup_title);
        okBtn = (Button) contentView.findViewById(R.id.velravik_setting_alarm_popup_ok);
        okBtn.setOnClickListener(this);
        // The tag -1 is how onClick recognizes the OK button.
        okBtn.setTag(-1);
        levelSelector = new View[3];
        levelSelector[0] = contentView.findViewById(R.id.velravik_setting_alarm_popup_level_low);
        levelSelector[1] = contentView.findViewById(R.id.velravik_setting_alarm_popup_level_medium);
        levelSelector[2] = contentView.findViewById(R.id.velravik_setting_alarm_popup_level_high);

        levelSelectorCheck = new View[3];
        levelSelectorCheck[0] = contentView.findViewById(R.id.velravik_setting_alarm_popup_level_low_cb);
        levelSelectorCheck[1] = contentView.findViewById(R.id.velravik_setting_alarm_popup_level_medium_cb);
        levelSelectorCheck[2] = contentView.findViewById(R.id.velravik_setting_alarm_popup_level_high_cb);

        for (int i = 0; i < levelSelector.length; i++) {
            levelSelector[i].setOnClickListener(this);
            // Row tags 0, 1 and 2 match indexes into levelSelectorCheck, so onClick can pass the
            // tag straight to select.
            levelSelector[i].setTag(i);
        }


    }


    public AlarmDialog setAlarmTitle(String text) {
        if (titleTv != null && text != null) {
            titleTv.setText(text);
        }
        return this;
    }


    public AlarmDialog setAlarmTitle(int resId) {
        if (titleTv != null) {
            titleTv.setText(resId);
        }
        return this;
    }

    public AlarmDialog setOnDialogCallback(OnDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Preselects a row; callers pass -1 for none, which is ignored and leaves currPosition at -1.
     */
    public AlarmDialog selectWhich(int whichSelected){
        if (whichSelected < 0 || whichSelected> levelSelectorCheck.length){
            return this;
        }
        select(whichSelected);
        return this;
    }

    private void select(int position){
        if (position < 0 || position > levelSelectorCheck.length) {
            return;
        }
        // Only the chosen row's check view stays visible; the others become INVISIBLE, which keeps
        // their space in the layout.
        currPosition = position;
        for (int i = 0; i < levelSelectorCheck.length; i++) {
            levelSelectorCheck[i].setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public static AlarmDialog create(Context context, String title) {
        AlarmDialog dialog = new AlarmDialog(context);
        dialog.setAlarmTitle(title);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int i = (Integer)v.getTag();
        if (i == -1) {
            // Pressing OK with no row chosen just closes the dialog, with no callback.
            if (currPosition == -1) {
                dismiss();
                return;
            }

            // The dialog is not dismissed here; the callback decides, as the security screen does
            // by calling dismiss in onEnsure. Row p is reported as level p+1, so row 0 gives
            // getAlarmLevel(1).
            if (callback != null) {
                callback.onEnsure(this , currPosition , AlarmLevel.getAlarmLevel(currPosition+1));
            }
            return;
        }
        select(i);
        if (callback != null) {
            // Unlike onEnsure, this passes the raw row index to getAlarmLevel.
            callback.onRadioChosen(this , i , AlarmLevel.getAlarmLevel(i));
        }
    }
}
