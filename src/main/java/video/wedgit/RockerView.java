/*
 * A touch view that draws a round pad with a knob, keeps the knob under the finger but inside the
 * pad, and turns its offset from the centre into one of five directions for an OnShakeListener.
 * onSizeChanged sets all the geometry. onTouchEvent passes down and move events to moveRocker and
 * resets the knob on up or cancel. onDraw paints both circles from the current fields. In move
 * mode every touch sample is reported; in state-change mode only a change of direction is.
 */
package video.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A joystick for the pan-tilt head: a round pad with a knob that follows the finger. The
 * listener hears the direction the knob points to, and onFinish when the finger lifts.
 */
public class RockerView extends View {

    public enum Direction {
        DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN, DIRECTION_CENTER
    }

    /**
     * DIRECTION_4_ROTATE_45: four directions, each a quarter of the pad centred on an axis.
     */
    public enum DirectionMode {
        DIRECTION_4_ROTATE_45
    }

    /**
     * CALL_BACK_MODE_MOVE reports on every move, CALL_BACK_MODE_STATE_CHANGE only when the
     * direction changes.
     */
    public enum CallBackMode {
        CALL_BACK_MODE_MOVE, CALL_BACK_MODE_STATE_CHANGE
    }

    public interface OnShakeListener {
        void direction(Direction direction);

        void onFinish();
    }

    private final Paint mAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRockerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CallBackMode mCallBackMode = CallBackMode.CALL_BACK_MODE_MOVE;
    private OnShakeListener mOnShakeListener;
    private Direction mDirection = Direction.DIRECTION_CENTER;
    private float mCenterX;
    private float mCenterY;
    private float mRockerX;
    private float mRockerY;
    /**
     * The pad radius is half the shorter side and the knob radius a third of that. The knob's
     * centre can therefore travel at most two thirds of the pad radius.
     */
    private float mAreaRadius;
    private float mRockerRadius;

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAreaPaint.setColor(Color.parseColor("#33000000"));
        mRockerPaint.setColor(Color.parseColor("#CCFFFFFF"));
    }

    public void setCallBackMode(CallBackMode mode) {
        mCallBackMode = mode;
    }

    public void setOnShakeListener(DirectionMode directionMode, OnShakeListener listener) {
        mOnShakeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a 300×240 view gives centre (150, 120), pad radius 120 and knob radius 40,
        // with the knob starting at the centre.
        mCenterX = w / 2f;
        mCenterY = h / 2f;
        mAreaRadius = Math.min(w, h) / 2f;
        mRockerRadius = mAreaRadius / 3f;
        mRockerX = mCenterX;
        mRockerY = mCenterY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(mCenterX, mCenterY, mAreaRadius, mAreaPaint);
        canvas.drawCircle(mRockerX, mRockerY, mRockerRadius, mRockerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false, so it doesn't consume the gesture.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                moveRocker(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mRockerX = mCenterX;
                mRockerY = mCenterY;
                // mDirection is reset too, so in state-change mode the next drag reports its first
                // direction even if it matches the last one.
                mDirection = Direction.DIRECTION_CENTER;
                invalidate();
                if (mOnShakeListener != null) {
                    // onFinish follows the reset. No CENTER direction is sent when the finger
                    // lifts.
                    mOnShakeListener.onFinish();
                }
                break;
            default:
                break;
        }
        // Returns true for every event, ignored ones included, so the view keeps the whole
        // gesture.
        return true;
    }

    private void moveRocker(float x, float y) {
        float dx = x - mCenterX;
        float dy = y - mCenterY;
        float distance = (float) Math.hypot(dx, dy);
        float limit = mAreaRadius - mRockerRadius;
        // Scales the offset back onto a circle of radius limit. With limit 80, a touch 160 px to
        // the right puts the knob 80 px to the right. distance > 0 keeps the division away from
        // zero.
        if (distance > limit && distance > 0) {
            dx = dx * limit / distance;
            dy = dy * limit / distance;
        }
        mRockerX = mCenterX + dx;
        mRockerY = mCenterY + dy;
        invalidate();

        // The CENTER test uses the unclamped distance: anything within a knob radius of the centre
        // is CENTER. Beyond that, the clamped offset gives the angle, which equals the raw angle.
        Direction direction = distance < mRockerRadius ? Direction.DIRECTION_CENTER : toDirection(dx, dy);
        // In state-change mode a repeat of the last direction is dropped. In move mode the same
        // direction is sent again on every move.
        if (mCallBackMode == CallBackMode.CALL_BACK_MODE_STATE_CHANGE && direction == mDirection) {
            return;
        }
        mDirection = direction;
        if (mOnShakeListener != null) {
            mOnShakeListener.direction(direction);
        }
    }

    /**
     * Splits the circle into four 90° sectors centred on the axes. dx=10, dy=-10 gives
     * atan2(10,10) = 45°, which counts as UP because each boundary belongs to the sector that
     * follows it. dx=-10, dy=0 gives 180°, LEFT.
     */
    private static Direction toDirection(float dx, float dy) {
        // Screen y grows downwards; the angle is counter-clockwise from the right.
        double angle = Math.toDegrees(Math.atan2(-dy, dx));
        // atan2 returns -180..180. Adding 360 maps negatives onto 180..360, so -90° (straight
        // down) becomes 270°, DOWN.
        if (angle < 0) {
            angle += 360;
        }
        if (angle < 45 || angle >= 315) {
            return Direction.DIRECTION_RIGHT;
        } else if (angle < 135) {
            return Direction.DIRECTION_UP;
        } else if (angle < 225) {
            return Direction.DIRECTION_LEFT;
        }
        return Direction.DIRECTION_DOWN;
    }
}
