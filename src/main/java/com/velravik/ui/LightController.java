/*
 * A floating lighting panel whose inflated layout holds a mode button, a cancel button, a reset
 * toggle, a colour picker, a vertical brightness bar and a LeadLine. changeMode swaps the mode
 * button's icon and shows the lead line in off and on modes, or the editing controls in edit mode.
 * setLightParams stores a direction and an anchor point, which is the end of the lead line.
 * updateLightParams then moves the whole panel onto that point, using the size recorded in
 * onSizeChanged and the fixed dp sizes set in inflateLayout. Brightness, colour and click handling
 * pass straight through to the child views.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

/**
 * 灯光控制器
 */
public class LightController extends RelativeLayout {
    private OnResetLightingClickListener mOnResetLightingClickListener;
    /*渲染方向*/
    private volatile int mDirection;
    /*渲染的锚点*/
    volatile PointF mAnchor = new PointF();
    /*当前模式*/
    private int mMode = MODE_OFF;

    public static final int MODE_OFF = 0;
    //模式总数
    public static  int MODE_COUNT = 3;
    //开灯模式
    public static final int MODE_ON = 1;
    //编辑模式
    public static final int MODE_EDIT = 2;

    /*控件*/
    private ImageButton mBtnController;
    private ImageButton mButtonCancel;
    private ColorPickerView mColorPickerView;
    private VerticalSeekBar mSeekBar;
    private ImageButton mBtnResetLight;
    private LeadLine mLeadLine;

    /**
     * The lead-line and padding sizes are converted from dp once, in inflateLayout. measuredWidth
     * and measuredHeight stay zero until the first onSizeChanged, so any position computed before
     * then ignores the panel's own size.
     */
    int leadLineWidth;
    int leadLineHeight;
    int measuredWidth;
    int measuredHeight;
    int defaultPadding;/*默认的内边距*/

    /**
     * These icon resources are applied by changeMode. setIcon replaces them, and the new icons
     * show only at the next changeMode call.
     */
    private int light_on = R.drawable.light_on;
    private int light_off = R.drawable.light_off;
    private int switch_on = R.drawable.switch_on2;

    public LightController(Context context) {
        super(context);
        inflateLayout(context);
    }

    public LightController(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public LightController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private View.OnClickListener getInnerResetLightingListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's tag holds its on/off state as a Boolean. It is flipped first so the
                // listener receives the new value, and then the icon is updated to match.
                v.setTag(!(boolean) v.getTag());
                if (mOnResetLightingClickListener != null) {
                    mOnResetLightingClickListener.onClick((boolean) v.getTag());
                }
                syncResetBtnStatus((ImageButton) v);
            }
        };
    }

    /**
     * The tag must already be a Boolean for this cast; inflateLayout seeds it with false before it
     * attaches the click listener.
     */
    public void syncResetBtnStatus(ImageButton ib) {
        if ((boolean) ib.getTag()) {
            ib.setImageResource(R.drawable.light_press);
        } else {
            ib.setImageResource(R.drawable.light_nomal);
        }
    }

    protected void inflateLayout(Context context) {
        inflate(context, R.layout.light_controller, this);
        mColorPickerView = (ColorPickerView) findViewById(R.id.colorPickerView);
        mSeekBar = (VerticalSeekBar) findViewById(R.id.seek_bar);
        mBtnController = (ImageButton) findViewById(R.id.btn_controller);
        mButtonCancel = (ImageButton) findViewById(R.id.btn_cancel);
        mBtnResetLight = (ImageButton) findViewById(R.id.btn_reset_light);
        mBtnResetLight.setTag(false);
        mBtnResetLight.setOnClickListener(getInnerResetLightingListener());
        mLeadLine = (LeadLine) findViewById(R.id.lead_line);
        leadLineWidth = Utils.dp2px(getContext(), 40);
        leadLineHeight = Utils.dp2px(getContext(), 36);
        defaultPadding = Utils.dp2px(getContext(), 54);
        // Every instance starts in off mode: light_off icon, lead line visible, editing controls
        // hidden.
        changeMode(MODE_OFF);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measuredWidth = w;
        measuredHeight = h;
    }

    /**
     * 设置导线的方向和锚点（注意锚点为 引导线 的终点坐标）
     *
     * @param x         锚点x坐标
     * @param y         锚点y坐标
     * @param direction 引导线方向
     */
    public void setLightParams(float x, float y, int direction) {
        /*更新当前方向*/
        mDirection = direction;
        /*记录锚点*/
        mAnchor.x = x;
        mAnchor.y = y;
        /*刷新控件*/
        updateLightParams(mAnchor.x, mAnchor.y, mDirection);
    }

    /**
     * 设置控件主体的坐标
     *
     * @param x 控件主体要移动的x坐标（锚点坐标+偏移）
     * @param y 控件主体要移动的y坐标（锚点坐标+偏移）
     */
    public void setLightParams(float x, float y) {
        // Moves the panel straight to the given top-left position, without changing the stored
        // direction, the anchor or the lead line.
        setXY(x, y);
        invalidate();
    }

    /**
     * 同步控件主体的坐标
     *
     * @param x 锚点x坐标
     * @param y 锚点y坐标
     */
    public void updateLightParams(float x, float y, int direction) {
        // Left directions put the anchor half a lead-line width left of the panel's horizontal
        // centre, and right directions half a width right of it. Down directions put it
        // defaultPadding below the vertical centre, and up directions defaultPadding above it. For
        // example, DOWN_LEFT with measuredWidth 300, leadLineWidth 120, measuredHeight 400,
        // defaultPadding 162 and anchor (500, 900) gives x = 500 - 90 = 410 and y = 900 - 362 =
        // 538. Any other direction leaves the position unchanged but is still passed to the lead
        // line.
        if (direction == LeadLine.DOWN_LEFT) {
            mLeadLine.setTranslationY(0);
            setXY(x - ((measuredWidth - leadLineWidth) >> 1), y - (measuredHeight / 2 + defaultPadding));
        } else if (direction == LeadLine.DOWN_RIGHT) {
            mLeadLine.setTranslationY(0);
            setXY(x - ((measuredWidth + leadLineWidth) >> 1), y - (measuredHeight / 2 + defaultPadding));
        } else if (direction == LeadLine.UP_RIGHT) {
            // For upward directions the lead line is moved above the button by the button height
            // plus the lead-line height. The downward branches reset this translation to zero.
            mLeadLine.setTranslationY(-(mBtnController.getMeasuredHeight() + leadLineHeight));
            setXY(x - ((measuredWidth + leadLineWidth) >> 1), y - (measuredHeight / 2 - defaultPadding));
        } else if (direction == LeadLine.UP_LEFT) {
            mLeadLine.setTranslationY(-(mBtnController.getMeasuredHeight() + leadLineHeight));
            setXY(x - ((measuredWidth - leadLineWidth) >> 1), y - (measuredHeight / 2 - defaultPadding));
        }
        /*更新方向信息*/
        mLeadLine.setDirection(direction);
        /*刷新控件*/
        invalidate();
    }

    //设置xy坐标
    private void setXY(float x, float y) {
        setX(x);
        setY(y);
    }

    /**
     * 设置开关按钮的图标
     *
     * @param light_on  开灯图标
     * @param light_off 关灯图标
     * @param switch_on 编辑图标
     */
    public void setIcon(int light_on, int light_off, int switch_on) {
        this.light_on = light_on;
        this.light_off = light_off;
        this.switch_on = switch_on;
    }

    public void resetLight(boolean light) {
        // Sets the state and icon without calling the reset listener, unlike a click.
        mBtnResetLight.setTag(light);
        syncResetBtnStatus(mBtnResetLight);
    }

    /**
     * 变换工作模式
     *
     * @param mode 目标模式
     */
    public void changeMode(int mode) {
        // The mode is stored even when it matches no case, and then no child view changes.
        mMode = mode;
        switch (mode) {
            //关灯
            case MODE_OFF:
                mBtnController.setImageResource(light_off);
                mButtonCancel.setVisibility(INVISIBLE);
                mColorPickerView.setVisibility(INVISIBLE);
                mSeekBar.setVisibility(INVISIBLE);
                mLeadLine.setVisibility(VISIBLE);
                mBtnResetLight.setVisibility(INVISIBLE);
                break;
            //开灯
            case MODE_ON:
                mBtnController.setImageResource(light_on);
                mButtonCancel.setVisibility(INVISIBLE);
                mColorPickerView.setVisibility(INVISIBLE);
                mSeekBar.setVisibility(INVISIBLE);
                mLeadLine.setVisibility(VISIBLE);
                mBtnResetLight.setVisibility(INVISIBLE);
                break;
            //编辑模式
            case MODE_EDIT:
                mBtnController.setImageResource(switch_on);
                mButtonCancel.setVisibility(VISIBLE);
                mColorPickerView.setVisibility(VISIBLE);
                mSeekBar.setVisibility(VISIBLE);
                mLeadLine.setVisibility(INVISIBLE);
                mBtnResetLight.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * 变换至下一个模式
     *
     * @param lastMode 当前模式
     * @return 下一个模式
     */
    public int next(int lastMode) {
        // Returns the mode after lastMode in the cycle off, on, edit; for example next(2) = 3 % 3
        // = 0. It only computes the value, and the caller must pass it to changeMode.
        return (lastMode + 1) % (MODE_COUNT);
    }

    public int getMode() {
        return mMode;
    }

    /**
     * 按钮的点击事件
     *
     * @param listener 点击监听
     */
    public void setOnModeControllerButtonClick(View.OnClickListener listener) {
        this.mBtnController.setOnClickListener(listener);
    }

    public void setOnCancelClick(View.OnClickListener listener) {
        this.mButtonCancel.setOnClickListener(listener);
    }

    public float getBrightness() {
        return mSeekBar.getProgress();
    }

    /**
     * 设置亮度值
     *
     * @param value 亮度值
     */
    public void setBrightness(float value) {
        // The float is truncated toward zero, so 42.9 becomes progress 42.
        if (mSeekBar.getProgress() != value) {
            mSeekBar.setProgress((int) value);
        }
    }

    public int getColor() {
        return mColorPickerView.getColor();
    }

    public void setColor(int color) {
        mColorPickerView.setColor(color);
    }

    /**
     * 亮度监听
     */
    public void setOnBrightnessProgressChangedListener(VerticalSeekBar.OnSeekBarChangeListener listener) {
        this.mSeekBar.setOnSeekBarChangeListener(listener);
    }

    /**
     * 颜色监听
     */
    public void setOnColorSelectedListener(ColorPickerView.ColorListener listener) {
        mColorPickerView.setColorListener(listener);
    }

    /**
     * Receives the reset toggle's new state after each click on it.
     */
    public interface OnResetLightingClickListener {
        void onClick(boolean enable);
    }

    public void setOnResetClickListener(OnResetLightingClickListener listener) {
        this.mOnResetLightingClickListener = listener;
    }

    public int getAnchorWidth() {
        // Both anchor sizes come from laid-out child sizes, so they are zero before the first
        // layout pass.
        return Math.max(mBtnController.getWidth(), mLeadLine.getWidth());
    }

    public int getAnchorHeight() {
        return mBtnController.getHeight() + mLeadLine.getHeight();
    }
}
