/*
 * Builds a full-width consent dialog anchored to the bottom of the screen. Its body text mixes
 * plain strings with two colored, non-underlined links: one opens PrivacyActivity and the other
 * opens TermServiceActivity. The constructor inflates the layout, sizes and positions the window,
 * and then wires the views in initView. Taps on the OK and cancel buttons go through onClick to
 * the single listener set with onDialogClick, which receives the dialog, the button view and a
 * BUTTON value. The button handlers never dismiss the dialog themselves.
 */
package com.hw.velravik.camera.privacy;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.hw.velravik.camera.R;

/**
 * 自定义的dailog
 */

public class PrivacyDialog extends Dialog implements View.OnClickListener {


    private TextView titleTv;
    private TextView privacyTv;
    private Context mContext;

    /**
     * Tells the listener which of the two buttons fired.
     */
    public enum BUTTON {
        OK, CANCEL
    }

    public interface OnDialogClickListener {
        void onDialogClick(PrivacyDialog dialog, View button, BUTTON which);
    }

    TextView cancel;
    TextView ok;
    private OnDialogClickListener onDialogClickListener;

    public PrivacyDialog(Context context) {
        super(context, R.style.common_dialog_style);
        mContext = context;
        // Inflating with a null parent drops the root's layout params, so explicit MATCH_PARENT
        // width and WRAP_CONTENT height are passed to setContentView.
        View view = getLayoutInflater().inflate(R.layout.privacy_alarm_popup, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A transparent window background leaves the inflated layout to supply everything visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Width and gravity are changed on the window attributes after setContentView, so the
        // sheet spans the screen width and sits at the bottom edge.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(p);
        initView(view);
    }

    private void initView(View view) {
        titleTv = (TextView) view.findViewById(R.id.velravik_setting_alarm_popup_title);
        privacyTv = (TextView) view.findViewById(R.id.tv_privacy);
        // These lookups go through the Dialog rather than the inflated view, and they succeed
        // because setContentView has already attached that view.
        cancel = (TextView) findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = (TextView) findViewById(R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

        // setText comes first and the appends follow in order, so the text reads agree1, privacy
        // link, agree2, agreement link, agree3.
        privacyTv.setText(R.string.hw_term_service_agree1);

        final String agree2 = mContext.getString(R.string.hw_term_service_agree2);
        final String agree3 = mContext.getString(R.string.hw_term_service_agree3);

        final String privacyStr = mContext.getString(R.string.hw_privacy);
        final String userAgreenStr = mContext.getString(R.string.hw_user_agreement);
        SpannableString privacySpanStr = new SpannableString(privacyStr);
        SpannableString userAgreenSpanStr = new SpannableString(userAgreenStr);

        // Overriding updateDrawState replaces the default link look: the span keeps the color set
        // here and turns the underline off.
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.color_009aff));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                PrivacyActivity.startActivity(mContext);
            }
        };

        // The span runs from 0 to the string's length, so the whole privacy title is clickable.
        privacySpanStr.setSpan(privacySpan, 0, privacyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan agreenSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.color_009aff));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                TermServiceActivity.startActivity(mContext);
            }
        };
        userAgreenSpanStr.setSpan(agreenSpan, 0, userAgreenSpanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyTv.append(privacySpanStr);
        privacyTv.append(agree2);
        privacyTv.append(userAgreenSpanStr);
        privacyTv.append(agree3);
        // Without LinkMovementMethod the ClickableSpans are drawn but never receive taps.
        privacyTv.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Returns this for chaining, e.g. create(ctx).onDialogClick(l).show(). A later call replaces
     * the earlier listener.
     */
    public PrivacyDialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    /**
     * A null title is ignored and the current text stays. setAlarmTitle does the same job from a
     * string resource.
     */
    public PrivacyDialog setATitle(String title) {
        if (titleTv != null && title != null) {
            titleTv.setText(title);
        }
        return this;
    }

    public PrivacyDialog setAlarmTitle(int titleResId) {
        if (titleTv != null) {
            titleTv.setText(titleResId);
        }
        return this;
    }


    /**
     * setTitle here is the inherited Dialog method, which sets the window title. It does not touch
     * the titleTv text that setATitle changes.
     */
    public static PrivacyDialog create(Context context, String title) {
        PrivacyDialog velravikDialog = new PrivacyDialog(context);
        velravikDialog.setTitle(title);
        return velravikDialog;
    }

    public static PrivacyDialog create(Context context) {
        PrivacyDialog velravikDialog = new PrivacyDialog(context);
        return velravikDialog;
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, so only the two button ids registered in initView reach a
        // handler.
        if (view.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (view.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    void onClickOk() {
        // With no listener set, a tap does nothing.
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, ok, BUTTON.OK);
        }
    }

    void onClickCancel() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL);
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
