/*
 * Shows a small popup with toggle switches for motion, baby-cry and human detection plus a bottom
 * button, and is created only through the nested Builder. The Builder collects the toggle
 * listeners, the bottom-click listener, a finish listener and the device's BaseSetting. build()
 * creates the window, attaches them and sets each switch from BaseSetting. The IConrolView
 * callbacks later push new states in, writing both the shared BaseSetting and the matching switch
 * so the two stay in step, and they may tell the finish listener that a change has completed.
 */
package video.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.account.DensityUtil;
import com.galvotra.toggle.SmoothToggleButton;

import video.bean.DeviceItemBean;
import video.presenter.IConrolView;

/**
 * 快捷开关设置PopupWindow
 *
 */

public class PopupQuickWindow extends PopupWindow implements IConrolView {
    private Context mContext;
    private View.OnClickListener contentListener;
    private OnChangeStateFinished finishedListener;
    @BindView(R.id.detect_motion)
    SmoothToggleButton detect_motion;
    @BindView(R.id.detect_cry)
    SmoothToggleButton detect_cry;
    @BindView(R.id.detect_human)
    SmoothToggleButton detect_human;
    @BindView(R.id.bottom_btn)
    TextView bottom_btn;

    /**
     * The same object the caller passed to Builder.init, not a copy, so the callbacks' writes are
     * visible to the caller. It is assigned in build(), and every callback dereferences it.
     */
    private DeviceItemBean.BaseSetting baseSetting;   /* 做状态同步 */

    /**
     * Notifies the finish listener whenever one is set, then records the motion state and moves
     * the switch to match.
     */
    @Override
    public void onMotion(boolean isOpen) {
        if (finishedListener != null)
            finishedListener.onChangeStateFinished();
        baseSetting.setMotionDetectOpen(isOpen);
        detect_motion.setChecked(isOpen, true);
    }

    /**
     * Unlike the one-argument form, this notifies the finish listener only when isControlLoading
     * is true. With false, the setting and switch still update, but no completion is reported.
     */
    @Override
    public void onMotion(boolean isOpen, boolean isControlLoading) {
        if (isControlLoading && finishedListener != null)
            finishedListener.onChangeStateFinished();
        baseSetting.setMotionDetectOpen(isOpen);
        detect_motion.setChecked(isOpen, true);
    }

    @Override
    public void onPeople(boolean isOpen) {
        if (finishedListener != null)
            finishedListener.onChangeStateFinished();
        baseSetting.setHumanDetectOpen(isOpen);
        detect_human.setChecked(isOpen, true);
    }

    /**
     * Human-detection counterpart of the two-argument onMotion.
     */
    @Override
    public void onPeople(boolean isOpen, boolean isControlLoading) {
        if (isControlLoading && finishedListener != null)
            finishedListener.onChangeStateFinished();
        baseSetting.setHumanDetectOpen(isOpen);
        detect_human.setChecked(isOpen, true);
    }

    /**
     * Unlike the motion and human callbacks, this sets the cry switch through the one-argument
     * setChecked.
     */
    @Override
    public void onBabyCry(boolean isOpen) {
        if (finishedListener != null)
            finishedListener.onChangeStateFinished();
        baseSetting.setCryDetectOpen(isOpen);
        detect_cry.setChecked(isOpen);
    }

    public interface OnChangeStateFinished {
        void onChangeStateFinished();
    }

    /**
     * Private, so windows come only from Builder.build(), which supplies the listeners and
     * baseSetting that the callbacks and bottom button use.
     */
    private PopupQuickWindow(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_window_quick, null, false);
        mContext = context;
        setContentView(view);
        // Binding has to follow inflation and precede initToggle, because the switch fields stay
        // null until ButterKnife fills them from this view.
        ButterKnife.bind(this, view);
        initToggle(context, detect_motion);
        initToggle(context, detect_cry);
        initToggle(context, detect_human);
        setWidth(DensityUtil.dptopx(context, 168));
        setHeight(DensityUtil.dptopx(context, 190));
        // A non-null, fully transparent background lets outside touches dismiss the popup on older
        // Android releases, while only the layout's own content is drawn.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * 初始化控件
     */
    private void initToggle(Context context, SmoothToggleButton toggleButton) {
        toggleButton.setIndictorColor(Color.WHITE);
        toggleButton.setBorderColor(context.getResources().getColor(R.color.cl_0099ff));
        toggleButton.setStatusOnColor(context.getResources().getColor(R.color.cl_0099ff));
        toggleButton.setStatusOffColor(context.getResources().getColor(R.color.gray));
        toggleButton.setBorderColor(context.getResources().getColor(R.color.gray));
        int border = DensityUtil.dptopx(context, 2);
        toggleButton.setBorderWidth(border);
    }

    /**
     * Drops the popup below the anchor, shifted 100 dp left. With the 168 dp width, it spans from
     * 100 dp left of the anchor's left edge to 68 dp right of it.
     */
    public void show(View view) {       /* 该控件向左边显示 */
        showAsDropDown(view, -DensityUtil.dptopx(mContext, 100), 0);
    }

    /**
     * Passes a null view, so the bottom listener must not use its argument. A listener must have
     * been given to the Builder before this runs.
     */
    @OnClick(R.id.bottom_btn)
    public void onClickBottom() {
        contentListener.onClick(null);
        dismiss();
    }

    private void setFirstToggleListener(SmoothToggleButton.OnToggleSwitchListener firstListener) {
        detect_motion.setOnToggleSwitchListener(firstListener);
    }

    private void setSecondToggleListener(SmoothToggleButton.OnToggleSwitchListener secondListener) {
        detect_cry.setOnToggleSwitchListener(secondListener);
    }

    private void setThirdToggleListener(SmoothToggleButton.OnToggleSwitchListener thirdListener) {
        detect_human.setOnToggleSwitchListener(thirdListener);
    }

    private void setBottomClickListener(View.OnClickListener listener) {
        this.contentListener = listener;
    }

    private void setOnChangeStateFinishedListener(OnChangeStateFinished listener) {
        this.finishedListener = listener;
    }

    public static class Builder {
        SmoothToggleButton.OnToggleSwitchListener firstListener;
        SmoothToggleButton.OnToggleSwitchListener secondListener;
        SmoothToggleButton.OnToggleSwitchListener thirdListener;
        View.OnClickListener contentListener;
        OnChangeStateFinished finishedListener;
        DeviceItemBean.BaseSetting baseSetting;
        Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setFirstToggleListener(SmoothToggleButton.OnToggleSwitchListener firstListener) {
            this.firstListener = firstListener;
            return this;
        }

        public Builder setSecondToggleListener(SmoothToggleButton.OnToggleSwitchListener secondListener) {
            this.secondListener = secondListener;
            return this;
        }


        public Builder setThirdToggleListener(SmoothToggleButton.OnToggleSwitchListener thirdListener) {
            this.thirdListener = thirdListener;
            return this;
        }

        public Builder setBottomClickListener(View.OnClickListener contentListener) {
            this.contentListener = contentListener;
            return this;
        }

        public Builder setOnChangeStateFinishedListener(OnChangeStateFinished finishedListener) {
            this.finishedListener = finishedListener;
            return this;
        }

        public Builder init(DeviceItemBean.BaseSetting baseSetting) {
            this.baseSetting = baseSetting;
            return this;
        }

        /**
         * Builder.init must be called before build(), because the initial switch states are read
         * from baseSetting here. Listeners left unset reach the window as null.
         */
        public PopupQuickWindow build() {
            PopupQuickWindow window = new PopupQuickWindow(context);
            window.setFirstToggleListener(firstListener);
            window.setSecondToggleListener(secondListener);
            window.setThirdToggleListener(thirdListener);
            window.setBottomClickListener(contentListener);
            window.setOnChangeStateFinishedListener(finishedListener);
            window.baseSetting = baseSetting;
            window.detect_motion.setChecked(baseSetting.isMotionDetectOpen(), true);
            window.detect_human.setChecked(baseSetting.isHumanDetectOpen(), true);
            window.detect_cry.setChecked(baseSetting.isCryDetectOpen(), true);
            return window;
        }
    }
}
