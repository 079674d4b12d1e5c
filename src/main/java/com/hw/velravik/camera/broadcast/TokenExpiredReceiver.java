/*
 * Receives the token-expired broadcast for one Activity and shows a non-cancelable dialog. The
 * dialog's button releases the user and device caches, stops the push service, closes device
 * connections, and restarts at the splash screen on a cleared task. Unlike the force-logout
 * receiver, it neither unregisters a push token nor cleans the state monitor.
 */
package com.hw.velravik.camera.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.push.DanaPushService;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.view.SplashActivity;

public class TokenExpiredReceiver extends BroadcastReceiver {

    /**
     * The dialog is static, so every receiver instance shares it. Each instance whose builder is
     * still null creates a new dialog and replaces the stored one.
     */
    public static AlertDialog mKickOutDialog;
    public static final String ACTION_TOKEN_EXPIRED = "com.velravik.video.token.expired";
    private AlertDialog.Builder builder;

    private Activity mActivity;

    public TokenExpiredReceiver(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (ACTION_TOKEN_EXPIRED.equals(action)) {
            showKickOutDialog(context);

        }

    }

    public AlertDialog showKickOutDialog(final Context context) {
        if (mActivity == null)
            return mKickOutDialog;
        // The builder belongs to each instance while the dialog is shared, so a new receiver's
        // first broadcast builds and shows another dialog, even if one is already showing.
        if (builder == null) {
            builder = new AlertDialog.Builder(mActivity);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.kick_out_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    //释放数据,关闭推送服务.关闭设备连接
                    UserCache.getCache().release();
                    DeviceCache.getInstance().release();

                    //停止推送服务
                    DanaPushService.stopService(Velravik.get().getBuilder().getContext());

                    //停止设备连接
                    DeviceHelper.closeAll();

                    dialog.dismiss();

                    // 返回splash界面
                    Intent intent = new Intent(context, SplashActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes the current back stack, so only
                    // the splash screen remains after the token expires.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mActivity.startActivity(intent);

                }
            });
            builder.setTitle(R.string.token_expired_title);
            builder.setMessage(R.string.token_expired_msg);
            mKickOutDialog = builder.create();
            mKickOutDialog.show();
        }else if (!mKickOutDialog.isShowing()){
            mKickOutDialog.show();
        }
        return mKickOutDialog;
    }

}
