package com.hw.velravik.camera.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.module.BaseApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.localfile.util.ContextUtils;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.cloud.CloudListActivity;
import com.hw.velravik.camera.message.SystemMessageActivity;
import com.hw.velravik.camera.privacy.ThirdShareInfoActivity;
import com.hw.velravik.camera.setting.AboutUsActivity;
import com.hw.velravik.camera.setting.HelpAndFeedBackActivity;
import com.hw.velravik.camera.setting.SettingActivity;
import com.hw.velravik.camera.share.SharedDeviceMainActivity;
import com.hw.velravik.camera.widgets.QrCodeDialog;

import main.BaseMainFragment;

/**
 * Hosts the account page: profile header, feature entries and a one-time QR guide mask, driven by
 * a MineMvpPresenter.
 */
public class MineFragment extends BaseMainFragment implements MineMvpView {

    @BindView(R.id.rl_vip) RelativeLayout rlVip;
    @BindView(R.id.rl_share) RelativeLayout rlShare;
    @BindView(R.id.rl_help) RelativeLayout rlHelp;
    @BindView(R.id.rl_setting) RelativeLayout rlSetting;
    @BindView(R.id.iv_mine_head) ImageView ivMineHead;
    @BindView(R.id.tv_mine_name) TextView tvMineName;
    @BindView(R.id.tv_mine_account) TextView tvMineAccount;
    @BindView(R.id.iv_user_photo) ImageView ivUserPhoto;
    @BindView(R.id.rl_sync) RelativeLayout rlSync;
    @BindView(R.id.iv_litter_red_dot) ImageView ivRedDot;
    @BindView(R.id.guide_qr_ly) RelativeLayout guideQrLy;

    private MineMvpPresenter presenter;
    private QrCodeDialog dialog;
    /**
     * Set once the views are bound, so visibility callbacks that arrive before onCreateView do not
     * reach the presenter.
     */
    private boolean isCreatedView = false;
    /**
     * Cleared when the account settings screen is launched, so the next onResume skips the reload.
     * That onResume sets it back to true.
     */
    private boolean needRefresh = true;

    private OnMaskVisibleChangedListener onMaskVisibleChangedListener;

    public void setOnMaskVisibleChangedListener(OnMaskVisibleChangedListener onMaskVisibleChangedListener) {
        this.onMaskVisibleChangedListener = onMaskVisibleChangedListener;
    }

    public MineFragment() {
        // Required empty public constructor
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * The argument is a string resource id. It is resolved to text now and stored under "des", so
     * the fragment keeps the text rather than the id.
     */
    public static MineFragment newInstance(int titleResId) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString("des", BaseApplication.get().getString(titleResId));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Re-checks the guide mask each time this tab is selected. The listener may have been set
     * after the view was created.
     */
    @Override
    public void select() {
        super.select();
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_mine, container, false);
        // Binding must happen before initView, which reads guideQrLy.
        ButterKnife.bind(this, view);
        // Only here are the presenter created and attached. Callers of refresh and onDestroy rely
        // on onCreateView having run.
        presenter = new MinePresenter<>();
        presenter.onAttach(this);
        isCreatedView = true;
        initView();
        return view;
    }

    /**
     * Shows the QR guide mask until the user has dismissed it once. "guide_qr" in the "guide"
     * prefs is 0 or missing until then, and 1 afterwards.
     */
    private void initView() {

        SharedPreferences preferences = BaseApplication.get().getSharedPreferences("guide", Context.MODE_PRIVATE);

        // The null checks allow a call from select before the views exist. The listener is still
        // told the mask is visible in that case.
        if (preferences.getInt("guide_qr", 0) == 0) {
            if (onMaskVisibleChangedListener != null) {
                onMaskVisibleChangedListener.OnMineMaskVisibleChanged(true);
            }
            if (guideQrLy != null) {
                guideQrLy.setVisibility(View.VISIBLE);
            }
        } else {
            if (guideQrLy != null) {
                guideQrLy.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Stores the dismissal first, so initView keeps the mask hidden from then on, even after the
     * fragment is rebuilt.
     */
    @OnClick(R.id.guide_qr_ly)
    public void onClickGuide() {
        // apply writes asynchronously. A read right after this call still sees the in-memory value
        // 1.
        getContext().getSharedPreferences("guide", Context.MODE_PRIVATE).edit().putInt("guide_qr", 1).apply();
        guideQrLy.setVisibility(View.GONE);
        if (onMaskVisibleChangedListener != null) {
            onMaskVisibleChangedListener.OnMineMaskVisibleChanged(false);
        }
    }

    @OnClick(R.id.rl_third_info)
    public void onClickThirdInfo() {
        ThirdShareInfoActivity.startActivity(getActivity());
    }

    public interface OnMaskVisibleChangedListener {
        void OnMineMaskVisibleChanged(boolean visible);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume except after leaving for the account settings screen.
        if (needRefresh) {
            refresh();
        } else {
            needRefresh = true;
        }
    }

    public void refresh() {
        // 更新用户信息
        presenter.loadUserInfo(true);
        presenter.loadNewSysMsg();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Both conditions are needed. This callback can fire before onCreateView has created the
        // presenter.
        if (isVisibleToUser && isCreatedView) {
            if (presenter != null) {
                presenter.loadNewSysMsg();
            }
        }
    }

    /**
     * Always reports no network. The empty MvpView callbacks below do nothing, so presenter errors
     * and loading states are not shown here.
     */
    @Override
    public boolean isNetworkConnected() {
        return false;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showMessage(int messageResId) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onError(int resId) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void hideKeyboard() {

    }

    @Override
    public void openActivityOnTokenExpire() {

    }

    // Opens the Huawei ID account settings
    @OnClick({R.id.iv_mine_head, R.id.tv_mine_name, R.id.tv_mine_account})
    public void onViewClicked() {
        // Opens the account settings screen by action and package. If no activity handles the
        // intent, the click has no effect.
        Intent intent = new Intent();
        intent.setAction("com.huawei.hwid.ACTION_MAIN_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setPackage("com.huawei.hwid");
        if (ContextUtils.isActionSupport(getContext(), intent)) {
            // Set only when the screen is launched, so the next onResume skips its reload once.
            needRefresh = false;
            intent.putExtra("channel", 100297985);
            // Launched from the host activity, so the result for request code 1001 goes to the
            // activity, not to this fragment.
            getActivity().startActivityForResult(intent, 1001);
        }
    }

    @OnClick(R.id.iv_mine_qr)
    public void onClickQr() {
        presenter.onClickQRCode();
    }

    @OnClick(R.id.rl_cloud)
    public void onIvMineCloudClicked() {
        CloudListActivity.startActivity(getActivity());
    }

    @OnClick(R.id.rl_message)
    public void onIvMineMessageClicked() {
        SystemMessageActivity.startActivity(getActivity());
        // Hides the dot at once, without waiting for the presenter to report the message state.
        ivRedDot.setVisibility(View.GONE);
    }

    @OnClick(R.id.rl_setting)
    public void onRlSettingClicked() {
        SettingActivity.startActivity(getActivity());
    }

    @OnClick({R.id.rl_share, R.id.iv_share})
    public void onClickShareManager() {
        SharedDeviceMainActivity.startActivity(getActivity());
    }

    @OnClick(R.id.rl_vip)
    public void onRlVipClicked() {
        Toast.makeText(getActivity(), "vip", Toast.LENGTH_SHORT).show();
    }

    // 华粉论坛
    @OnClick(R.id.rl_hw_fans)
    public void onHwFansClick() {
        HuaFansForumActivity.startActivity(getContext());
    }

    // 帮助与反馈
    @OnClick(R.id.rl_help)
    public void onRlHelpClicked() {
        HelpAndFeedBackActivity.startActivity(getContext());
    }

    @OnClick(R.id.rl_sync)
    public void onSyncToHilink() {
        SyncToHilinkActivity.startActivity(getContext());
    }

    // 关于
    @OnClick(R.id.rl_about)
    public void onRlAboutClick() {
        AboutUsActivity.startActivity(getContext());
    }

    @Override
    public void showUserIcon(final Bitmap icon) {
        ivMineHead.setImageBitmap(icon);
    }

    @Override
    public void showUserAlias(String alias) {
        tvMineName.setText(alias);
    }

    @Override
    public void showUserAccount(String account) {
        tvMineAccount.setText(account);
    }

    @Override
    public void showNewSysMsg(boolean hasNew) {
        // The presenter can answer after the views are unbound, so a null view is ignored.
        if (ivRedDot == null) {
            return;
        }
        if (hasNew) {
            ivRedDot.setVisibility(View.VISIBLE);
        } else {
            ivRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses one dialog and refreshes its content. show is called only when it is not already
     * showing, so repeated taps do not stack dialogs. The icon argument is not used.
     */
    @Override
    public void showQRCode(Bitmap icon, String alias, String account, Bitmap qrCode) {
        if (dialog == null) {
            dialog = new QrCodeDialog(getActivity());
        }
        dialog.setAlias(alias);
        dialog.setAccount(account);
        dialog.setQrCode(qrCode);

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Detaches before super.onDestroy, so late presenter callbacks do not reach a destroyed view.
     */
    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    /**
     * Updates the cached User first, then the UI. The cache is updated even when the views are
     * gone.
     */
    public void updateUserInfo(String nike, String url) {

        // 更新User对象
        User user = UserCache.getCache().getUser();
        user.setAlias(nike);
        user.setPhotoUrl(url);
        UserCache.getCache().updateUser(user);

        //更新ui
        if (tvMineName == null) return;
        tvMineName.setText(nike);
        // Loads through the application context, so the request is not tied to this fragment's
        // lifecycle. The default header is shown while loading and on failure.
        Glide.with(BaseApplication.mContext)
                .asDrawable()
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.header_default).error(R.drawable.header_default))
                .into(ivMineHead);
    }

    public void showRedDot() {
        if (ivRedDot != null) {
            ivRedDot.setVisibility(View.VISIBLE);
        }
    }

}
