package video.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides the video menus in and out of the screen edge they belong to.
 */
public class AnimationUtil {

    public static final int DIRECTION_TOP = 0;
    public static final int DIRECTION_BOTTOM = 1;
    public static final int DIRECTION_RIGHT = 2;

    private static final long DURATION = 300;

    public static void switchVideoMenuByAnimation(Context context, View view, boolean show, int direction) {
        switchVideoMenuByAnimation(context, view, show, direction, null);
    }

    /**
     * A call made while the view's previous animation still runs takes over: that animation's end,
     * which Android may post until after this call, leaves the visibility to the new one.
     *
     * @param show      true slides the view in and shows it, false slides it out and hides it
     * @param direction the edge: {@link #DIRECTION_TOP}, {@link #DIRECTION_BOTTOM} or {@link #DIRECTION_RIGHT}
     */
    public static void switchVideoMenuByAnimation(Context context, final View view, final boolean show, int direction,
                                                  final Animation.AnimationListener listener) {
        if (view == null) {
            return;
        }
        float dx = direction == DIRECTION_RIGHT ? 1f : 0f;
        float dy = direction == DIRECTION_TOP ? -1f : direction == DIRECTION_BOTTOM ? 1f : 0f;
        TranslateAnimation animation = show
                ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, dx, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, dy, Animation.RELATIVE_TO_SELF, 0)
                : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, dx,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, dy);
        animation.setDuration(DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (view.getAnimation() == null || view.getAnimation() == animation) {
                    view.setVisibility(show ? View.VISIBLE : View.GONE);
                }
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        });
        view.clearAnimation();
        if (show) {
            view.setVisibility(View.VISIBLE);
        }
        view.startAnimation(animation);
    }
}
