/*
 * Watches the system auto-rotate setting and passes its value to an optional listener.
 * startObserver registers for changes to that one setting, and stopObserver unregisters. The
 * change callbacks run on the handler given to the constructor.
 */
package video.receiver;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

public class RotationObserver extends ContentObserver {

    private ContentResolver mResolver;
    private Context mContext;

    public interface OnRotationChangeListener{
        void onChange(int accelerometerRotation);
    }

    private OnRotationChangeListener onRotationChangeListener;

    public RotationObserver(Context context, Handler handler) {
        super(handler);
        mContext = context;
        mResolver = mContext.getContentResolver();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        try {
            // The value is read again on every change: ACCELEROMETER_ROTATION is 1 when
            // auto-rotate is on and 0 when it is off. A missing setting only logs the exception,
            // and the listener is not notified.
            int accelerometerRotation = Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            if (null != onRotationChangeListener){
                onRotationChangeListener.onChange(accelerometerRotation);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void startObserver() {
        // Passing false means only this exact setting URI is observed, not its descendants.
        mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
    }

    public void stopObserver() {
        mResolver.unregisterContentObserver(this);
    }

    /**
     * 设置自动旋转开关变化时的回调接口
     * @param onRotationChangeListener 回调接口
     */
    public void setOnRotationChangeListener(RotationObserver.OnRotationChangeListener onRotationChangeListener) {
        this.onRotationChangeListener = onRotationChangeListener;
    }


}
