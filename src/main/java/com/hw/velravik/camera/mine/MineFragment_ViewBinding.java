package com.hw.velravik.camera.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

/**
 * Binds the MineFragment view fields and click handlers to the inflated layout. It keeps each
 * clickable view so that unbind can detach its listener.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View rlVipView;
  private View rlShareView;
  private View rlHelpView;
  private View rlSettingView;
  private View ivMineHeadView;
  private View tvMineNameView;
  private View tvMineAccountView;
  private View rlSyncView;
  private View guideQrLyView;
  private View rlThirdInfoView;
  private View ivMineQrView;
  private View rlCloudView;
  private View rlMessageView;
  private View ivShareView;
  private View rlHwFansView;
  private View rlAboutView;

  /**
   * Every lookup is required. A missing id or wrong view type throws here, with the field or
   * method name in the message.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_vip, "field 'rlVip' and method 'onRlVipClicked'");
    target.rlVip = Utils.castView(view, R.id.rl_vip, "field 'rlVip'", RelativeLayout.class);
    rlVipView = view;
    // The debouncing listener drops further clicks that arrive before the current click has been
    // handled, across all bound views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlVipClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onClickShareManager'");
    target.rlShare = Utils.castView(view, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareManager();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help, "field 'rlHelp' and method 'onRlHelpClicked'");
    target.rlHelp = Utils.castView(view, R.id.rl_help, "field 'rlHelp'", RelativeLayout.class);
    rlHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlHelpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onRlSettingClicked'");
    target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlSettingClicked();
      }
    });
    // The head image, name and account share one handler, so a tap on any of them opens the
    // account settings screen.
    view = Utils.findRequiredView(source, R.id.iv_mine_head, "field 'ivMineHead' and method 'onViewClicked'");
    target.ivMineHead = Utils.castView(view, R.id.iv_mine_head, "field 'ivMineHead'", ImageView.class);
    ivMineHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_name, "field 'tvMineName' and method 'onViewClicked'");
    target.tvMineName = Utils.castView(view, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    tvMineNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_account, "field 'tvMineAccount' and method 'onViewClicked'");
    target.tvMineAccount = Utils.castView(view, R.id.tv_mine_account, "field 'tvMineAccount'", TextView.class);
    tvMineAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // ivUserPhoto and ivRedDot are bound without click listeners, so they have no stored view to
    // clear in unbind.
    target.ivUserPhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'ivUserPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_sync, "field 'rlSync' and method 'onSyncToHilink'");
    target.rlSync = Utils.castView(view, R.id.rl_sync, "field 'rlSync'", RelativeLayout.class);
    rlSyncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSyncToHilink();
      }
    });
    target.ivRedDot = Utils.findRequiredViewAsType(source, R.id.iv_litter_red_dot, "field 'ivRedDot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.guide_qr_ly, "field 'guideQrLy' and method 'onClickGuide'");
    target.guideQrLy = Utils.castView(view, R.id.guide_qr_ly, "field 'guideQrLy'", RelativeLayout.class);
    guideQrLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGuide();
      }
    });
    // Method-only bindings: these views get click handlers but no field on the fragment.
    view = Utils.findRequiredView(source, R.id.rl_third_info, "method 'onClickThirdInfo'");
    rlThirdInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThirdInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine_qr, "method 'onClickQr'");
    ivMineQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQr();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cloud, "method 'onIvMineCloudClicked'");
    rlCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvMineCloudClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'onIvMineMessageClicked'");
    rlMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvMineMessageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClickShareManager'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareManager();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hw_fans, "method 'onHwFansClick'");
    rlHwFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHwFansClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onRlAboutClick'");
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlAboutClick();
      }
    });
  }

  /**
   * May run only once. A second call throws, because target is cleared first.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what the fragment's null checks on guideQrLy, ivRedDot and
    // tvMineName depend on after unbind.
    target.rlVip = null;
    target.rlShare = null;
    target.rlHelp = null;
    target.rlSetting = null;
    target.ivMineHead = null;
    target.tvMineName = null;
    target.tvMineAccount = null;
    target.ivUserPhoto = null;
    target.rlSync = null;
    target.ivRedDot = null;
    target.guideQrLy = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the click
    // callbacks.
    rlVipView.setOnClickListener(null);
    rlVipView = null;
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    rlHelpView.setOnClickListener(null);
    rlHelpView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    ivMineHeadView.setOnClickListener(null);
    ivMineHeadView = null;
    tvMineNameView.setOnClickListener(null);
    tvMineNameView = null;
    tvMineAccountView.setOnClickListener(null);
    tvMineAccountView = null;
    rlSyncView.setOnClickListener(null);
    rlSyncView = null;
    guideQrLyView.setOnClickListener(null);
    guideQrLyView = null;
    rlThirdInfoView.setOnClickListener(null);
    rlThirdInfoView = null;
    ivMineQrView.setOnClickListener(null);
    ivMineQrView = null;
    rlCloudView.setOnClickListener(null);
    rlCloudView = null;
    rlMessageView.setOnClickListener(null);
    rlMessageView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    rlHwFansView.setOnClickListener(null);
    rlHwFansView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
  }
}
