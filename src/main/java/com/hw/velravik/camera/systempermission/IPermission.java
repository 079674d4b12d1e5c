/*
 * Runtime-permission contract built on the RxPermissions Permission type: five distinct int style
 * codes from 1 to 5, denial and grant callbacks, and a varargs check keyed by request code.
 */
package com.hw.velravik.camera.systempermission;

import android.content.Context;

import com.tbruyelle.rxpermissions.Permission;

public interface IPermission {

    int Style_Toast = 0X01;
    int Style_Dialog = 0X02;
    int Style_SnackBar = 0X03;
    int Style_NONE = 0X04;
    int Style_Exit = 0X05;

    void onDenied(Context context,Permission permission,int actionOnDenied);

    void onGranted(Permission permission);

    void checkPermission(final int requestCode, String... permissions);
}
