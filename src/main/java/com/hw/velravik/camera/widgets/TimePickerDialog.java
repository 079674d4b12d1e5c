/*
 * Dialog for picking an hour and a minute, built in code in onCreate. Values and a title given
 * before the dialog is first shown are kept in fields and applied when the views are created.
 * Calls made after that go straight to the views. Only the OK button reports a time, and it reads
 * it from the pickers.
 */
package com.hw.velravik.camera.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.DensityUtil;

/**
 * Picks one time of day (hour 0-23, minute 0-59). setTime and setMiddleTitle work before or after
 * show().
 */
public class TimePickerDialog extends Dialog implements View.OnClickListener {
    private NumberPicker mHourPicker;
    private NumberPicker mMinutePicker;
    private TextView mTitleTv;
    private Button mCancelBtn;
    private Button mOkBtn;
    /**
     * Pending values used when the pickers are created; they are not updated when the user
     * scrolls.
     */
    private int mHour;
    private int mMinute;
    /**
     * 0 means no title was set, and onCreate then leaves the title empty.
     */
    private int mTitleResId;
    private OnTimeSelectListener mListener;

    public interface OnTimeSelectListener {
        void onTimeSelected(int hour, int minute);
    }

    public TimePickerDialog(Context context) {
        super(context);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    /**
     * Before onCreate the pickers are null and only the fields are stored. The hour picker alone
     * is checked because both pickers are created together.
     */
    public void setTime(int hour, int minute) {
        mHour = hour;
        mMinute = minute;
        if (mHourPicker != null) {
            mHourPicker.setValue(hour);
            mMinutePicker.setValue(minute);
        }
    }

    public void setMiddleTitle(int resId) {
        mTitleResId = resId;
        if (mTitleTv != null) {
            mTitleTv.setText(resId);
        }
    }

    /**
     * Runs when the dialog is first shown, which is why the setters must work without views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = DensityUtil.dptopx(context, 15);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        mTitleTv = new TextView(context);
        mTitleTv.setGravity(Gravity.CENTER);
        mTitleTv.setTextColor(Color.BLACK);
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        if (mTitleResId != 0) {
            mTitleTv.setText(mTitleResId);
        }
        root.addView(mTitleTv);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        mHourPicker = createPicker(context, 23, mHour);
        mMinutePicker = createPicker(context, 59, mMinute);
        pickers.addView(mHourPicker);
        TextView colon = new TextView(context);
        colon.setText(":");
        colon.setPadding(padding, 0, padding, 0);
        pickers.addView(colon);
        pickers.addView(mMinutePicker);
        root.addView(pickers);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mCancelBtn = new Button(context);
        mCancelBtn.setText(R.string.cancel);
        mCancelBtn.setOnClickListener(this);
        mOkBtn = new Button(context);
        mOkBtn.setText(R.string.ok);
        mOkBtn.setOnClickListener(this);
        // Zero width with weight 1 for both buttons splits the row into two equal halves.
        buttons.addView(mCancelBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mOkBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
    }

    /**
     * The formatter pads to two digits, so 5 is shown as "05". The minimum is 0 and the maximum is
     * the given value: 23 for hours, 59 for minutes.
     */
    private NumberPicker createPicker(Context context, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%02d", value);
            }
        });
        picker.setValue(value);
        return picker;
    }

    /**
     * Cancel only dismisses. OK reports the pickers' current values, not mHour or mMinute, and
     * then dismisses.
     */
    @Override
    public void onClick(View v) {
        if (v == mOkBtn && mListener != null) {
            mListener.onTimeSelected(mHourPicker.getValue(), mMinutePicker.getValue());
        }
        dismiss();
    }
}
