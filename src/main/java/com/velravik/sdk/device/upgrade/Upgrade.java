/*
 * Wraps one upgrade session around a DeviceManager: listeners are registered on the manager, and
 * each control step calls a native manager method and returns the result as an Observable of this
 * same object. start turns a code it does not accept into an error. pause, restore, cancel and
 * confirmUpgrade always emit this object and leave the native code in errorNo. The manager must be
 * set before any of these calls.
 */
package com.velravik.sdk.device.upgrade;

import com.velravik.sdk.device.DeviceManager;
import com.velravik.sdk.device.util.LogTool;

import rx.Observable;
import rx.functions.Func1;

/**
 * Description: 升级操作类
 */
public class Upgrade {

    /**
     * 错误码
     */
    private int errorNo;
    /**
     * 设备id
     */
    private String deviceId;
    /**
     * 升级的时间
     */
    private long upgradeTime;


    public void setErrorNo(int errorNo) {
        this.errorNo = errorNo;
    }

    private Upgrade() {
    }

    /**
     * Used by every control method; setDeviceManager and setManager both assign it.
     */
    private DeviceManager manager;

    public void setDeviceManager(DeviceManager manager) {
        this.manager = manager;
    }


    /**
     * 设置下载升级包的监听
     * @param onProgressListener
     */
    public void setOnProgressListener(OnProgressListener onProgressListener){
        manager.registerUpgradeProgressListener(onProgressListener);
    }

    /**
     * 设置下载升级包过程中发生错误的监听
     * @param onUpgradeFailedListener
     */
    public void setOnUpgradeFailedListener(OnUpgradeFailedListener onUpgradeFailedListener){
        manager.registerUpgradeFailedListener(onUpgradeFailedListener);
    }

    public long getUpgradeTime() {
        return upgradeTime;
    }

    /**
     * 开始升级
     * @return
     */

    public Observable<Upgrade> start() {
        // Observable.just takes an already computed value, so the native start runs when start()
        // is called, not on subscription, and subscribing twice does not start twice.
        return Observable.just(manager.native_startUpgrade(0))
                .flatMap(new Func1<Integer, Observable<Upgrade>>() {
                    @Override
                    public Observable<Upgrade> call(Integer integer) {
                        LogTool.e("Firmware","native_startUpgrade == "+integer);
                        // Codes 0 and 9502 both emit this object; any other code, e.g. 5, becomes
                        // an error whose message is "5".
                        if(integer == 0 || integer == 9502){
                            LogTool.e("CHECKROM","integer"+integer);

                            return Observable.just(Upgrade.this);
                        } else{
                            return Observable.error(new Throwable("" + integer));
                        }
                    }
                })
                ;
    }

    /**
     * 暂停升级
     * @return
     */
    public Observable<Upgrade> pause() {
        // As in start, the native call runs immediately; help never fails, so callers read
        // getErrorNo to learn the outcome.
        return help(Observable.just(manager.native_pauseUpgrade(0)));
    }

    /**
     * 开始恢复升级
     * @return
     */
    public Observable<Upgrade> restore(){
        return help(Observable.just(manager.native_restoreUpgrade(0)));
    }

    /**
     * 取消升级
     * @return
     */
    public Observable<Upgrade> cancel(){
        return help(Observable.just(manager.native_cancelUpgrade(0)));
    }

    /**
     * 确认升级
     * @return
     */
    public Observable<Upgrade> confirmUpgrade(){
        return help(Observable.just(manager.native_confirmUpgrade(0,this)));
    }

    public void destroy() {
        manager.native_destroyUpgrade(0);
    }

    public int getErrorNo() {
        return errorNo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Stores the emitted code in errorNo and re-emits this object, so a nonzero code never reaches
     * onError.
     */
    private Observable<Upgrade> help(Observable<Integer> observable) {
        return observable.flatMap(new Func1<Integer, Observable<Upgrade>>() {
            @Override
            public Observable<Upgrade> call(Integer integer) {
                Upgrade.this.errorNo = integer;
                return Observable.just(Upgrade.this);
            }
        });
    }

    public void setManager(DeviceManager deviceManager) {
        manager = deviceManager;
    }
}
