/*
 * A pin with two buttons that hangs off a LeadLine. The layout holds a top button, a bottom button
 * and the lead line, and XML attributes supply an initial anchor, a direction and the on/off
 * icons. setPinParams stores a direction and an anchor, then updatePinParams shows the button that
 * matches the direction, hides the other, puts one corner of the view on the anchor and flips the
 * lead line. SWITCH_STATUS keeps the on/off state across these moves, and setOnOff draws it on
 * whichever button is visible.
 */
package com.velravik.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * 宝塔控制器(实际上并不一定是宝塔样子)
 */
public class Pin extends LinearLayout {
    private static final String TAG = Pin.class.getSimpleName();

    /*当前渲染方向*/
    private volatile int mDirection;

    private LeadLine mLeadLine;
    /*锚点*/
    volatile PointF mAnchor = new PointF();
    private ImageButton btn_top;
    private ImageButton btn_bottom;
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Changed only through setOnOff, read back by getOnOff and applied again after each direction
     * change.
     */
    private boolean SWITCH_STATUS = false;
    private int mIconOn;
    private int mIconOff;

    public Pin(Context context) {
        this(context, null);
    }

    public Pin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Pin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context, attrs);
    }

    public void inflateLayout(Context context, AttributeSet attrs) {
        inflate(context, R.layout.pin, this);
        mLeadLine = (LeadLine) findViewById(R.id.lead_line);
        btn_top = (ImageButton) findViewById(R.id.btn_controller_top);
        btn_bottom = (ImageButton) findViewById(R.id.btn_controller_bottom);
        obtainAttrs(context, attrs);
    }

    public void obtainAttrs(Context context, AttributeSet attrs) {
        // The anchor and direction attributes are read as integers, defaulting to 0, 0 and
        // DOWN_LEFT. They are only stored here, and the view does not move until setPinParams
        // runs. The array is recycled once it has been read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Pin);
        /*锚点字段*/
        mAnchor.x = array.getInteger(R.styleable.Pin_anthor_x, 0);
        mAnchor.y = array.getInteger(R.styleable.Pin_anthor_y, 0);
        /*方向字段*/
        mDirection = array.getInteger(R.styleable.Pin_direction, LeadLine.DOWN_LEFT);
        /*开关图标*/
        mIconOn = array.getResourceId(R.styleable.Pin_button_icon_on, R.drawable.switch_on2);
        mIconOff = array.getResourceId(R.styleable.Pin_button_icon_off, R.drawable.switch_off2);
        array.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measuredWidth = w;
        measuredHeight = h;
    }

    /**
     * 外界可以通过setPinParams来设置渲染方向和锚点（注意锚点为 引导线 的终点坐标）
     *
     * @param x         锚点x坐标
     * @param y         锚点y坐标
     * @param direction 渲染方向
     */
    public void setPinParams(float x, float y, int direction) {
        /*更新当前方向*/
        mDirection = direction;
        /*记录锚点*/
        mAnchor.x = x;
        mAnchor.y = y;
        /*刷新控件*/
        updatePinParams(mAnchor.x, mAnchor.y, mDirection);
    }

    /**
     * 控件渲染
     *
     * @param x         锚点x坐标
     * @param y         锚点y坐标
     * @param direction 渲染方向
     */
    private void updatePinParams(float x, float y, int direction) {
        // Up directions show the bottom button and put the anchor on the view's top edge; down
        // directions show the top button and put it on the bottom edge. Left directions use the
        // left edge and right directions the right edge. For example, DOWN_RIGHT with a 200 x 300
        // view and anchor (500, 800) places the view at (300, 500). The width and height are zero
        // until the first onSizeChanged.
        if (direction == LeadLine.UP_LEFT) {
            syncFABStatus(View.GONE, View.VISIBLE);
            setXY(x, y);
        } else if (direction == LeadLine.UP_RIGHT) {
            syncFABStatus(View.GONE, View.VISIBLE);
            setXY(x - measuredWidth, y);
        } else if (direction == LeadLine.DOWN_LEFT) {
            syncFABStatus(View.VISIBLE, View.GONE);
            setXY(x, y - measuredHeight);
        } else if (direction == LeadLine.DOWN_RIGHT) {
            syncFABStatus(View.VISIBLE, View.GONE);
            setXY(x - measuredWidth, y - measuredHeight);
        }
        // The button just shown takes the stored switch state.
        setOnOff(SWITCH_STATUS);
        /*更新方向信息*/
        mLeadLine.setDirection(direction);
        /*刷新控件*/
        invalidate();
    }

    /**
     * 设置控件的xy坐标
     *
     * @param x 控件x坐标
     * @param y 控件y坐标
     */
    private void setXY(float x, float y) {
        setX(x);
        setY(y);
    }

    /**
     * 同步控件主体的显示/隐藏
     *
     * @param top_visibleOrGone    上方按钮的可见性
     * @param bottom_visibleOrGone 下方按钮的可见性
     */
    private void syncFABStatus(int top_visibleOrGone, int bottom_visibleOrGone) {
        btn_top.setVisibility(top_visibleOrGone);
        btn_bottom.setVisibility(bottom_visibleOrGone);
    }

    /**
     * Chooses by the stored direction, matching the button that updatePinParams makes visible for
     * it.
     */
    public ImageButton getControllerButton() {
        return mDirection == LeadLine.UP_LEFT || mDirection == LeadLine.UP_RIGHT ? btn_bottom : btn_top;
    }

    /**
     * Both buttons show the on icon right away, whatever SWITCH_STATUS holds; the stored state is
     * drawn again only at the next setOnOff call.
     */
    public void setIcon(int icon_on, int icon_off) {
        this.mIconOn = icon_on;
        this.mIconOff = icon_off;
        btn_top.setImageResource(icon_on);
        btn_bottom.setImageResource(icon_on);
    }

    /**
     * One listener serves both buttons, so it fires for whichever one is visible.
     */
    public void setOnButtonClickListener(OnClickListener listener) {
        btn_top.setOnClickListener(listener);
        btn_bottom.setOnClickListener(listener);
    }

    public void setOnOff(boolean status) {
        SWITCH_STATUS = status;
        // Only the button that is currently visible is updated. The hidden one keeps its old icon
        // until updatePinParams shows it and calls this again.
        if (btn_top.getVisibility() == VISIBLE) {
            if(SWITCH_STATUS) {
                btn_top.setImageResource(mIconOn);
            }else {
                btn_top.setImageResource(mIconOff);
            }
        } else if (btn_bottom.getVisibility() == VISIBLE) {
            if(SWITCH_STATUS) {
                btn_bottom.setImageResource(mIconOn);
            }else {
                btn_bottom.setImageResource(mIconOff);
            }
        }
    }

    public boolean getOnOff() {
        return SWITCH_STATUS;
    }
}
