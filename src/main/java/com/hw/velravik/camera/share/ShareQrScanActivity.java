/*
 * Scans a QR code with the camera, or decodes one from a gallery picture after the system crop
 * screen. In SHARE_DEVICE mode the code is resolved to a user account through the presenter, that
 * account is checked against the devices being shared, and the view callbacks then open the share
 * detail screen, finish, or rescan after a toast. In ADD_DEVICE mode a non-empty scan only sets
 * the title and vibrates. The camera preview runs between onStart and onStop, and only while
 * camera permission is held. saveUri carries the crop output from the photo step to the decode
 * step and survives activity recreation.
 */
package com.hw.velravik.camera.share;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.velravik.localfile.GalleryExplore;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.adddevice.AddPersonQrActivity;
import com.hw.velravik.camera.adddevice.ConnectionMode;
import com.hw.velravik.camera.share.model.FriendInfo;
import com.hw.velravik.camera.share.presenter.AddShareUserPreImpl;
import com.hw.velravik.camera.share.view.IAddShareUserView;
import com.hw.velravik.camera.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareQrScanActivity extends BaseActivity implements IAddShareUserView, QRCodeView.Delegate {

    /**
     * Request codes for onActivityResult. Both photo codes lead to the crop step, and
     * RESULT_CODE_CLIP leads to decoding the cropped file; choosePicture uses only the KITKAT
     * code.
     */
    protected static final int RESULT_CODE_PHOTO = 322;
    protected static final int RESULT_CODE_CLIP = 324;
    public static final int RESULT_CODE_KITKAT_PHOTO = 321;
    @BindView(R.id.capture_scan_line) public ImageView scanLine;
    @BindView(R.id.zbarview) ZBarView mZBarView;
    @BindView(R.id.tv_scan_dev_alert) public TextView mAlertTv;
    @BindView(R.id.tv_qr_tip) TextView mQrTipTv;
    private List<String> mDeviceIds;                //需要分享的设备ids
    private String password;                        //设备密码
    private boolean previewing = true;              //是否继续扫描
    private boolean isCheckDevice = false;          //是否需要去校验设备
    private boolean isDialogShow = false;           //弹出框
    /**
     * The default is overwritten in initData by the "scan_type" extra, and becomes null if that
     * extra is missing.
     */
    private ScanType mScanType = ScanType.ADD_DEVICE;
    /**
     * Created only in SHARE_DEVICE mode, so it stays null in ADD_DEVICE mode; onScanQRCodeSuccess
     * calls it only when the mode is not ADD_DEVICE.
     */
    private AddShareUserPreImpl mSharePresenter;

    public enum ScanType{
        ADD_DEVICE, SHARE_DEVICE;
    }

    /**
     * Read from the "connection_mode" extra, and only in ADD_DEVICE mode; startActivity below
     * never puts that extra.
     */
    private ConnectionMode mMode;

    /**
     * Uses request code 1, which the calling screen's onActivityResult watches. No "password"
     * extra is put, so initAddUser reads it as null.
     */
    public static void startActivity(Activity context, ArrayList<String> deviceIds, ScanType type) {
        Intent intent = new Intent(context, ShareQrScanActivity.class);
        intent.putStringArrayListExtra("device_ids", deviceIds);
        intent.putExtra("scan_type", type);
        context.startActivityForResult(intent, 1);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_qr_scan_new;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            saveUri = savedInstanceState.getParcelable("save_uri");
        }
        // Binding has to come before initData, which writes to mAlertTv. Setting the library's
        // scan box alpha to 0 leaves the animated scanLine image as the only visible scan marker.
        ButterKnife.bind(this);
        initData();
        mZBarView.getScanBoxView().setAlpha(0);
        hideToolbar();
        mQrTipTv.setText(Html.fromHtml("<u>" + getString(R.string.qr_share_tip) + "</u>"));
        initZbar();
    }

    private void initZbar() {
        mZBarView.setDelegate(this);
    }

    @Override protected void onStart() {
        super.onStart();
        // Detection starts and the library's rect is hidden in the same pass, so only scanLine
        // shows. onStop releases the camera under the same permission check.
        if (hasPermission(Manifest.permission.CAMERA)) {
            mZBarView.startCamera();
            mZBarView.startSpotAndShowRect();
            mZBarView.hiddenScanRect();
            scanLine.startAnimation(getScanLineAnimation());
        }
    }

    @Override protected void onStop() {
        super.onStop();
        if (hasPermission(Manifest.permission.CAMERA)) {
            mZBarView.stopCamera();
            scanLine.clearAnimation();
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * The title is set and the phone vibrates before the result is checked, so an empty read also
     * buzzes. Each failure path resumes detection with startSpot, either at once or through
     * delayReScan.
     */
    @Override public void onScanQRCodeSuccess(String result) {
        setTitle("扫描结果为：" + result);
        vibrate();
        if (!TextUtils.isEmpty(result)) {
            if (mScanType != ScanType.ADD_DEVICE) {
                //通过二维码分享给用户
                try {
                    showLoading();
                    mSharePresenter.getUserNameByQrcode(result);
                } catch (Exception e) {
                    ToastUtil.showToast(this, getString(R.string.user_not_exist));
                    hideLoading();
                    mZBarView.startSpot();
                }
            }
        } else {
            ToastUtil.showToast(this, "未识别");
            mZBarView.startSpot();
        }
    }

    @Override public void onScanQRCodeOpenCameraError() {

    }

    private void initData() {
        mScanType = (ScanType) getIntent().getSerializableExtra("scan_type");
        if (mScanType == ScanType.ADD_DEVICE) {
            mMode = (ConnectionMode) getIntent().getSerializableExtra("connection_mode");
            mAlertTv.setText(R.string.scan_dev_alert);
        } else if (mScanType == ScanType.SHARE_DEVICE) {
            initAddUser();
            mAlertTv.setText(R.string.scan_account_alert);
        }
    }

    private void initAddUser() {
        mDeviceIds = getIntent().getStringArrayListExtra("device_ids");
        password = getIntent().getStringExtra("password");
        mSharePresenter = new AddShareUserPreImpl(this);
    }

    private Animation getScanLineAnimation() {
        // Moves the line vertically from -48% to +48% of the parent's height, relative to its
        // layout position. For a parent 1000 px tall that is -480 px to +480 px, taking 3000 ms
        // each way, reversing forever at a constant speed.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -0.48f, Animation.RELATIVE_TO_PARENT, 0.48f
        );
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    public void stopPreview() {
        previewing = false;
        scanLine.clearAnimation();
    }

    /**
     * 校验用户
     *
     * @param account
     */
    private void checkUser(String account) {
        // The loading indicator shown in onScanQRCodeSuccess stays up until one of the view
        // callbacks below answers this check.
        mSharePresenter.checkUser(mDeviceIds, account);
    }



    /**
     * 展示用户不存在的接口
     *
     * @param userAccount
     */
    @Override public void onShowUserNotExisted(String userAccount) {
        hideLoading();
        Toast.makeText(getApplicationContext(), R.string.user_not_exist, Toast.LENGTH_SHORT).show();
        delayReScan();
    }

    /**
     * 1s 延迟时间后重新扫描
     */
    private void delayReScan() {
        // The 1000 ms pause leaves the toast readable before detection resumes. The Handler posts
        // to the looper of the thread that calls this method.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                mZBarView.startSpot();
            }
        }, 1000);
    }


    /**
     * 展示分享给自己的接口
     *
     * @param userAccount
     */
    @Override public void onShowUserIsYourself(String userAccount) {
        hideLoading();
        Toast.makeText(getApplicationContext(), R.string.not_share_for_yourself, Toast.LENGTH_SHORT).show();
        delayReScan();
    }

    /**
     * 展示用户已经是设备的分享者的接口
     */
    @Override public void onShowUserHasSharedThisDevice() {
        hideLoading();
        Toast.makeText(getApplicationContext(), R.string.device_has_shared_to_user, Toast.LENGTH_SHORT).show();
        delayReScan();
    }

    /**
     * 展示用户是新的分享者的接口
     *
     * @param userAccount
     */
    @Override public void onUserIsNewSharer(String userAccount, final FriendInfo friendInfo) {
        hideLoading();
        // With no device ids there is nothing to share, so the screen closes. Otherwise the ids
        // are copied into a new ArrayList for the detail screen.
        if (mDeviceIds == null) {
            finish();
        } else {
            ShareDeviceDetailActivity.startActivityWithFriendInfo(this, friendInfo, new ArrayList<String>(mDeviceIds));
        }
    }


    /**
     * 展示用户已经是设备的分享者的接口
     *
     * @param userAccount
     */
    @Override public void onUserIsYourSharer(String userAccount, FriendInfo friendInfo) {

    }

    @Override
    public void onShareDevSuccess(String message) {
        // Finishes without calling setResult.
        ToastUtil.showToast(getApplicationContext(), message);
        finish();
    }

    @Override
    public void onShareDevFailed(String message) {
        ToastUtil.showToast(getApplicationContext(), message);
        delayReScan();
    }

    /**
     * 展示设置密码后再分享的接口
     *
     * @param msg
     */
    @Override
    public void onShareWithPwdSuccess(String msg) {
        ToastUtil.showToast(getApplicationContext(), msg);
        finish();
    }

    /**
     * 设置密码失败
     *
     * @param msg
     */
    @Override
    public void onShareWithPwdFailure(String msg) {
        ToastUtil.showToast(getApplicationContext(), msg);
        delayReScan();
    }

    /**
     * 扫描二维码后获得的用户，校验可分享性
     *
     * @param userAccount
     */
    @Override public void onGetUserByQrCode(String userAccount) {
        // Loading stays visible through this second request and is hidden by the check's
        // callbacks.
        checkUser(userAccount);
    }


    /**
     * 二维码获取用户名失败
     */
    @Override
    public void onGetUserByQrCodeFailed(int code, String msg) {
        hideLoading();
        ToastUtil.showToast(getApplicationContext(), msg);
        delayReScan();
    }

    @OnClick(R.id.imgbtn_back) void onClickBackBtn() {
        onBackPressed();
    }

    @Override protected void onDestroy() {
        // Releases the scanner view before the superclass teardown.
        mZBarView.onDestroy();
        super.onDestroy();
        previewing = false;
        scanLine.clearAnimation();
    }


    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1, RESULT_OK is passed up to the caller and the screen closes. Result code
        // 11 closes it without a result, and any other code keeps scanning.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else if (resultCode == 11) {
                finish();
            }
        }else  if(requestCode == RESULT_CODE_PHOTO || requestCode == RESULT_CODE_KITKAT_PHOTO){
            if(resultCode == RESULT_OK) {
                // The picked content URI is turned into a file path through the MediaStore DATA
                // column. A null cursor, a missing column or an empty cursor ends the branch with
                // no crop.
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                //好像是android多媒体数据库的封装接口，具体的看Android文档
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                if(cursor != null) {
                    int index = cursor.getColumnIndex(proj[0]);
                    //最后根据索引值获取图片路径
                    String path = index >= 0 && cursor.moveToFirst() ? cursor.getString(index) : null;
                    cursor.close();
                    if (path == null) {
                        return;
                    }
                    // Only a lowercase ".jpg" suffix is rewritten, e.g. a.jpg becomes a_clip.jpg.
                    // Other names get "_clip.jpg" appended, so the crop output never overwrites
                    // the source file.
                    String clipPath = path.replace(".jpg", "_clip.jpg");
                    if (clipPath.equals(path)) {
                        clipPath = path + "_clip.jpg";
                    }
                    // Creates an empty target file for the crop output. An IOException is only
                    // printed, and the crop is still started.
                    File f = new File(clipPath);
                    if(!f.exists() || f.isDirectory()) {
                        try {
                            f.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Set before the crop starts so that the RESULT_CODE_CLIP branch and
                    // onSaveInstanceState can both reach it.
                    saveUri = Uri.fromFile(f);

                    // The source is passed as a content URI built from the path, and the
                    // destination as a file URI.
                    startPhotoZoom(GalleryExplore.getImageContentUri(this, new File(path)), saveUri);

                }
            }
        } else if(requestCode == RESULT_CODE_CLIP) {
            // The scan rect is shown again whatever the crop result was; only RESULT_OK leads to
            // decoding the file.
            mZBarView.showScanRect();
            if(resultCode == RESULT_OK) {
                // saveUri is only set by the photo branch. If the activity was recreated between
                // steps, it is restored from the saved instance state.
                String decodePath = saveUri.getPath();
                mZBarView.decodeQRCode(decodePath);
            }
        }
    }

    /**
     * Package-private state shared by the photo and clip branches. It is null until a picture has
     * been picked.
     */
    Uri saveUri;

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("save_uri", saveUri);
    }

    public void startPhotoZoom(Uri uri, Uri outData) {
        // return-data false asks the crop screen to write the image to EXTRA_OUTPUT instead of
        // putting a bitmap in the result. The aspect ratio is 1 to 1.01, and outputFormat is the
        // enum name "JPEG".
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例

        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1.01);

        intent.putExtra("return-data", false);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, outData);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, RESULT_CODE_CLIP);

    }

    @OnClick(R.id.tv_qr_tip) public void onClickQrTip(){
        // Passes 1 here, while ShareToUserActivity passes 0 to the same screen.
        AddPersonQrActivity.startActivity(this,1);
    }

    @OnClick(R.id.tv_qr_album) public void onClickFromAlbum(){
        choosePicture();
    }

    private void choosePicture() {
        // Its result is handled by the photo branch of onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, RESULT_CODE_KITKAT_PHOTO);
    }


}
