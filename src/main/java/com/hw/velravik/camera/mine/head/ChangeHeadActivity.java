/*
 * Shows and replaces the user's avatar. onResume asks the presenter to load the head, and the
 * presenter answers through showUserHead. The right toolbar icon opens a bottom popup menu. Taking
 * a photo writes to a per-account temp file, which is cropped into the per-account head file. An
 * album pick is resolved to a path and cropped into the same head file. After a successful crop
 * the temp file is deleted, and the head file is decoded, shown and handed to the presenter for
 * upload. Each startActivityForResult request code selects its branch in onActivityResult.
 */
package com.hw.velravik.camera.mine.head;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.localfile.util.FileUtils;
import com.velravik.sdk.platform.cache.UserCache;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.utils.BitmapUtil;
import com.hw.velravik.camera.utils.CameraUtil;
import com.hw.velravik.camera.widgets.SimpleToolbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ChangeHeadActivity extends BaseActivity implements ChangeHeadView {

    private static final String TAG = "ChangeHeadActivity";
    public static final int RESULT_CODE_KITKAT_PHOTO = 321;
    protected static final int RESULT_CODE_PHOTO = 322;


    /**
     * Request codes must stay distinct, since onActivityResult dispatches only on them.
     */
    private static final int CODE_REQUEST_CROP_PHOTO = 2;
    private static final int CODE_REQUEST_OPEN_CAMERA = 1;
    private static final int CODE_REQUEST_OPEN_ALBUM = 3;
    private static final int CODE_REQUEST_CAMERA_PERMISSION = 0;


    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.iv_head)
    ImageView ivHead;


    /**
     * Created on the first menu click and reused afterwards.
     */
    private MenuPopupWindow menuPopupWindow;
    private ChangeHeadMvpPresenter<ChangeHeadView> presenter;


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ChangeHeadActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();
        presenter = new ChangeHeadPresenter<>();
        presenter.onAttach(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground. onActivityResult runs before onResume, so after
        // a crop the presenter already finds the newly written head file.
        presenter.loadUserHead();
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setLeftIcon(R.drawable.title_white_back);
        mToolbar.setMiddleText(getString(R.string.user_head_pic), Color.WHITE);
        mToolbar.setRightIcon(R.drawable.title_white_more);

        mToolbar.setDividerVisible(false);
        mToolbar.setBackgroundColor(Color.parseColor("#1b1b1b"));
    }

    @Override
    public void onToolbarActionsClick(int id, View view) {
        super.onToolbarActionsClick(id, view);
        if (id == SimpleToolbar.ACTION_RIGHT_ICON) {
            if (menuPopupWindow == null) {
                menuPopupWindow = new MenuPopupWindow(this);
            }
            // Halves the whole window's opacity while the popup is up. The dismiss listener,
            // replaced on each click, restores it to 1.
            dim(0.5f);//控制背景变暗，前提设置window透明度，需要即时刷新
            menuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dim(1f);
                }
            });
            // Anchored to the root layout at the bottom with no offset, and the popup spans the
            // full width.
            menuPopupWindow.showAtLocation(rlRoot, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void showUserHead(Bitmap bitmap) {
        ivHead.setImageBitmap(bitmap);
    }

    /**
     * Changes the alpha of the activity's own window. The params must be written back with
     * setAttributes for the change to apply.
     */
    private void dim(float v) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = v;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    private void saveImageToAlbum() {
        try {
            // Copies the current head file into the system image store with title "portrait". Only
            // FileNotFoundException is caught, and its text is shown to the user.
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    FileUtils.getUserHeadFile(this, UserCache.getCache().getUser().getAccountName()).getAbsolutePath(),
                    "portrait", "portrait of user");
            showMessage("保存成功");
        } catch (FileNotFoundException e) {
            showMessage("保存失败：" + e);
        }
    }

    private void choosePhotoFromAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Any image type may be picked. The returned content Uri is handled under
        // CODE_REQUEST_OPEN_ALBUM.
        intent.setType("image/*");
        startActivityForResult(intent, CODE_REQUEST_OPEN_ALBUM);
    }

    private void openCameraForTakePhoto() {
        File tempFile = FileUtils.getUserHeadTempFile(this, UserCache.getCache().getUser().getAccountName());
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full image to the temp file. onActivityResult recomputes the
        // same file from the account name instead of reading the result Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        startActivityForResult(intent, CODE_REQUEST_OPEN_CAMERA);
    }

    /**
     * Requests a square crop scaled to 200x200 pixels and written to newTargetUri. Because
     * return-data is false, the bitmap does not travel back in the result Intent.
     */
    private void cropPhoto(Uri oldSourceUri, Uri newTargetUri) {

        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(oldSourceUri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", false);

        intent.putExtra("output", newTargetUri);
        intent.putExtra("dragAndScale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, CODE_REQUEST_CROP_PHOTO);
    }

    /**
     * Decodes the head file written by the crop, shows it, then hands the same bitmap to the
     * presenter for upload. If decoding throws, the error is only printed, so nothing is shown or
     * uploaded.
     */
    private void showUserHeadAndUpload() {
        File headFile = FileUtils.getUserHeadFile(this, UserCache.getCache().getUser().getAccountName());
        try {
            Bitmap scaleSrc = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(headFile));
            showUserHead(scaleSrc);
            presenter.uploadUserHead(scaleSrc);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-static inner class, so its click handler can call the activity's private camera, album
     * and save helpers.
     */
    public class MenuPopupWindow extends PopupWindow {

        @BindView(R.id.tv_take_photo)
        TextView tvTakePhoto;
        @BindView(R.id.tv_from_album)
        TextView tvFromAlbum;
        @BindView(R.id.tv_save_pic)
        TextView tvSavePic;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;

        public MenuPopupWindow(Context context) {
            super(context);
            initView(context);
        }

        private void initView(Context context) {
            // Inflated without a parent, so the popup's width and height are set explicitly below.
            View contentView = LayoutInflater.from(context).inflate(R.layout.popup_head_menu, null);
            ButterKnife.bind(this, contentView);
            setContentView(contentView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Color 0x000000 has alpha 0, so the background is fully transparent.
            ColorDrawable dw = new ColorDrawable(0x000000);
            setBackgroundDrawable(dw);//设置popupwindow的背景。
            setOutsideTouchable(true);   //设置外部是否可点击
            setFocusable(true);//设置popupwindow可聚焦
        }

        @OnClick({R.id.tv_take_photo, R.id.tv_from_album, R.id.tv_save_pic, R.id.tv_cancel})
        public void onViewClicked(View view) {
            // Dismissing first fires the dismiss listener, which restores the window alpha before
            // any other activity starts.
            dismiss();
            switch (view.getId()) {
                case R.id.tv_take_photo:
                    boolean available = CameraUtil.isCameraAvailable();
                    if (!available) {
                        // When no camera is available this branch only logs; the user gets no
                        // message.
                        Log.e(TAG, "Camera 不可用");
                    } else {
                        boolean cameraPermission = hasPermission(Manifest.permission.CAMERA);
                        if (cameraPermission) {
                            openCameraForTakePhoto();
                        } else {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, CODE_REQUEST_CAMERA_PERMISSION);
                        }
                    }
                    break;
                case R.id.tv_from_album:
                    choosePhotoFromAlbum();
                    break;
                case R.id.tv_save_pic:
                    saveImageToAlbum();
                    break;
                case R.id.tv_cancel:

                    break;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resolves the request for the camera permission code: RESULT_OK opens the camera, and any
        // other result is only logged.
        if (requestCode == CODE_REQUEST_CAMERA_PERMISSION) {
            if (resultCode == RESULT_OK) {
                openCameraForTakePhoto();
            } else {
                Log.e(TAG, "Camera未授权");
            }
        } else if (requestCode == CODE_REQUEST_OPEN_CAMERA) {
            //相机拍照后的回调
            if (resultCode == RESULT_OK) {
                // These are the same temp and head files computed when the camera was launched,
                // keyed by the current account name.
                File tempFile = FileUtils.getUserHeadTempFile(this, UserCache.getCache().getUser().getAccountName());
                File headFile = FileUtils.getUserHeadFile(this, UserCache.getCache().getUser().getAccountName());
                cropPhoto(Uri.fromFile(tempFile), Uri.fromFile(headFile));
            } else {
                Log.e(TAG, "Open Camera 失败");
            }
        } else if (requestCode == CODE_REQUEST_CROP_PHOTO) {
            //裁剪照片的回调
            if (resultCode == RESULT_OK) {
                File tempFile = FileUtils.getUserHeadTempFile(this, UserCache.getCache().getUser().getAccountName());
                // The crop has already written the head file, so the temp photo is no longer
                // needed.
                tempFile.delete();
                showUserHeadAndUpload();
            } else {
                Log.e(TAG, "Open Crop 失败");
            }
        } else if (requestCode == CODE_REQUEST_OPEN_ALBUM) {
            //从相册选择照片回调
            if (resultCode == RESULT_OK) {
                File headFile = FileUtils.getUserHeadFile(this, UserCache.getCache().getUser().getAccountName());
                // The picked content Uri is turned into a filesystem path and rebuilt as a file
                // Uri for the crop source. The crop writes into the head file, so the album image
                // is left as it is.
                String newPath = BitmapUtil.getPath(this, data.getData());
                cropPhoto(Uri.parse("file:///" + newPath), Uri.fromFile(headFile));
            } else {
                Log.e(TAG, "Open Album 失败");
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_head;
    }
}
