/*
 * A circular direction pad drawn as a background with two stacked full-size images. On each layout
 * it records the centre and an outer and inner radius. A press inside that ring picks UP, RIGHT,
 * DOWN or LEFT by which diagonal triangle it falls in, shows the matching arrow and notifies the
 * listener. Release or cancel clears the arrow and reports STOP.
 */
package video.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velravik.localfile.util.ContextUtils;
import com.huawei.ipc_honor.R;

public class DControlView extends RelativeLayout {

    public DControlView(Context context) {
        this(context, null);
    }

    public DControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * Recomputed on every layout pass and read by handleDownEvent, so all four stay zero until the
     * first layout.
     */
    private float centerX;
    private float centerY;
    private float outerRadius; // 外径
    private float insideRadius; //内径
    private OnDirectionListener onDirectionListener;
    private ImageView mSwitcher; //中间
    private ImageView mDirectionIcon; //移动方向
    //当前点击的方向
    private Direction mDrection;
    private boolean isClose;

    /**
     * mSwitcher is added last, so it draws above the direction overlay.
     */
    private void init(Context context) {
        setBackgroundResource(R.drawable.d_control);
        mSwitcher = new ImageView(context);
        // Both children share this one LayoutParams object.
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        mSwitcher.setLayoutParams(params);
        mSwitcher.setImageResource(R.drawable.d_center);
        mSwitcher.setScaleType(ImageView.ScaleType.FIT_XY);
        // Starts with no image; doClick sets or clears it.
        mDirectionIcon = new ImageView(context);
        mDirectionIcon.setLayoutParams(params);
        mDirectionIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mDirectionIcon);
        addView(mSwitcher);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        //求中心点
        centerX = getWidth() / 2;
        // Integer division happens before widening, so a width of 201 gives 100, not 100.5.
        centerY = getHeight() / 2;
        // Half the larger side: a 200x160 view gives 100, so the ring reaches past the shorter
        // edges.
        outerRadius = Math.max(getWidth(), getHeight()) / 2;
        // 20 dp in pixels; presses nearer the centre than this are ignored.
        insideRadius =  ContextUtils.dp2px(getContext(),20);
    }

    private float startX;
    private float startY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            // Always clears the arrow and reports STOP, even when the press fell outside the ring
            // and picked nothing.
            case MotionEvent.ACTION_UP:
                //停止
                doClick(0, Direction.STOP);
                break;
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                //处理按下的事件
                handleDownEvent(startX, startY);
                break;
            // Movement is ignored, so the direction chosen at press time holds until release.
            case MotionEvent.ACTION_MOVE:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view after
        // ACTION_DOWN.
        return true;
    }

    private void handleDownEvent(float x, float y) {
        // Euclidean distance from the centre.
        double distance = Math.pow((Math.pow(x - centerX, 2) + Math.pow(y - centerY, 2)), 0.5);
        if (distance > outerRadius || distance < insideRadius) {
            return;
        }
        // With width 200: (100,20) gives UP, (180,100) gives RIGHT, (20,100) gives LEFT and
        // (100,180) gives DOWN. The anti-diagonal uses width only.
        if (startY < startX) {
            if (startY < getWidth() - startX) {
                mDrection = Direction.UP;
                doClick(R.drawable.d_up, Direction.UP);
            } else {
                mDrection = Direction.RIGHT;
                doClick(R.drawable.d_right, Direction.RIGHT);
            }
        } else {
            if (startY < getWidth() - startX) {
                mDrection = Direction.LEFT;
                doClick(R.drawable.d_left, Direction.LEFT);
            } else {
                mDrection = Direction.DOWN;
                doClick(R.drawable.d_down, Direction.DOWN);
            }
        }
    }

    /**
     * 更新方向图标并通知监听
     */
    private void doClick(int resId, Direction direction) {
        // 0 means no arrow and is the value the STOP path passes.
        if (resId == 0) {
            mDirectionIcon.setImageDrawable(null);
        } else {
            mDirectionIcon.setImageResource(resId);
        }
        // The listener is optional; without one only the arrow changes.
        if (onDirectionListener != null) {
            onDirectionListener.onDirectClick(direction);
        }
    }


    public enum Direction {LEFT, UP, RIGHT, DOWN, CENTER, STOP}

    public interface OnDirectionListener {
        void onDirectClick(Direction direction);
    }

    /**
     * Replaces any earlier listener; null stops notifications.
     */
    public void setOnDirectionListener(OnDirectionListener onDirectionListener) {
        this.onDirectionListener = onDirectionListener;
    }


}
