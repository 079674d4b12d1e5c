/*
 * Sends a network diagnosis setup to a device and then polls the device's diagnosis status,
 * passing each result or error to a NetWorkCheckView. setNetCheckConfig reads the server host,
 * port and auth key from the upload test URL and sends them as a command, ignoring the reply.
 * startCheckNetWorkThread calls getCheckNetWorkStatus once a second until stopCheckWorkThread
 * cancels the stored subscription. When a status request fails, the view gets the error text and
 * the platform is asked whether the device is online. The view is told only if the device is
 * offline.
 */
package com.hw.velravik.camera.devsetting.netcheck.presenter;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetNetWorkDiagnosisStatusRequest;
import com.velravik.sdk.device.service.request.NetworkDiagnosisRequest;
import com.velravik.sdk.device.service.response.GetNetWorkDiagnosisStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.LogUtil;
import com.hw.velravik.camera.devsetting.netcheck.view.NetWorkCheckView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NetCheckPresenterImpl implements NetCheckPresenter {
    /**
     * Set once in the constructor; every callback below reaches it on the Android main thread.
     */
    private NetWorkCheckView netWorkCheckView;
    /**
     * Polling subscription from the latest startCheckNetWorkThread call; stopCheckWorkThread
     * cancels only this one, so a second start without a stop leaves the earlier timer running.
     */
    private Subscription mProgressSubscrip;
    public NetCheckPresenterImpl(NetWorkCheckView netWorkCheckView) {
        this.netWorkCheckView = netWorkCheckView;
    }


    @Override
    public void setNetCheckConfig(String uuid, String downTestUrl, String uploadTestUrl) {
        // A null or empty upload URL sends no command at all, so the device keeps whatever
        // configuration it had.
        if (TextUtils.isEmpty(uploadTestUrl)){
            return ;
        }

        String srv_ipaddr = null;
        int port = 0;
        // Starts empty so that when no auth key is found the signature sizes below are sent as 0.
        byte[] sig = new byte[0];

        // 解析 scheme://host:port/...auth_key=xxx
        String[] schemeParts = uploadTestUrl.split("://");
        if (schemeParts != null && schemeParts.length > 1) {
            String[] hostParts = schemeParts[1].split(":");
            if (hostParts != null && hostParts.length > 1) {
                srv_ipaddr = hostParts[0];
                String[] pathParts = hostParts[1].split("/");
                if (pathParts != null && pathParts.length > 1) {
                    port = Integer.valueOf(pathParts[0]);

                    String[] keyParts = pathParts[pathParts.length - 1].split("auth_key=");
                    if (keyParts != null && keyParts.length > 1) {
                        sig = keyParts[1].getBytes();
                    }
                }

            }
        }

        //发送配置
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(uuid).getCmdDeviceInfo();
        // Channel is fixed at 1. The backup server gets the same host, port and signature as the
        // primary, and one port serves for both TCP and UDP.
        NetworkDiagnosisRequest networkDiagnosisRequest = new NetworkDiagnosisRequest();
        networkDiagnosisRequest.setCh_no(1);
        networkDiagnosisRequest.setSrv_ipaddr(srv_ipaddr);
        networkDiagnosisRequest.setSrv_tcp_port(port);
        networkDiagnosisRequest.setSrv_udp_port(port);
        networkDiagnosisRequest.setSrv_bak_ipaddr(srv_ipaddr);
        networkDiagnosisRequest.setSrv_bak_tcp_port(port);
        networkDiagnosisRequest.setSrv_bak_udp_port(port);
        networkDiagnosisRequest.setSrv_signature_bytes(sig);
        networkDiagnosisRequest.setSrv_signature_size(sig.length);
        networkDiagnosisRequest.setSrv_bak_signature_bytes(sig);
        networkDiagnosisRequest.setSrv_bak_signature_size(sig.length);
        // Runs on a new thread with empty handlers, so neither success nor failure reaches the
        // view.
        Velravik.get().getDeviceSdk().command().networkDiagnosis(cmdDeviceInfo, networkDiagnosisRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }

    @Override
    public void getCheckNetWorkStatus(final String deviceId) {
        // Each call builds a fresh request from the cached device and sends it on a new thread.
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(deviceId).getCmdDeviceInfo();
        //通道号，固定为1
        GetNetWorkDiagnosisStatusRequest getNetWorkDiagnosisStatusRequest = new GetNetWorkDiagnosisStatusRequest();
        getNetWorkDiagnosisStatusRequest.setCh_no(1);
        Velravik.get().getDeviceSdk().command().getNetworkDiagnosisStatus(cmdDeviceInfo,getNetWorkDiagnosisStatusRequest)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetNetWorkDiagnosisStatusResponse>() {
            @Override
            public void call(GetNetWorkDiagnosisStatusResponse getNetWorkDiagnosisStatusResponse) {
                netWorkCheckView.onGetNetWorkDiagnosisStatus(getNetWorkDiagnosisStatusResponse);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Platform errors show their description; any other throwable shows its toString
                // text.
                if (throwable instanceof PlatformApiError){
                    netWorkCheckView.networkError(((PlatformApiError) throwable).getErrorDescription());
                }else {
                    netWorkCheckView.networkError(throwable.toString());
                }
                // Each failed poll triggers its own online check, so a device that stays down is
                // checked once per second.
                checkDeviceIsOnline(deviceId);
            }
        });
    }


    private void checkDeviceIsOnline(final String uuid) {
        Velravik.get().getPlatformDeviceInfoService()
                .getDeviceAddedOnline(10001, Arrays.asList(uuid), 1, 1)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceAddedOnlineResultV4>() {
            @Override
            public void call(DeviceAddedOnlineResultV4 deviceAddedOnlineResultV4) {
                //获取设备信息
                DeviceAddedOnlineInfoV4 info = deviceAddedOnlineResultV4.getDeviceAddedOnlineInfoList().get(0);
                boolean isOffline = info.getOnlineType() == OnlineType.OFFLINE;
                // Null check on the view happens here only; the other callbacks use it directly.
                if (netWorkCheckView == null) {
                    return;
                }
                if (isOffline) {
                    netWorkCheckView.deviceOffline();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

    }


    @Override
    public void startCheckNetWorkThread(final String deviceId) {
        // First tick comes after one second, then every second. Each tick sends a new request
        // without waiting for the previous one, so replies may arrive out of order.
        mProgressSubscrip = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
            @Override
            public void call(Long atLong) {
                LogUtil.e("dwj", "getCheckeNetwork");
                getCheckNetWorkStatus(deviceId);//循环请求网络检测请求
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public void stopCheckWorkThread() {
        // Safe to call repeatedly or before any start; an unsubscribed or missing subscription is
        // skipped.
        if (mProgressSubscrip != null && !mProgressSubscrip.isUnsubscribed()) {
            mProgressSubscrip.unsubscribe();
        }
    }


}
