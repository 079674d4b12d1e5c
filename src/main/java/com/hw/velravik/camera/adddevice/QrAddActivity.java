/*
 * Shows a QR code packing the Wi-Fi credentials and a check code for a camera to scan, then
 * follows that device until it comes online. Intent extras from startActivity are read in
 * onCreate, packed into a Base64 payload by generateQrCode, and drawn once the image view has a
 * size. While the screen is resumed, the search presenter looks for the device by check code; a
 * found id starts the online check, and an online device leads to AddDeviceActivity. An expired
 * check code triggers a fresh airlink request, whose result rebuilds the code and restarts the
 * search.
 */
package com.hw.velravik.camera.adddevice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewTreeObserver;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.platform.response.v5.airlink.GetSerialWifiInfoResponse;
import com.velravik.sdk.platform.result.v5.airlink.GetSerialWifiInfoResult;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.adddevice.constant.AddDevMethod;
import com.hw.velravik.camera.adddevice.constant.DeviceCategory;
import com.hw.velravik.camera.adddevice.entity.WifiInfoEntity;
import com.hw.velravik.camera.adddevice.presenter.AirLinkPresenterImpl;
import com.hw.velravik.camera.adddevice.presenter.CheckDevOnlinePresenterImpl;
import com.hw.velravik.camera.adddevice.presenter.ICheckDevOnlinePresenter;
import com.hw.velravik.camera.adddevice.presenter.QrSearchDevPresenter;
import com.hw.velravik.camera.adddevice.util.DevInfoEntityCache;
import com.hw.velravik.camera.adddevice.view.IAirlinkView;
import com.hw.velravik.camera.adddevice.view.ICheckDevOnlineView;
import com.hw.velravik.camera.adddevice.view.IQrSearchDevView;
import com.hw.velravik.camera.tip.InfoDialog;
import com.hw.velravik.camera.utils.QRCreateUtil;
import com.hw.velravik.camera.widgets.QrAddTipDialog;
import com.hw.velravik.camera.widgets.SimpleToolbar;
import com.hw.velravik.camera.widgets.SquareImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

/**
 * 二维码配网界面
 *
 */
public class QrAddActivity extends BaseActivity implements IQrSearchDevView,
        ICheckDevOnlineView,IAirlinkView {
    /**
     * Square view that shows the generated QR bitmap; its width is used for both sides of the
     * bitmap.
     */
    @BindView(R.id.iv_qr_add)
    SquareImageView iv;

    /**
     * Kept after initDatas so an expired check code can be replaced by requesting airlink info for
     * the same network.
     */
    private WifiInfoEntity mWifiInfo;
    private String mDevId;
    /**
     * Written into the QR payload and used as the search key; replaced when
     * onGetAirlinkConfigInfoSuccess delivers a new one.
     */
    private String mCheckCode;
    /**
     * This default is overwritten in initDatas by the intent extra, which gives null if the caller
     * passed no category.
     */
    private DeviceCategory mDevCategory = DeviceCategory.CV70;

    private QrSearchDevPresenter qrSearchDevPresenter;
    /**
     * Created only once a device id is found, so it stays null until then, which is why onPause
     * checks it.
     */
    private ICheckDevOnlinePresenter mCheckOnlinePrestener;
    private AirLinkPresenterImpl airLinkPresenter;


    /**
     * The extra keys here must match the ones read in initDatas; wifiInfo and checkCode must not
     * be null, because initDatas and generateQrCode call methods on them.
     */
    public static void startActivity(Context context, WifiInfoEntity wifiInfo, String checkCode,
                                     DeviceCategory category, String deviceId) {
        Intent intent = new Intent(context, QrAddActivity.class);
        intent.putExtra("wifiInfo", wifiInfo);
        intent.putExtra("checkCode", checkCode);
        intent.putExtra("deviceCategory", category);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initDatas must run before the layout listener fires, because the listener draws mQrStr.
        initDatas();
        initToolbar();
        // The view's width is zero until the first layout pass, so drawing waits for it; the
        // listener removes itself so this path draws the code only once.
        this.iv.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        QrAddActivity.this.iv.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        Bitmap bm = QRCreateUtil.CreateQRImage(mQrStr,
                                iv.getWidth(), iv.getWidth());
                        iv.setImageBitmap(bm);
                    }
                });
    }



    /**
     * SSID and password are read once from the intent; a refreshed check code is combined with
     * these same values.
     */
    private String mSsid;
    private String mPwd;
    private String mQrStr;

    private void initDatas() {
        mWifiInfo = (WifiInfoEntity) getIntent().getSerializableExtra("wifiInfo");
        mSsid = mWifiInfo.getSsid();
        mPwd = mWifiInfo.getPassword();
        mCheckCode = getIntent().getStringExtra("checkCode");
        mDevId =  getIntent().getStringExtra("deviceId");
        mDevCategory=(DeviceCategory) getIntent().getSerializableExtra("deviceCategory");
        mQrStr = generateQrCode();

        // The airlink presenter is bound to this view here so its callbacks reach
        // onGetAirlinkConfigInfoSuccess and onGetAirlinkConfigInfoFailed.
        qrSearchDevPresenter = new QrSearchDevPresenter(this);
        airLinkPresenter=new AirLinkPresenterImpl();
        airLinkPresenter.bindAirLinkView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_add;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The search restarts on every resume, pairing with the stop in onPause, and the device
        // info cache is emptied each time.
        qrSearchDevPresenter.queryDeviceIdInTargetWifi(mCheckCode);
        DevInfoEntityCache.getInstance().clear();
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.qr_scan_add), Color.parseColor("#000000"));
        mToolbar.setDividerVisible(true);
        mToolbar.setRightIcon(R.drawable.help);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int which, View view) {
                // The left icon closes the screen; the right icon opens help with canReAdd false,
                // so no re-add action appears there.
                if (which == SimpleToolbar.ACTION_LEFT_ICON) {
                    finish();
                } else if (which == SimpleToolbar.ACTION_RIGHT_ICON) {
                    QuestionActivity.startActivity(QrAddActivity.this, false,
                            mDevCategory);
                }
            }
        });
    }

    @OnClick(R.id.btn_scan_ok)
    public void onClickScanSuccess() {
        // The result wraps a newly built response with no data from a server; only its check code
        // is filled in before it is passed to ConnectDevActivity.
        GetSerialWifiInfoResponse getSerialWifiInfoResponse=new GetSerialWifiInfoResponse();
        GetSerialWifiInfoResult result=new GetSerialWifiInfoResult(getSerialWifiInfoResponse);
        result.checkCode = mCheckCode;
        ConnectDevActivity.startActivity(this,result,mCheckCode, mDevId,
                AddDevMethod.QR_CODE_ADD, mDevCategory);
    }

    @OnClick(R.id.qr_add_tip)
    public void onClickAddTip(){
        new QrAddTipDialog(this, R.style.transparent_dialog,mDevCategory).show();
    }

    /**
     * Fixed fields written into every payload after the Wi-Fi data; the link bit code is parsed as
     * binary into one byte, the others are copied as string bytes.
     */
    private String mIsolationCode = "G132D5";
    private String mProductCode = "113G52";
    private String mLinkBitCode = "00000100";
    private String mBitVersion = "00000001";

    /**
     * Payload body order: type byte 1, then length-prefixed SSID, password, check code and
     * version, a one-byte list with length 1, then length-prefixed isolation and product codes.
     * Each length is the getBytes count cast to a byte, so a 200-byte password is stored as 0xC8
     * and a length over 255 keeps only its low eight bits.
     */
    private String generateQrCode() {
        final byte[] wdataarray = mCheckCode.getBytes();
        final byte[] wdatalen = {(byte) wdataarray.length};
        final byte[] pwdarray = mPwd.getBytes();
        final byte[] pwdlen = {(byte) pwdarray.length};
        final byte[] ssidarray = mSsid.getBytes();
        final byte[] ssidlen = {(byte) ssidarray.length};
        final byte[] wifitype = {(byte) 1};
        final byte[] devarray = mIsolationCode.getBytes();
        final byte[] devlen = {(byte) devarray.length};
        final byte[] prdarray = mProductCode.getBytes();
        final byte[] prdlen = {(byte) prdarray.length};
        final byte[] prdlistarray = {(byte) binaryToDecimal(mLinkBitCode)};
        final byte[] prdlistlen = {(byte) 1};
        final byte[] verarray = mBitVersion.getBytes();
        final byte[] verlen = {(byte) verarray.length};
        // Example: SSID "ab" (2 bytes), password "1234" (4) and check code "xyz" (3) give 1+1+2
        // +1+4 +1+3 +1+8 +1+1 +1+6 +1+6 = 38.
        final int totallen = wifitype.length + ssidlen.length + ssidarray.length + pwdlen.length
                + pwdarray.length + wdatalen.length + wdataarray.length
                + verlen.length + verarray.length + prdlistlen.length
                + prdlistarray.length + devlen.length + devarray.length + prdlen.length + prdarray.length;
        byte[] temp = new byte[totallen];

        // Each copy's offset is the sum of the lengths of every earlier piece; the first two are
        // written as 1 and 2 because the type and SSID length are one byte each, so adding or
        // moving a field means updating every later offset.
        System.arraycopy(wifitype, 0, temp, 0, wifitype.length);
        System.arraycopy(ssidlen, 0, temp, 1, ssidlen.length);
        System.arraycopy(ssidarray, 0, temp, 2, ssidarray.length);
        System.arraycopy(pwdlen, 0, temp, wifitype.length + ssidlen.length + ssidarray.length,
                pwdlen.length);
        System.arraycopy(pwdarray, 0, temp,
                (wifitype.length + ssidlen.length + ssidarray.length + pwdlen.length),
                pwdarray.length);
        System.arraycopy(wdatalen, 0, temp, (wifitype.length + ssidlen.length + ssidarray.length
                + pwdlen.length + pwdarray.length), wdatalen.length);
        System.arraycopy(wdataarray, 0, temp,
                (wifitype.length + ssidlen.length + ssidarray.length + pwdlen.length + pwdarray.length
                        + wdatalen.length),
                wdataarray.length);
        System.arraycopy(verlen, 0, temp, (wifitype.length + ssidlen.length + ssidarray.length
                        + pwdlen.length + pwdarray.length + wdatalen.length + wdataarray.length),
                verlen.length);
        System.arraycopy(verarray, 0, temp, wifitype.length + ssidlen.length + ssidarray.length
                        + pwdlen.length + pwdarray.length + wdatalen.length + wdataarray.length + verlen.length,
                verarray.length);
        System.arraycopy(prdlistlen, 0, temp,
                wifitype.length + ssidlen.length + ssidarray.length + pwdlen.length + pwdarray.length
                        + wdatalen.length + wdataarray.length + verlen.length + verarray.length,
                prdlistlen.length);
        System.arraycopy(prdlistarray, 0, temp,
                wifitype.length + ssidlen.length + ssidarray.length + pwdlen.length + pwdarray.length
                        + wdatalen.length + wdataarray.length + verlen.length + verarray.length
                        + prdlistlen.length, prdlistarray.length);
        System.arraycopy(devlen, 0, temp,
                wifitype.length + ssidlen.length + ssidarray.length + pwdlen.length + pwdarray.length
                        + wdatalen.length + wdataarray.length + verlen.length + verarray.length
                        + prdlistlen.length + prdlistarray.length, devlen.length);
        System.arraycopy(devarray, 0, temp,
                wifitype.length + ssidlen.length + ssidarray.length + pwdlen.length + pwdarray.length
                        + wdatalen.length + wdataarray.length + verlen.length + verarray.length
                        + prdlistlen.length + prdlistarray.length + devlen.length, devarray.length);
        System.arraycopy(prdlen, 0, temp,
                wifitype.length + ssidlen.length + ssidarray.length + pwdlen.length + pwdarray.length
                        + wdatalen.length + wdataarray.length + verlen.length + verarray.length
                        + prdlistlen.length + prdlistarray.length + devlen.length + devarray.length,
                prdlen.length);
        System.arraycopy(prdarray, 0, temp,
                wifitype.length + ssidlen.length + ssidarray.length + pwdlen.length + pwdarray.length
                        + wdatalen.length + wdataarray.length + verlen.length + verarray.length
                        + prdlistlen.length + prdlistarray.length + devlen.length + devarray.length
                        + prdlen.length,
                prdarray.length);

        //crc32
        long num = 0;
        CRC32 checknum;
        int len = 4;

        // The CRC32 runs over the body only; longToByte8 is big-endian, so bytes 4 to 7 of its
        // result hold the low 32 bits, where a CRC32 value fits.
        checknum = new CRC32();
        checknum.update(temp);
        num = checknum.getValue();
        byte[] number = longToByte8(num);
        byte[] ret = new byte[len];
        System.arraycopy(number, 4, ret, 0, len);

        ret[0] = 0;
        ret[1] = 0;
        ret[2] = 0;
        ret[3] = 0;

        // The leading byte counts the whole output including itself: with totallen 38 it is 4 + 38
        // + 1 = 43, the same as tempValue's length, and past 127 it wraps like the other length
        // bytes.
        final byte[] remarr = {(byte) (ret.length + totallen + 1)};
        byte[] tempValue = new byte[1 + ret.length + totallen];
        System.arraycopy(remarr, 0, tempValue, 0, remarr.length);
        System.arraycopy(ret, 0, tempValue, remarr.length, ret.length);
        System.arraycopy(temp, 0, tempValue, remarr.length + ret.length, temp.length);

        // Base64.DEFAULT breaks lines every 76 characters and ends with a newline, so those
        // characters are part of the string handed to the QR generator.
        String resule = Base64.encodeToString(tempValue, Base64.DEFAULT);
        return resule;
    }

    /**
     * Splits a long into eight bytes, most significant first: 0x11223344 gives 00 00 00 00 11 22
     * 33 44.
     */
    public static byte[] longToByte8(long number) {
        byte[] b = new byte[8];
        for (int i = 0; i < b.length; i++) {
            // 高位在前
            b[i] = (byte) (number >>> (7 - i) * 8 & 0xff);
        }
        return b;
    }

    /**
     * Gives each of the first eight characters a bit weight by position, 128 at index 0 down to 1
     * at index 7, so shorter input is read as left-aligned: "101" gives 128 + 32 = 160, not 5.
     * Characters after the eighth add nothing, any other digit is multiplied as-is, and a
     * non-digit makes parseInt throw NumberFormatException.
     */
    private static int binaryToDecimal(String binary) {
        int answer = 0;
        char[] cArr = binary.toCharArray();
        Map<Integer, Integer> part = new HashMap<Integer, Integer>();
        for (int i = 0; i < cArr.length; i++) {
            part.put(i, Integer.parseInt(String.valueOf(cArr[i])));
        }
        for (int j = 0; j < cArr.length; j++) {
            int tempVal = part.get(j);
            if (j == 7) {
                answer = answer + tempVal;
            }
            if (j == 6) {
                answer = answer + tempVal * 2;
            }
            if (j == 5) {
                answer = answer + tempVal * 2 * 2;
            }
            if (j == 4) {
                answer = answer + tempVal * 2 * 2 * 2;
            }
            if (j == 3) {
                answer = answer + tempVal * 2 * 2 * 2 * 2;
            }
            if (j == 2) {
                answer = answer + tempVal * 2 * 2 * 2 * 2 * 2;
            }
            if (j == 1) {
                answer = answer + tempVal * 2 * 2 * 2 * 2 * 2 * 2;
            }
            if (j == 0) {
                answer = answer + tempVal * 2 * 2 * 2 * 2 * 2 * 2 * 2;
            }
        }
        return answer;
    }

    @Override
    public void onSearchDevSuccess(String deviceId) {
        // The found id goes to a new online-check presenter, which reports back through the
        // ICheckDevOnlineView methods below.
        mCheckOnlinePrestener = new CheckDevOnlinePresenterImpl(this,this,deviceId);
        mCheckOnlinePrestener.startCheckOnlineStatus(deviceId,false);
    }

    @Override
    public void onCheckCodeOutdate() {
        // The dialog has only a confirm button; pressing it requests new airlink info for the
        // stored network, and its success callback redraws the code.
        InfoDialog.create(this).setInfoTitle(R.string.notice)
                .setInfoMessage(R.string.qr_outtime)
                .hasButtonCancel(false)
                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(InfoDialog dialog, final View btn, InfoDialog.BUTTON which) {
                        //新的二维码
                        airLinkPresenter.getAirLinkConfigInfo(mWifiInfo);
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onDevOnlineProgress(int percent) {
    }

    @Override
    public void onDevIsOnline(String deviceId) {
        // Polling is stopped before leaving for AddDeviceActivity so no further online callbacks
        // reach this screen.
        mCheckOnlinePrestener.stopCheckOnlineStatus();
        AddDeviceActivity.startActivity(this,deviceId);
    }

    @Override
    public void onDevOnlineFailed(String deviceId) {
        mCheckOnlinePrestener.stopCheckOnlineStatus();
    }

    /**********************************IAirlinkView*****************/
    @Override
    public void onGetAirlinkConfigInfoFailed() {

    }

    @Override
    public void onGetAirlinkConfigInfoSuccess(GetSerialWifiInfoResult result) {
        // The view already has its width here because the first draw waited for layout; after
        // redrawing, the search restarts with the new check code.
        mCheckCode = result.getCheckCode();
        mQrStr = generateQrCode();
        Bitmap bm = QRCreateUtil.CreateQRImage(mQrStr, iv.getWidth(),
                iv.getWidth());
        iv.setImageBitmap(bm);
        qrSearchDevPresenter.queryDeviceIdInTargetWifi(mCheckCode);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both background loops stop while the screen is hidden; the online check needs a null
        // guard because it exists only after a device was found.
        qrSearchDevPresenter.stopQueryDeviceIdInTargetWifi();
        if(mCheckOnlinePrestener != null) {
            mCheckOnlinePrestener.stopCheckOnlineStatus();
        }
    }
}
