/*
 * Assigns the activity's seven TextView fields by looking each one up by id in a source view, and
 * clears them again on unbind. The lookups go through ButterKnife's findRequiredViewAsType, which
 * throws when an id is missing or has the wrong type, so the layout must contain all seven.
 * unbind() may be called only once.
 */
package com.hw.velravik.camera.devsetting.product;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class SettingProductActivity_ViewBinding implements Unbinder {
    private SettingProductActivity target;

    public SettingProductActivity_ViewBinding(SettingProductActivity target) {
        // Without an explicit source, the views are searched under the activity window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public SettingProductActivity_ViewBinding(SettingProductActivity target, View source) {
        this.target = target;

        target.ownerTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_owner_tv, "field 'ownerTv'", TextView.class);
        target.deviceIdTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_deviceid, "field 'deviceIdTv'", TextView.class);
        target.deviceSnTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_devicesn, "field 'deviceSnTv'", TextView.class);
        target.productTypeTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_product_type, "field 'productTypeTv'", TextView.class);
        target.tvWifi = Utils.findRequiredViewAsType(source, R.id.device_connect_wifi, "field 'tvWifi'", TextView.class);
        target.tvFirmware = Utils.findRequiredViewAsType(source, R.id.tv_firmware_value, "field 'tvFirmware'", TextView.class);
        target.tvMac = Utils.findRequiredViewAsType(source, R.id.tv_ip_address, "field 'tvMac'", TextView.class);

    }

    @Override
    public void unbind() {
        SettingProductActivity target = this.target;
        // A second unbind finds target already null and throws, because the first call clears it
        // before nulling the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ownerTv = null;
        target.deviceIdTv = null;
        target.deviceSnTv = null;
        target.productTypeTv = null;
        target.tvWifi = null;
        target.tvFirmware = null;
        target.tvMac = null;
    }
}
