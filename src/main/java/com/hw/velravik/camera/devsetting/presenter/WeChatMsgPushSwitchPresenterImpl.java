/*
 * Implements the WeChat push operations for one device by calling the SDK push status service and
 * passing each outcome to WeChatMsgPushView. Every request is subscribed on a new thread and
 * observed on the Android main thread, so view callbacks run on the UI thread. Success and failure
 * each map to one view callback. The QR request also renders the returned URL into a bitmap before
 * handing it over.
 */
package com.hw.velravik.camera.devsetting.presenter;

import android.graphics.Bitmap;

import base.module.BaseApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.v5.push.CheckBindWechatPushResult;
import com.velravik.sdk.platform.result.v5.push.GetPushWechatQrCodeResult;
import com.velravik.sdk.platform.result.v5.push.GetWechatMsgPushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.SetWechatMsgPushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.UnbindWechatPushResult;
import com.hw.velravik.camera.devsetting.view.WeChatMsgPushView;
import com.hw.velravik.camera.utils.DisplayUtil;
import com.qr.encoder.QRCode;

import java.io.IOException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WeChatMsgPushSwitchPresenterImpl implements WeChatMsgPushSwitchPresenter {

    private WeChatMsgPushView weChatMsgPushView;

    public WeChatMsgPushSwitchPresenterImpl(WeChatMsgPushView weChatMsgPushView) {
        this.weChatMsgPushView = weChatMsgPushView;
    }

    /**
     * Passes the server's isPushMsg flag on success. On failure it passes the error message
     * through the same error callback that setWChatMsgPushSwitch uses.
     */
    @Override
    public void getWChatMsgPushSwitch(String deviceId) {
        Velravik.get().getPushStatusService().getWechatMsgPushSwitch(101, deviceId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetWechatMsgPushSwitchResult>() {
                    @Override
                    public void call(GetWechatMsgPushSwitchResult getWechatMsgPushSwitchResult) {
                        weChatMsgPushView.getWeChatMsgPushSwitchRsp(getWechatMsgPushSwitchResult.isPushMsg());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        weChatMsgPushView.weChatMsgPushSwitchError(throwable.getMessage());
                    }
                });
    }

    /**
     * On success the view receives the requested value of on, not a value read from the result.
     */
    @Override
    public void setWChatMsgPushSwitch(String deviceId, final boolean on) {
        Velravik.get().getPushStatusService().setWechatMsgPushSwitch(1, deviceId, on)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetWechatMsgPushSwitchResult>() {
                    @Override
                    public void call(SetWechatMsgPushSwitchResult setWechatMsgPushSwitchResult) {
                        weChatMsgPushView.setWeChatMsgPushSwitchRsp(on);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        weChatMsgPushView.weChatMsgPushSwitchError(throwable.getMessage());
                    }
                });
    }

    /**
     * A failed check is reported through the same callback as not bound, with an empty WeChat
     * name.
     */
    @Override
    public void checkBindWechatPush(String deviceId) {
        Velravik.get().getPushStatusService().checkBindWechatPush(1001, deviceId).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CheckBindWechatPushResult>() {
                    @Override
                    public void call(CheckBindWechatPushResult checkBindWechatPushResult) {
                        weChatMsgPushView.onCheckBindWechat(checkBindWechatPushResult.isBinded(),checkBindWechatPushResult.getWechatName());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        weChatMsgPushView.onCheckBindWechat(false,"");
                    }
                });
    }

    @Override
    public void unBindWechatPush(String deviceId) {
        // Only success or failure is reported; the result object is not read.
        Velravik.get().getPushStatusService().unBindWechatPush(1001, deviceId).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UnbindWechatPushResult>() {
                    @Override
                    public void call(UnbindWechatPushResult unbindWechatPushResult) {
                        weChatMsgPushView.onUnBindWechatSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        weChatMsgPushView.onUnBindWechatFailure();
                    }
                });
    }

    /**
     * The QR image is square, 180 dp on each side converted to pixels for the current display. It
     * is built on the main thread inside the success callback and passed with the WeChat name.
     */
    @Override
    public void getPushWechatQrCode(String deviceId) {
        Velravik.get().getPushStatusService().getPushWechatQrCode(1002, deviceId).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetPushWechatQrCodeResult>() {
                    @Override
                    public void call(GetPushWechatQrCodeResult getPushWechatQrCodeResult) {
                        int qrWidth = DisplayUtil.dp2px(BaseApplication.mContext, 180);
                        int qrHeight = qrWidth;
                        Bitmap wechatQrbitMap = createQRImage(getPushWechatQrCodeResult.getQrCodeUrl(), qrWidth, qrHeight);
                        weChatMsgPushView.onPushWechatQrSuccess(getPushWechatQrCodeResult.getWechatName(), wechatQrbitMap);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        weChatMsgPushView.onPushWechatQrFailure();
                    }
                });
    }

    /**
     * 生成二维码
     */
    private Bitmap createQRImage(String content, final int width, final int height) {
        // Builds the smallest QR code that holds the content and renders it with createImage(1,
        // 1). It then scales the image to width by height with filtering off, which keeps module
        // edges hard rather than blended. If rendering throws IOException, the stack trace is
        // printed and null is returned.
        Bitmap bitmap = null;
        final QRCode qrCode = QRCode.getMinimumQRCode(content, 1);
        qrCode.make();
        try {
            bitmap = Bitmap.createScaledBitmap(qrCode.createImage(1, 1), width, height, false);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }


}
