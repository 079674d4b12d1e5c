package permission;

import android.content.Context;

import com.tbruyelle.rxpermissions.Permission;

/**
 * Description : 权限回调接口
 */
public interface IPermission {

    /**
     * 土司形式弹出
     */
    int Style_Toast = 0x1;
    /**
     * 弹窗形式弹出
     */
    int Style_Dialog = 0x2;
    /**
     * 不弹出任何提示(用户分别实现onGranted()==授予权限和onDenied()==拒绝权限后的逻辑)
     */
    int Style_NONE = 0x4;
    /**
     * SnackBar 弹出
     */
    int Style_SnackBar = 0x3;
    /**
     * 退出样式
     */
    int Style_Exit = 0x5;

    /**
     * 获取权限
     *
     * @param permission  提示样式
     * @param permissions 权限名
     */
    void checkPermission(final int permission, String... permissions);


    /**
     * 获取权限成功
     *
     * @param permission 权限名
     */
    void onGranted(Permission permission);

    /**
     * 获取危险权限失败
     *
     * @param context    上下文
     * @param permission 权限
     * @param tipStyle   提示样式
     */
    void onDenied(Context context, Permission permission, int tipStyle);
}
