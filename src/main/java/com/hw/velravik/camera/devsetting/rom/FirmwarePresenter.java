/*
 * Checks one device's firmware and hands the device and Wi-Fi firmware info to a FirmwareView on
 * the main thread. It also runs a progress counter that ticks once a second on a main-looper
 * Handler and caps at 99. The counter is saved to the "updateProress" preferences on every tick,
 * so a later startProgress resumes from the saved value. startProgress begins the ticking and
 * stopProgress clears the flag so the next tick is dropped and the chain ends.
 */
package com.hw.velravik.camera.devsetting.rom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import base.module.BaseApplication;

import com.velravik.firmupgrade.checker.FirmwaveChecker;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.helper.FirmwaveHelper;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FirmwarePresenter {
    private FirmwareView view;
    public FirmwarePresenter(FirmwareView view) {
        this.view = view;
    }
    /**
     * Checks a one-element list holding deviceId, for the current account, with the upgrade type
     * derived from the device id and a true flag. Results are observed on the main thread so the
     * view callback can touch UI.
     */
    public void checkFirmware(final String deviceId){
        FirmwaveChecker.checkFirmwave(BaseApplication.mContext, UserCache.getCache().getUser().getAccountName(), Arrays.asList(deviceId),
                UpgradeTypeUtil.getUpgradeType(deviceId),  true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DevFirmwaveInfo>>() {
                               @Override
                               public void call(List<DevFirmwaveInfo> devFirmwaveInfos) {
                                   // Skips the report when no view was passed to the constructor.
                                   if(view!=null){
                                       // Info is read back from FirmwaveHelper by type after the
                                       // check, not taken from the emitted list: type 1 is passed
                                       // as the device firmware, type 0 as the Wi-Fi firmware.
                                       DevFirmwaveInfo deviceFirm = FirmwaveHelper.getDevFirmwaveInfoByType(BaseApplication.mContext, UserCache.getCache().getUser().getAccountName(),
                                               deviceId, 1);
                                       DevFirmwaveInfo wifiFirm = FirmwaveHelper.getDevFirmwaveInfoByType(BaseApplication.mContext, UserCache.getCache().getUser().getAccountName(),
                                               deviceId, 0);
                                       view.onFirmwaveInfo(deviceFirm,wifiFirm);

                                   }

                               }
                           }
                        ,new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Failures are only logged, and the view gets no callback for
                                // them.
                                LogUtil.e("NEWFIRM", "throwable " + throwable.getMessage());
                            }
                        });
    }
    /**
     * Gates the handler: a tick that arrives while this is false is ignored and posts nothing,
     * which ends the tick chain.
     */
    private boolean isProgressing;
     /**
      * Last progress value reported, from 0 up to 100 internally, but never shown above 99.
      */
     int count;
    /**
     * Bound to the main looper, so onProgress and the re-posting run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what ==0 && isProgressing) {
                count++;
                // Each tick adds one and re-posts itself a second later. Starting from 0, the view
                // sees 99 after 99 ticks; the next tick makes count 100, reports 99 again and
                // stops posting, so the display holds at 99.
                if (count <= 99) {
                    if (view != null) {
                        view.onProgress(count);
                    }
                    // Saved on every tick so that a later startProgress can resume from here.
                    BaseApplication.mContext.getSharedPreferences("updateProress", 0)
                            .edit().putInt("progress", count).apply();
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    if (view != null) {
                        view.onProgress(99);
                    }
                    BaseApplication.mContext.getSharedPreferences("updateProress", 0)
                            .edit().putInt("progress", 99).apply();

                }
            }
        }
    };

    public boolean isProgressing() {
        return isProgressing;
    }

    /**
     * Resumes from the saved value; the first tick comes one second after the call.
     */
    public void startProgress(){
        isProgressing = true;
        count = BaseApplication.mContext.getSharedPreferences("updateProress", 0)
                .getInt("progress",0);
        // A saved value strictly between 0 and 88 jumps ahead by 10: saved 40 becomes 50, and the
        // first tick shows 51. Saved 0 and saved values of 88 to 99 are left unchanged.
        if(count >0 && count <88)
        {
            count = count+10;
        }
        handler.sendEmptyMessageDelayed(0, 1000);

    }

    /**
     * Only clears the flag; the pending message is dropped when it arrives. The saved progress is
     * kept, so the next start resumes from it.
     */
    public void stopProgress(){
        isProgressing = false;
    }

}
