package com.hw.velravik.camera.systempermission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.tip.InfoDialog;

/**
 * Tells the user that a permission was refused: a toast naming it, or a dialog whose OK opens
 * this app's system settings page.
 */
public class PermissionHelper {

    public void showToastOnDenied(Context context, String permission) {
        // Only the part after the last dot is shown: "android.permission.CAMERA" gives "CAMERA". A
        // name without a dot is kept whole, and null gives an empty name.
        String name = permission == null ? "" : permission.substring(permission.lastIndexOf('.') + 1);
        Toast.makeText(context, context.getString(R.string.permission_denied_toast, name), Toast.LENGTH_SHORT).show();
    }

    public void showDialogOnDenied(final Context context) {
        InfoDialog.create(context)
                .setInfoTitle(R.string.notice)
                .setInfoMessage(R.string.permission_denied_tip)
                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(InfoDialog dialog, View clickedView, InfoDialog.BUTTON button) {
                        dialog.dismiss();
                        if (button == InfoDialog.BUTTON.OK) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", context.getPackageName(), null));
                            // The context need not be an activity, so the settings page is started
                            // in a new task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                })
                .show();
    }
}
