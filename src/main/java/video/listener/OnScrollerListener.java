/*
 * Keeps one item of a linear RecyclerView as the active video and drives play and stop through
 * OnControlListener. When scrolling settles, it picks a target item: the last visible one at the
 * bottom edge, the first visible one at the top edge, and otherwise the one after the first
 * visible. If that target differs from the stored position, it sends stop for the target, stores
 * it and sends play. Autoplay is decided from a saved preference and the network state. The public
 * notify methods and updatePosition let callers start, stop or move the active item outside
 * scrolling.
 */
package video.listener;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.module.BaseApplication;

import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.hw.velravik.camera.preference.GlobalPrefs;

public class OnScrollerListener extends RecyclerView.OnScrollListener {

    /**
     * Stays null unless the RecyclerView already has a LinearLayoutManager when this listener is
     * built. Every position lookup below uses it, so that is a precondition.
     */
    private LinearLayoutManager mManager;
    /**
     * Adapter position of the active video, shared by the idle handler, updatePosition and the
     * start methods.
     */
    private int mCurrentPosition;
    private OnControlListener mControlListener;

    public OnScrollerListener(RecyclerView recyclerView, OnControlListener onControlListener) {
        this.setControlListener(onControlListener);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            mManager = (LinearLayoutManager) layoutManager;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            // Only a settled list picks a new item; dragging and flinging states fall through to
            // default and change nothing.
            case RecyclerView.SCROLL_STATE_IDLE:
                if (isToBottom(recyclerView)) {
                    if (mCurrentPosition != mManager.findLastVisibleItemPosition()) {
                        int newPosition = mManager.findLastVisibleItemPosition();
                        // Stop is sent before the stored position changes, and the following start
                        // call reads the newly stored position.
                        notifyToStopVideo(recyclerView, newPosition, true);
                        mCurrentPosition = newPosition;
                        notifyToStartVideo(recyclerView);
                    }
                } else if (isToTop(recyclerView)) {
                    if (mCurrentPosition != mManager.findFirstVisibleItemPosition()) {
                        int newPosition = mManager.findFirstVisibleItemPosition();
                        notifyToStopVideo(recyclerView, newPosition, true);
                        mCurrentPosition = newPosition;
                        notifyToStartVideo(recyclerView);
                    }
                } else {
                    // Neither edge is reached, so the target is the item after the first visible
                    // one. For example, first visible 4 gives target 5.
                    if (mCurrentPosition != (mManager.findFirstVisibleItemPosition() + 1)) {
                        int newPosition = mManager.findFirstVisibleItemPosition() + 1;
                        notifyToStopVideo(recyclerView, newPosition, true);
                        mCurrentPosition = newPosition;
                        notifyToStartVideo(recyclerView);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void notifyToStartVideo(RecyclerView recyclerView) {
        notifyToStartVideo(recyclerView, mCurrentPosition);
    }

    private void notifyToStartVideo(RecyclerView recyclerView, int index) {
        // Autoplay is evaluated at each call, so a network change between scrolls takes effect on
        // the next start.
        notifyToStartVideo(recyclerView, index, isAutoPlay());
    }

    public void notifyToStartVideo(RecyclerView recyclerView, int index, boolean isAutoPlay) {
        // The position is stored even when no listener is set, so a later stop or start still
        // targets it.
        mCurrentPosition = index;
        if (null != mControlListener) {
            mControlListener.onPlayVideo(recyclerView, index, isAutoPlay);
        }
    }

    public void notifyToStopVideo(RecyclerView recyclerView) {
        if (null != mControlListener) {
            mControlListener.onStopVideo(recyclerView, mCurrentPosition, false);
        }
    }

    /**
     * Moves the stored position without sending any play or stop callback.
     */
    public void updatePosition(int index) {
        mCurrentPosition = index;
    }

    public void notifyToStopVideo(RecyclerView recyclerView, int index, boolean switchWindow) {
        if (null != mControlListener) {
            mControlListener.onStopVideo(recyclerView, index, switchWindow);
        }
    }

    @Deprecated
    public void notifyToStopVideo(RecyclerView recyclerView, boolean switchWindow) {
        if (null != mControlListener) {
            mControlListener.onStopVideo(recyclerView, mCurrentPosition, switchWindow);
        }
    }

    private boolean isToTop(RecyclerView recyclerView) {
        View topView = recyclerView.getChildAt(0);
        // getChildAt(0) is the first attached child, and it is null for an empty list. The list
        // counts as at the top when no more than a tenth of that child is scrolled off; a
        // 300-pixel child allows top values down to -30.
        if (topView != null && topView.getTop() >= -(topView.getHeight() / 10)) {
            return true;
        }
        return false;
    }

    private boolean isToBottom(RecyclerView recyclerView) {
        if (mManager.findLastVisibleItemPosition() == (mManager.getItemCount() - 1)) {
            // The child index is the last visible position minus the first visible one; for
            // example, last 9 and first 7 give child 2. Its bottom must lie within a hundredth of
            // its height of the list's bottom: a 400-pixel child in a 1000-pixel list needs a
            // bottom from 997 to 1003.
            View bottomView = recyclerView.getChildAt(mManager.findLastVisibleItemPosition() - mManager.findFirstVisibleItemPosition());
            if (bottomView != null && bottomView.getBottom() > (recyclerView.getHeight() - bottomView.getHeight() / 100)
                    && bottomView.getBottom() < recyclerView.getHeight() + bottomView.getHeight() / 100) {
                return true;
            }
        }
        return false;
    }

    public void setControlListener(OnControlListener controlListener) {
        this.mControlListener = controlListener;
    }

    /**
     * 根据自动播放设置和当前网络状况判断是否自动播放
     */
    public boolean isAutoPlay() {
        boolean isMobileConnected = NetStateBaseUtil.isMobileConnected();
        boolean isWifiConnected = NetStateBaseUtil.isWifiConnected();
        // AutoType defaults to 2. A value of 1 plays on mobile data or Wi-Fi, 2 plays only on
        // Wi-Fi, and 3 or any other value never plays automatically.
        if (GlobalPrefs.getPreferences(BaseApplication.mContext).getInt("AutoType", 2) == 1) {
            return isMobileConnected || isWifiConnected;
        } else if (GlobalPrefs.getPreferences(BaseApplication.mContext).getInt("AutoType", 2) == 2) {
            if (isWifiConnected) {
                return true;
            }
        } else if (GlobalPrefs.getPreferences(BaseApplication.mContext).getInt("AutoType", 2) == 3) {
            return false;
        }
        return false;
    }

    public interface OnControlListener {

        void onPlayVideo(RecyclerView recyclerView, int currentPosition, boolean isAutoPlay);

        void onStopVideo(RecyclerView recyclerView, int currentPosition, boolean switchWindow);
    }
}
