/*
 * Title bar built in code, with no layout file. initView adds a left icon, a centred title, a
 * right icon, a right text and a bottom divider to a RelativeLayout. The right icon, right text
 * and divider start hidden, and the setters show them. Every clickable child sends its click to
 * onClick, which turns the view into one of the ACTION_ codes for the single listener.
 */
package com.hw.velravik.camera.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.DensityUtil;

/**
 * 通用标题栏：左侧返回图标、居中标题、右侧图标或文字、底部分割线。
 * 点击回调的 which：0 左图标，1 标题，2 右图标，3 右文字。
 */
public class SimpleToolbar extends RelativeLayout implements View.OnClickListener {
    /**
     * Values passed as "which" to the listener; they are compared by view identity in onClick.
     */
    public static final int ACTION_LEFT_ICON = 0;
    public static final int ACTION_MIDDLE_TEXT = 1;
    public static final int ACTION_RIGHT_ICON = 2;
    public static final int ACTION_RIGHT_TEXT = 3;

    private ImageView mLeftIv;
    private TextView mMiddleTv;
    private ImageView mRightIv;
    private TextView mRightTv;
    private View mDivider;
    /**
     * Null means clicks are ignored.
     */
    private OnToolbarActionsClickListener mListener;

    public interface OnToolbarActionsClickListener {
        void onToolbarActionsClick(int which, View view);
    }

    public SimpleToolbar(Context context) {
        this(context, null);
    }

    public SimpleToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors pass through here, so initView runs exactly once for each
     * toolbar.
     */
    public SimpleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Children are added in this order, so later ones draw on top. The right icon and right text
     * are both aligned to the parent's right and would overlap if both were shown. The left icon
     * starts visible with the default back image.
     */
    private void initView(Context context) {
        int iconWidth = DensityUtil.dptopx(context, 48);

        mLeftIv = new ImageView(context);
        LayoutParams leftLp = new LayoutParams(iconWidth, LayoutParams.MATCH_PARENT);
        leftLp.addRule(ALIGN_PARENT_LEFT);
        leftLp.addRule(CENTER_VERTICAL);
        mLeftIv.setLayoutParams(leftLp);
        mLeftIv.setScaleType(ImageView.ScaleType.CENTER);
        mLeftIv.setImageResource(R.drawable.velravik_cloud_back_black);
        mLeftIv.setOnClickListener(this);
        addView(mLeftIv);

        mMiddleTv = new TextView(context);
        LayoutParams middleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred in the whole bar, not between the side views. Its width is capped
        // and it stays on one line with an end ellipsis, so long titles shorten instead of
        // wrapping.
        middleLp.addRule(CENTER_IN_PARENT);
        mMiddleTv.setLayoutParams(middleLp);
        mMiddleTv.setSingleLine(true);
        mMiddleTv.setEllipsize(TextUtils.TruncateAt.END);
        mMiddleTv.setMaxWidth(DensityUtil.dptopx(context, 220));
        mMiddleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mMiddleTv.setTextColor(Color.BLACK);
        mMiddleTv.setOnClickListener(this);
        addView(mMiddleTv);

        mRightIv = new ImageView(context);
        LayoutParams rightIvLp = new LayoutParams(iconWidth, LayoutParams.MATCH_PARENT);
        rightIvLp.addRule(ALIGN_PARENT_RIGHT);
        rightIvLp.addRule(CENTER_VERTICAL);
        mRightIv.setLayoutParams(rightIvLp);
        mRightIv.setScaleType(ImageView.ScaleType.CENTER);
        mRightIv.setVisibility(View.GONE);
        mRightIv.setOnClickListener(this);
        addView(mRightIv);

        mRightTv = new TextView(context);
        LayoutParams rightTvLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightTvLp.addRule(ALIGN_PARENT_RIGHT);
        rightTvLp.addRule(CENTER_VERTICAL);
        mRightTv.setLayoutParams(rightTvLp);
        mRightTv.setGravity(android.view.Gravity.CENTER_VERTICAL);
        int padding = DensityUtil.dptopx(context, 15);
        mRightTv.setPadding(padding, 0, padding, 0);
        mRightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mRightTv.setVisibility(View.GONE);
        mRightTv.setOnClickListener(this);
        addView(mRightTv);

        mDivider = new View(context);
        // The divider height is 1 raw pixel, not dp, so it stays one pixel thick at every density.
        LayoutParams dividerLp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerLp.addRule(ALIGN_PARENT_BOTTOM);
        mDivider.setLayoutParams(dividerLp);
        mDivider.setBackgroundColor(Color.parseColor("#e5e5e5"));
        mDivider.setVisibility(View.GONE);
        addView(mDivider);
    }

    public void setOnToolbarActionsClickListener(OnToolbarActionsClickListener listener) {
        mListener = listener;
    }

    public void setLeftIcon(int resId) {
        mLeftIv.setImageResource(resId);
        mLeftIv.setVisibility(View.VISIBLE);
    }

    public void setMiddleText(String text) {
        mMiddleTv.setText(text);
    }

    /**
     * Unlike the one-argument form, this also replaces the default black colour. The one-argument
     * form keeps whatever colour was set last.
     */
    public void setMiddleText(String text, int color) {
        mMiddleTv.setText(text);
        mMiddleTv.setTextColor(color);
    }

    public void setRightIcon(int resId) {
        mRightIv.setImageResource(resId);
        mRightIv.setVisibility(View.VISIBLE);
    }

    public void setRightIvVisibility(int visibility) {
        mRightIv.setVisibility(visibility);
    }

    /**
     * Showing the text does not hide the right icon, so callers hide that themselves if both were
     * used.
     */
    public void setRightText(String text, int color) {
        mRightTv.setText(text);
        mRightTv.setTextColor(color);
        mRightTv.setVisibility(View.VISIBLE);
    }

    public void setRightTextVisibility(int visibility) {
        mRightTv.setVisibility(visibility);
    }

    public void setDividerVisible(boolean visible) {
        mDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The divider has no click listener, so only the four views below can reach this.
     */
    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mLeftIv) {
            mListener.onToolbarActionsClick(ACTION_LEFT_ICON, v);
        } else if (v == mMiddleTv) {
            mListener.onToolbarActionsClick(ACTION_MIDDLE_TEXT, v);
        } else if (v == mRightIv) {
            mListener.onToolbarActionsClick(ACTION_RIGHT_ICON, v);
        } else if (v == mRightTv) {
            mListener.onToolbarActionsClick(ACTION_RIGHT_TEXT, v);
        }
    }
}
