/*
 * Shows a two-option dialog with a title, two rows (each with a detail text and a dot image), and
 * OK and Cancel buttons. Callers build it through createDialog and the chained setters, which
 * store row texts, a long value per row and a starting position. Tapping a row or its dot calls
 * selectPos, which records the position in shared state and swaps the dot drawables. OK reports
 * that position and its row value to the listener, Cancel reports a cancel, and both then dismiss
 * the dialog.
 */
package com.hw.velravik.camera.share.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.velravik.camera.R;

public class PermissionStatusDialog extends Dialog {
    private TextView mTitleTv;
    private ImageView mFirstCheckBtn;
    private ImageView mSecondCheckBtn;
    private TextView mFirstInfoTv;
    private TextView mSecondInfoTv;


    /**
     * Selected row: 1 for the first, 2 for the second, and 0 until a row is tapped or
     * setDefaultPos sets one. The OK handler reads it.
     */
    private int  mCurrentPos = 0;
    /**
     * Values handed back on OK. They stay 0 if their setters are never called.
     */
    private long mFirstValue;
    private long mSecondValue;

    private Button mOkBtn;
    private Button mCancelBtn;

    private RelativeLayout mRlFirst;
    private RelativeLayout mRlSecond;

    /**
     * May stay null. Both button handlers check it before calling, so the dialog still dismisses
     * without a listener.
     */
    private OnSelectListener mSelectListener;

    public PermissionStatusDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    protected PermissionStatusDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public PermissionStatusDialog(Context context) {
        this(context, R.style.dialog_permission);
        initView();
    }

    /**
     * Inflates the layout, sizes the window and wires every click handler. Every constructor calls
     * it, so the view fields exist before any setter runs.
     */
    void initView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_permission_status_select, null);
        mTitleTv = (TextView) view.findViewById(R.id.title_tv);
        mFirstCheckBtn = (ImageView) view.findViewById(R.id.first_select_btn);
        mSecondCheckBtn = (ImageView) view.findViewById(R.id.second_select_btn);
        mFirstInfoTv = (TextView) view.findViewById(R.id.first_detail_tv);
        mSecondInfoTv = (TextView) view.findViewById(R.id.second_detail_tv);
        mRlFirst = (RelativeLayout) view.findViewById(R.id.rl_first_select);
        mRlSecond = (RelativeLayout) view.findViewById(R.id.rl_second_select);
        mOkBtn = (Button) view.findViewById(R.id.ok_btn);
        mCancelBtn = (Button) view.findViewById(R.id.cancel_btn);

        this.setContentView(view);

        Window window = this.getWindow();

        // The 50 is in pixels, not dp. It insets the full-width window below so the dialog keeps a
        // side margin.
        window.getDecorView().setPadding(50, 0, 50, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // With both flags off, back presses and outside touches don't close the dialog, so closing
        // goes through the two buttons unless code dismisses it directly.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        // Both the dot and its whole row select the same position, which gives a larger tap
        // target.
        mFirstCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPos(1);
            }
        });

        mRlFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPos(1);
            }
        });

        mSecondCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPos(2);
            }
        });

        mRlSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPos(2);
            }
        });

        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectListener != null) {
                    // Sends mFirstValue when the position is 1 and mSecondValue for any other
                    // position.
                    mSelectListener.onSelectPos(mCurrentPos, mCurrentPos == 1 ? mFirstValue : mSecondValue);
                }
                PermissionStatusDialog.this.dismiss();
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectListener != null) {
                    mSelectListener.onCancel();
                }
                PermissionStatusDialog.this.dismiss();
            }
        });
    }


    /**
     * Static entry point for the setter chain. It uses the constructor that applies the
     * dialog_permission theme.
     */
    public static PermissionStatusDialog createDialog(Context context) {
        return new PermissionStatusDialog(context);
    }

    /**
     * These setters take string resource IDs rather than text, and return this for chaining.
     */
    public PermissionStatusDialog setTitleRes(int title) {
        mTitleTv.setText(title);
        return this;
    }

    public PermissionStatusDialog setFirstDetailInfo(int text) {
        mFirstInfoTv.setText(text);
        return this;
    }

    public PermissionStatusDialog setSecondDetailInfo(int text) {
        mSecondInfoTv.setText(text);
        return this;
    }

    public PermissionStatusDialog setFirstValue(long firstValue) {
        mFirstValue = firstValue;
        return this;
    }

    public PermissionStatusDialog setSecondValue(long secondValue) {
        mSecondValue = secondValue;
        return this;
    }

    /**
     * @param pos 0-default 1-first 2-second
     */
    public PermissionStatusDialog setDefaultPos(int pos) {
        // Goes through selectPos so the dots match the stored position. For example,
        // setDefaultPos(2) sets mCurrentPos to 2, so a later OK reports 2 with mSecondValue.
        selectPos(pos);
        return this;
    }


    public PermissionStatusDialog setOnSelectListener(OnSelectListener listener) {
        mSelectListener = listener;
        return this;
    }



    /**
     * Stores pos, then swaps the two dot drawables between positions 1 and 2. Any other value,
     * such as 0, gives both dots the dot_choose drawable.
     */
    private void selectPos(int pos) {
        mCurrentPos = pos;

        if (pos == 1) {
            mFirstCheckBtn.setBackgroundResource(R.drawable.dot_not_choose);
            mSecondCheckBtn.setBackgroundResource(R.drawable.dot_choose);
        } else if (pos == 2) {
            mFirstCheckBtn.setBackgroundResource(R.drawable.dot_choose);
            mSecondCheckBtn.setBackgroundResource(R.drawable.dot_not_choose);
        } else {
            mFirstCheckBtn.setBackgroundResource(R.drawable.dot_choose);
            mSecondCheckBtn.setBackgroundResource(R.drawable.dot_choose);
        }
    }

    /**
     * Receives the chosen position and its row value on OK, or onCancel on Cancel. The dialog
     * dismisses itself after either call.
     */
    public interface OnSelectListener {
        void onSelectPos(int pos, long permissionValue);
        void onCancel();
    }
}
