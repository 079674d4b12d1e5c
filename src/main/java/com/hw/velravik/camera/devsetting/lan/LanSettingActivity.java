/*
 * Screen for viewing and editing a device's LAN settings for the device id passed in the launching
 * Intent: IP mode, address, mask, gateway, DNS mode and servers, and HTTP port. It builds a
 * LanPresenterImpl over a LanModelImpl and asks it to load the settings on every onResume. The
 * onGet* callbacks fill the widgets, and the getters read them back when Save calls setNetwork.
 * The IP and DNS modes live in fields and are changed through single-choice dialogs; choosing DHCP
 * locks the related fields. Result toasts appear only while the screen is not paused.
 */
package com.hw.velravik.camera.devsetting.lan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.device.constant.DnsType;
import com.velravik.sdk.device.constant.IpType;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.lan.model.LanModelImpl;
import com.hw.velravik.camera.devsetting.lan.presenter.LanPresenter;
import com.hw.velravik.camera.devsetting.lan.presenter.LanPresenterImpl;
import com.hw.velravik.camera.utils.ToastUtil;
import com.hw.velravik.camera.widgets.SimpleToolbar;

/**
 * 设备设置网络
 */
public class LanSettingActivity extends BaseActivity implements LanView {

    /**
     * Left non-private because LanSettingActivity_ViewBinding assigns these fields directly. They
     * stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.velravik_setting_ip_type_tv)
    TextView iptypeTv;
    @BindView(R.id.velravik_setting_ip_address_tv)
    EditText ipaddrEt;
    @BindView(R.id.velravik_setting_subnet_mask_et)
    EditText subnetMaskEt;
    @BindView(R.id.velravik_setting_gateway_et)
    EditText gatewayEt;
    @BindView(R.id.velravik_setting_dns_conf_type_tv)
    TextView dnstypeTv;
    @BindView(R.id.velravik_setting_preferred_dns_et)
    EditText prefferdDnsEt;
    @BindView(R.id.velravik_setting_alternative_dns_et)
    EditText alternativeDnsEt;
    @BindView(R.id.velravik_setting_httpport_et)
    EditText portEt;

    /**
     * Prefixed with the class name so the extra cannot collide with other keys in the same Intent.
     */
    private static final String KEY_DEVICE_ID = LanSettingActivity.class.getName() + ".KEY_DEVICE_ID";

    private String mDeivceId;
    private LanPresenter mPresenter;
    /**
     * Both modes start as DHCP until onGetIpType and onGetDnsType report the device's actual
     * modes.
     */
    private IpType ipType = IpType.DHCP;
    private DnsType dnsType = DnsType.DHCP;


    /**
     * The only entry point that supplies the device id; loadIntent closes the screen if the id is
     * missing.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, LanSettingActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_lan_network;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the widget fields before anything that could touch them.
        ButterKnife.bind(this);
        // loadIntent may call finish(). Android then skips onResume for this instance, so
        // loadNetInfo is never called with a null id.
        loadIntent();
        mPresenter = new LanPresenterImpl(new LanModelImpl(), this);
        initToolbar();
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.network_info), Color.parseColor("#000000"));
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int which, View v) {
                // Only action 0 is handled, and it closes the screen.
                if (which == 0) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen reloads the device's values over any
        // unsaved edits.
        mPresenter.loadNetInfo(mDeivceId);
    }

    @OnClick(R.id.velravik_setting_ip_type_rl)
    void onClickIpType() {
        // The items are enum names, so index 0 is DHCP and 1 is MANUAL. Any mode other than DHCP
        // preselects MANUAL.
        String[] items = {IpType.DHCP.name(), IpType.MANUAL.name()};
        int checkItem = 0;
        if (ipType != IpType.DHCP) {
            checkItem = 1;
        }

        new AlertDialog.Builder(this)
                .setTitle("IP fwType")
                .setSingleChoiceItems(items, checkItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            ipType = IpType.DHCP;
                        } else if (which == 1) {
                            ipType = IpType.MANUAL;
                        }
                        // Routed through onGetIpType so the choice updates the label and field
                        // editability in the same way as a loaded value.
                        onGetIpType(ipType);
                    }
                })
                .create()
                .show();

    }

    @OnClick(R.id.velravik_setting_dns_conf_type_rl)
    void onClickDnsType() {
        // Same index mapping as the IP dialog: 0 is DHCP and 1 is MANUAL.
        String[] items = {DnsType.DHCP.name(), DnsType.MANUAL.name()};
        int checkItem = 0;
        if (dnsType != DnsType.DHCP) {
            checkItem = 1;
        }

        new AlertDialog.Builder(this)
                .setTitle("IP fwType")
                .setSingleChoiceItems(items, checkItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            dnsType = DnsType.DHCP;
                        } else if (which == 1) {
                            dnsType = DnsType.MANUAL;
                        }
                        // Routed through onGetDnsType so the DNS fields lock or unlock as they do
                        // for loaded values.
                        onGetDnsType(dnsType);
                    }
                })
                .create()
                .show();
    }

    @OnClick(R.id.velravik_setting_lan_setting_btn)
    void onClickOk() {
        // The presenter is given only the id; the values it sends come from this screen's getters.
        mPresenter.setNetwork(mDeivceId);
    }

    private void loadIntent() {
        Intent intent = getIntent();
        // A missing Intent, or a null or empty id, closes the screen instead of loading anything.
        if (intent == null) {
            finish();
        } else {
            String deviceId = intent.getStringExtra(KEY_DEVICE_ID);
            if (TextUtils.isEmpty(deviceId)) {
                finish();
            } else {
                mDeivceId = deviceId;
            }
        }
    }

    /**
     * Loading callbacks show nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onGetIpType(IpType ipType) {
        // The port is locked in every mode, so it keeps whatever value onGetHttpPort last set.
        setNotEditable(portEt);
        if (ipType == IpType.DHCP) {
            setNotEditable(ipaddrEt);
            setNotEditable(subnetMaskEt);
            setNotEditable(gatewayEt);
        } else {
            setEditable(ipaddrEt);
            setEditable(subnetMaskEt);
            setEditable(gatewayEt);
        }
        iptypeTv.setText(ipType.name());
        this.ipType = ipType;
    }

    /**
     * Focus in touch mode is set separately because setFocusable(true) alone does not restore it.
     */
    private void setEditable(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setEnabled(true);
    }

    private void setNotEditable(EditText editText) {
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setFocusableInTouchMode(false);
    }

    @Override
    public void onGetIpAddress(String ip) {
        ipaddrEt.setText(ip);
    }

    @Override
    public void onGetSubnetMask(String subnetMask) {
        subnetMaskEt.setText(subnetMask);
    }

    @Override
    public void onGetGateway(String gateway) {
        gatewayEt.setText(gateway);
    }

    @Override
    public void onGetDnsType(DnsType dnsType) {
        if (dnsType == DnsType.DHCP) {
            setNotEditable(prefferdDnsEt);
            setNotEditable(alternativeDnsEt);
        } else {
            setEditable(prefferdDnsEt);
            setEditable(alternativeDnsEt);
        }
        dnstypeTv.setText(dnsType.name());
        this.dnsType = dnsType;
    }

    @Override
    public void onGetPrefferdDns(String dns) {
        prefferdDnsEt.setText(dns);
    }

    @Override
    public void onGetAlternativeDns(String dns) {
        alternativeDnsEt.setText(dns);
    }

    @Override
    public void onGetHttpPort(int port) {
        // Appending the empty string converts the int to its decimal text.
        portEt.setText(port + "");
    }

    @Override
    public void showError(String error) {
        // The error text is ignored; a fixed load-failure message is shown, and only while the
        // screen is not paused.
        if (!isActivityPaused()) {
            ToastUtil.showToast(this, R.string.get_net_info_failed);
        }
    }

    @Override
    public IpType getIpType() {
        return ipType;
    }

    @Override
    public String getIp() {
        return ipaddrEt.getText().toString();
    }

    @Override
    public String getNetMask() {
        return subnetMaskEt.getText().toString();
    }

    @Override
    public String getGateway() {
        return gatewayEt.getText().toString();
    }

    @Override
    public DnsType getDnsType() {
        return dnsType;
    }

    @Override
    public String getPrefferdDns() {
        return prefferdDnsEt.getText().toString();
    }

    @Override
    public String getAlternativeDns() {
        return alternativeDnsEt.getText().toString();
    }

    @Override
    public int getHttpPort() {
        String portS = portEt.getText().toString();
        // An empty or non-digit value falls back to 80. For example "8080" gives 8080, while ""
        // and "80a" give 80. A digits-only value too large for an int makes Integer.parseInt
        // throw.
        if (TextUtils.isEmpty(portS) || !TextUtils.isDigitsOnly(portS)) {
            return 80;
        } else {
            return Integer.parseInt(portS);
        }
    }

    @Override
    public void onSetNetInfoSucc() {
        // When paused, the success is neither shown nor acted on, and the screen stays open.
        if (!isActivityPaused()) {
            ToastUtil.showToast(getApplicationContext(), R.string.set_success);
            finish();
        }
    }

    @Override
    public void onSetNetInfoFail(String error) {
        if (!isActivityPaused()) {
            ToastUtil.showToast(this, getString(R.string.set_fail));
        }
    }

    private boolean isDestroy;

    @Override
    protected void onDestroy() {
        isDestroy = true;
        super.onDestroy();
    }
}
