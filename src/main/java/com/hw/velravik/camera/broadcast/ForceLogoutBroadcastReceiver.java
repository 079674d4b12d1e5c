/*
 * Receives the force-logout broadcast for one Activity and shows a non-cancelable dialog. The
 * dialog's button unregisters the push token, releases the user and device caches, stops the push
 * service, closes device connections, cleans the state monitor, and restarts at the splash screen
 * on a cleared task. The dialog is built once per receiver and shown again only when it is hidden.
 */
package com.hw.velravik.camera.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.helper.StateMonitor;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.push.DanaPushService;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.view.SplashActivity;
import com.hw.velravik.camera.push.HwPushManager;

public class ForceLogoutBroadcastReceiver extends BroadcastReceiver {


    /**
     * Senders must use this exact action string; any other action is ignored.
     */
    public static final String ACTION_FORCE_LOGOUT = "com.velravik.video.force_logout";
    public AlertDialog mKickOutDialog;
    private AlertDialog.Builder builder;
    private Activity mActivity;

    public ForceLogoutBroadcastReceiver(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (ACTION_FORCE_LOGOUT.equals(action)) {
            LogUtil.e("FORCRLOGOUT", "receive logout broadcast");
            LogUtil.e("nel_push", "receive logout broadcast");
            showKickOutDialog(context);

        }
    }

    public AlertDialog showKickOutDialog(final Context context) {
        // Without an Activity, no dialog is built, and the current dialog, possibly null, is
        // returned.
        if (mActivity == null)
            return mKickOutDialog;
        // A null builder marks the first call, which builds and shows the dialog. Later calls only
        // re-show it when it is hidden, so repeated broadcasts never stack dialogs.
        if(builder == null) {
            builder = new AlertDialog.Builder(mActivity);
            // Because the dialog is not cancelable, its button is the only way to close it.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.kick_out_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    //释放数据,关闭推送服务.关闭设备连接

                    // 注销该Token
                    HwPushManager.unregistToken(context);

                    UserCache.getCache().release();
                    DeviceCache.getInstance().release();

                    //停止推送服务
                    DanaPushService.stopService(Velravik.get().getBuilder().getContext());
                    DeviceHelper.closeAll();
                    StateMonitor.getInstance().clean();

                    dialog.dismiss();

                    // 乐联注销
                    setLenovoAccountLogout();

                    // 返回splash界面
                    Intent intent = new Intent(context, SplashActivity.class);
                    // Combining NEW_TASK with CLEAR_TASK discards the existing back stack, so Back
                    // cannot return to screens from the ended session.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mActivity.startActivity(intent);

                }
            });
            builder.setTitle(R.string.kick_out_title);
            builder.setMessage(R.string.kick_out_msg);
            mKickOutDialog = builder.create();
            mKickOutDialog.show();
        }else if (!mKickOutDialog.isShowing()){
            mKickOutDialog.show();
        }
        return mKickOutDialog;
    }

    private void setLenovoAccountLogout() {

    }


}
