/*
 * Wires LanSettingActivity's widget fields and click handlers to views found in a layout, in
 * ButterKnife style. The constructor finds each required view by id and assigns it to the
 * activity's field. It also attaches debouncing click listeners that call onClickIpType,
 * onClickDnsType and onClickOk, keeping the clicked views so unbind can detach them. unbind clears
 * the fields and listeners once and throws if called again.
 */
package com.hw.velravik.camera.devsetting.lan;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class LanSettingActivity_ViewBinding implements Unbinder {
  private LanSettingActivity target;

  private View view908;
  private View view906;
  private View view916;

  public LanSettingActivity_ViewBinding(LanSettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  public LanSettingActivity_ViewBinding(final LanSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.iptypeTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_ip_type_tv, "field 'iptypeTv'", TextView.class);
    target.ipaddrEt = Utils.findRequiredViewAsType(source, R.id.velravik_setting_ip_address_tv, "field 'ipaddrEt'", EditText.class);
    target.subnetMaskEt = Utils.findRequiredViewAsType(source, R.id.velravik_setting_subnet_mask_et, "field 'subnetMaskEt'", EditText.class);
    target.gatewayEt = Utils.findRequiredViewAsType(source, R.id.velravik_setting_gateway_et, "field 'gatewayEt'", EditText.class);
    target.dnstypeTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_dns_conf_type_tv, "field 'dnstypeTv'", TextView.class);
    target.prefferdDnsEt = Utils.findRequiredViewAsType(source, R.id.velravik_setting_preferred_dns_et, "field 'prefferdDnsEt'", EditText.class);
    target.alternativeDnsEt = Utils.findRequiredViewAsType(source, R.id.velravik_setting_alternative_dns_et, "field 'alternativeDnsEt'", EditText.class);
    target.portEt = Utils.findRequiredViewAsType(source, R.id.velravik_setting_httpport_et, "field 'portEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_ip_type_rl, "method 'onClickIpType'");
    view908 = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap opens the dialog
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIpType();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_dns_conf_type_rl, "method 'onClickDnsType'");
    view906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDnsType();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_lan_setting_btn, "method 'onClickOk'");
    view916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk();
      }
    });
  }

  @Override
  public void unbind() {
    LanSettingActivity target = this.target;
    // The target is cleared before anything else, so a second unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iptypeTv = null;
    target.ipaddrEt = null;
    target.subnetMaskEt = null;
    target.gatewayEt = null;
    target.dnstypeTv = null;
    target.prefferdDnsEt = null;
    target.alternativeDnsEt = null;
    target.portEt = null;

    // Removing the listeners stops the views from keeping references to the activity.
    view908.setOnClickListener(null);
    view908 = null;
    view906.setOnClickListener(null);
    view906 = null;
    view916.setOnClickListener(null);
    view916 = null;
  }
}
