/*
 * Tells the user a permission was refused in one of two ways. One is a toast that names the
 * permission through permissionLabel. The other is a snackbar whose action opens the app's
 * settings page. The snackbar needs an Activity to find its content view, so any other Context
 * gets the unnamed toast instead.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

/**
 * Tells the user that a permission was refused, in the style IPermission names (toast or snackbar).
 */
public class PermissionHelper {

    public void showToastOnDenied(Context context, String permission) {
        Toast.makeText(context, "已拒绝" + permissionLabel(permission) + "权限，请在设置中开启", Toast.LENGTH_SHORT).show();
    }

    /**
     * The snackbar's action opens this app's system settings page, where the permission can be granted.
     */
    public void showSnackBarOnDenied(final Context context) {
        if (!(context instanceof Activity)) {
            // A null permission makes permissionLabel return an empty string, so this toast names
            // no permission.
            showToastOnDenied(context, null);
            return;
        }
        // android.R.id.content is the activity's content root, which Snackbar uses as its parent.
        View root = ((Activity) context).findViewById(android.R.id.content);
        Snackbar.make(root, "权限被拒绝，部分功能无法使用", Snackbar.LENGTH_LONG)
                .setAction("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        // The context is an Activity on this path, so no new-task flag is needed.
                        context.startActivity(intent);
                    }
                }).show();
    }

    private static String permissionLabel(String permission) {
        if (permission == null) {
            return "";
        }
        // Known permissions map to short labels. Read and write storage share one label, and fine
        // and coarse location share another.
        switch (permission) {
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.RECORD_AUDIO:
                return "录音";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储";
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "定位";
            case Manifest.permission.READ_PHONE_STATE:
                return "电话";
            default:
                // Any other permission shows the part after its last dot, so
                // android.permission.BLUETOOTH_SCAN gives BLUETOOTH_SCAN. A string with no dot is
                // returned whole, because lastIndexOf gives -1.
                return permission.substring(permission.lastIndexOf('.') + 1);
        }
    }
}
