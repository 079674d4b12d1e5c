/*
 * Sends an already downloaded firmware file from the phone to a device through the SDK upgrade
 * manager, then confirms the upgrade once progress reports the transfer complete. run goes ahead
 * only when the stored status is 2 and a file record exists for the URL and hash; it then creates
 * a LOCAL upgrade, registers this object as its progress and failure listener, and starts it.
 * Progress is passed on to an optional outside listener. mUpgrade is shared by the create chain
 * and these callbacks, and errors from either subscription or from onFailed destroy it and write
 * status 4.
 */
package com.velravik.firmupgrade.upgrader.Phone2Dev.runnable;

import android.content.Context;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.db.FirmwaveFileEntity;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.constant.UpgradeType;
import com.velravik.sdk.device.upgrade.OnProgressListener;
import com.velravik.sdk.device.upgrade.OnUpgradeFailedListener;
import com.velravik.sdk.device.upgrade.Upgrade;
import com.velravik.sdk.device.upgrade.UpgradeManger;
import com.velravik.sdk.utils.LogUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class UpgradeRunnable implements Runnable, OnProgressListener, OnUpgradeFailedListener {
    private final static String TAG = UpgradeRunnable.class.getSimpleName();
    private Context mContext;
    private String mDevId;
    private String mSha256;
    private String mUrl;
    private String mRomVersion;

    private CountDownLatch mUploadFileLatch;

    private UpgradeManger mManger;

    private Upgrade mUpgrade;

    /**
     * Optional; while null, progress is only logged.
     */
    private OnProgressListener mProgressCallback;

    /**
     * Flipped once by compareAndSet and never reset, so one instance subscribes to confirmUpgrade
     * at most once.
     */
    private final AtomicBoolean mConfirmRequested = new AtomicBoolean(false);

    public UpgradeRunnable(Context context, String devId, String romVersion, String sha256, String mUrl) {
        this.mContext = context;
        this.mDevId = devId;
        this.mSha256 = sha256;
        this.mUrl = mUrl;
        this.mRomVersion = romVersion;
    }

    public void setOnProgressCallback(OnProgressListener callback) {
        this.mProgressCallback = callback;
    }

    @Override
    public void run() {
        // DownloadRunnable writes status 2 before it downloads, so status 2 alone does not mean a
        // file is ready; the record lookup below does, since that record is written only after the
        // hash check passes.
        if (FirmUpgradeDao.getDevUpgradeStatus(mContext, mDevId) != 2) {
            LogUtil.e("CHECKROM", "手机到设备升级 ------升级状态 !=UPGRADING");
            return;
        }
        //look up the downloaded firmware file before upgrade
        FirmwaveFileEntity firmwaveFile = FirmUpgradeDao.queryFirmwaveFile(mContext, mUrl, mSha256);
        if (firmwaveFile == null) {
            LogUtil.e("CHECKROM", "手机到设备升级 ------can't find firmwave file");
            return;
        }
        mManger = SdkManager.get().command().upgradeManager();
        // The path comes from the stored record rather than being recomputed, so a file reused
        // from an earlier download is sent as it is.
        mManger.create(mDevId, mRomVersion, UpgradeType.LOCAL, firmwaveFile.filePath)
                .flatMap(new Func1<Upgrade, Observable<Upgrade>>() {
                    @Override
                    public Observable<Upgrade> call(Upgrade upgradeHandler) {
                        upgradeHandler.setOnUpgradeFailedListener(UpgradeRunnable.this);
                        upgradeHandler.setOnProgressListener(UpgradeRunnable.this);
                        // Stored before start() so progress and failure callbacks fired during the
                        // transfer can reach the handler.
                        mUpgrade = upgradeHandler;
                        return upgradeHandler.start();
                    }
                }).subscribe(new Subscriber<Upgrade>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // mUpgrade is still null when create fails before the flatMap runs, so there is
                // nothing to destroy.
                if (mUpgrade != null) {
                    mUpgrade.destroy();
                }
                FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 4, System.currentTimeMillis());
                LogUtil.e("CHECKROM", "手机到设备升级 ------传输固件失败  Throwable:" + e.getMessage());
            }

            @Override
            public void onNext(Upgrade upgradeHandler) {
                LogUtil.e("CHECKROM", "手机到设备升级 ------传输固件成功");
            }
        });
    }


    @Override
    public void onProgress(final long total, final long count) {
        if (mProgressCallback != null) {
            mProgressCallback.onProgress(total, count);
        }
        LogUtil.e("CHECKROM", "手机到设备升级 ------手机传输固件至设备 传输进度 正在传输  " + total + "totalSize : " + count);
        // This condition can hold on more than one callback, but only the first one starts a
        // confirmUpgrade subscription.
        if (total >= count) {
            // A progress callback that arrives before mUpgrade is set does not start a confirm and
            // does not use up the flag.
            if (null != mUpgrade && mConfirmRequested.compareAndSet(false, true)) {
                mUpgrade.confirmUpgrade().subscribe(new Subscriber<Upgrade>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mUpgrade != null) {
                            mUpgrade.destroy();
                        }
                        FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 4, System.currentTimeMillis());
                    }

                    @Override
                    public void onNext(Upgrade upgradeHandler) {
                        // An error number of 0 or 3001 leaves the status as it is, any other value
                        // writes status 4, and the handler is destroyed in every case.
                        if (upgradeHandler.getErrorNo() != 0) {
                            if (upgradeHandler.getErrorNo() != 3001) {
                                FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 4, System.currentTimeMillis());
                            }
                        }
                        if (mUpgrade != null) {
                            mUpgrade.destroy();
                        }
                    }
                });
            }
            LogUtil.e("CHECKROM", "手机到设备升级 ------手机传输固件至设备 传输进度 完成 " + total + "totalSize : " + count);
        }

    }

    @Override
    public void onFailed() {
        LogUtil.e(TAG, "onFailed callback ");
        if (mUpgrade != null) {
            mUpgrade.destroy();
        }
        FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 4, System.currentTimeMillis());
    }
}
