/*
 * A GestureDetector, fed from onInterceptTouchEvent, decides between a tap and a long press. A tap
 * is reported on its up event, because onSingleTapUp makes onTouchEvent return true, and that
 * event is then intercepted. A long press is reported from the detector's own callback. That
 * callback reaches the RecyclerView through the one stored by the latest intercepted event.
 */
package video.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns taps and long presses on a RecyclerView's rows into item clicks with the row's position.
 */
public class RecyclerViewItemTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final GestureDetector mGestureDetector;
    private final OnItemClickListener mListener;
    private RecyclerView mRecyclerView;

    public RecyclerViewItemTouchListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The position comes from the adapter and can be RecyclerView.NO_POSITION for a
                // row that is not bound to an adapter item.
                View child = mRecyclerView == null ? null : mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mListener != null) {
                    mListener.onItemLongClick(child, mRecyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        mRecyclerView = rv;
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Because of short-circuit evaluation, the detector sees only events that land on a row. A
        // gesture that starts over empty space is not tracked.
        if (child != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            mListener.onItemClick(child, rv.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
