/*
 * Drives the arming screen for one device: it reads the device id from its arguments, creates
 * presenters that take this fragment as their view, and on every resume asks them for the app push
 * and WeChat push switches, the motion tracking status, the arming summary and the WeChat binding.
 * Presenter callbacks set the toggles and the summary text, and the toggle listeners send the
 * user's changes back through the same presenters. A tap on the alarm row opens a
 * GuardPopupWindow. When that popup is dismissed, the summary is reloaded and mIsDeepIn is
 * cleared, which canGoBack reads. The host-facing methods setVisible and update do nothing to the
 * views until onCreateView has run.
 */
package video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.module.BaseApplication;
import base.module.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.device.constant.MotionTrackStatus;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.account.DensityUtil;
import com.hw.velravik.camera.devsetting.msgpushplan.presenter.MsgPushPlanPresenter;
import com.hw.velravik.camera.devsetting.presenter.MotionTrackPresenterImpl;
import com.hw.velravik.camera.devsetting.presenter.MsgPushSwitchPresenter;
import com.hw.velravik.camera.devsetting.presenter.MsgPushSwitchPresenterImpl;
import com.hw.velravik.camera.devsetting.presenter.WeChatMsgPushSwitchPresenter;
import com.hw.velravik.camera.devsetting.presenter.WeChatMsgPushSwitchPresenterImpl;
import com.hw.velravik.camera.devsetting.security.MainSecurityView;
import com.hw.velravik.camera.devsetting.security.presenter.SettingSecurityPresenter;
import com.hw.velravik.camera.devsetting.security.presenter.SettingSecurityPresenterImpl;
import com.hw.velravik.camera.devsetting.view.MotionTrackView;
import com.hw.velravik.camera.devsetting.view.MsgPushSwitchView;
import com.hw.velravik.camera.devsetting.view.WeChatMsgPushView;
import com.hw.velravik.camera.utils.ToastUtil;
import com.hw.velravik.camera.widgets.QrWechatDialog;
import com.galvotra.toggle.SmoothToggleButton;

/**
 * 布防页
 *
 */

public class GuardFragment extends BaseFragment implements 
MsgPushSwitchView,
WeChatMsgPushView,
MainSecurityView,
MotionTrackView {

    /**
     * Holds the summary text set by onSecurity; a click on it, the method arrow or the method row
     * opens the detection popup.
     */
    @BindView(R.id.tv_alarm_value)
    TextView alarmValueTv;
    @BindView(R.id.dev_app_msg_push_stb)
    SmoothToggleButton devAppMsgPushStb;
    @BindView(R.id.dev_wchat_msg_push_stb)
    SmoothToggleButton devWchatMsgPushStb;
    @BindView(R.id.dev_app_trace_stb)
    SmoothToggleButton motionTrackStb;
    @BindView(R.id.parent_fl)
    RelativeLayout parentFl;
    @BindView(R.id.parent_sv)
    View svParent;
    @BindView(R.id.motion_trace_rl)
    RelativeLayout rlMotionTrace;

    /**
     * Set once onCreateView has bound the views; before that, setVisible only records the
     * requested state and update returns at once.
     */
    private boolean hasLoaded;
    /**
     * Read from the arguments in initData and replaced by update; every presenter request and each
     * new popup uses the current value.
     */
    private String deviceId;

    MsgPushSwitchPresenter msgPushSwitchPresenter;
    WeChatMsgPushSwitchPresenter weChatMsgPushSwitchPresenter;
    /**
     * Last binding state from onCheckBindWechat; it stays false until that callback arrives, so an
     * earlier tap on the WeChat toggle asks for a QR code instead of switching push.
     */
    private boolean hasBindWechat;
    /**
     * Built on the first QR success with that response's bitmap and reused after that, so later
     * responses show the same dialog without its bitmap being replaced.
     */
    private QrWechatDialog dialog;
    /**
     * Set when the user confirms the QR dialog; the next onCheckBindWechat that reports a binding
     * turns WeChat push on once and clears it.
     */
    private boolean bindWechatToStartNotify;

    private SettingSecurityPresenter mPresenter;
    private int channelNum = 1;
    private GuardPopupWindow guardPopupWindow;
    /**
     * True while the popup is open through onClickAlarm; canGoBack uses it to close the popup
     * instead of leaving the page.
     */
    boolean mIsDeepIn;

    /**
     * Starts true and is kept so that initView can apply a visibility the host requested before
     * the views existed.
     */
    private boolean isHideVisible = true;

    MotionTrackPresenterImpl motionTrackPresenter;
    MsgPushPlanPresenter msgPushPlanPresenter;

    /**
     * Puts the id under the "deviceId" key that initData reads back, so the fragment is expected
     * to be created here.
     */
    public static GuardFragment newInstance(String deviceId) {
        GuardFragment fragment = new GuardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 是否显示
     */
    public void setVisible(int visible) {
        // Recorded before the hasLoaded check so a call made before the view exists still takes
        // effect in initView.
        isHideVisible = (visible == View.VISIBLE);
        if (!hasLoaded) {
            return;
        }
        // The value is passed through as given, so GONE is possible here, while initView only
        // chooses between VISIBLE and INVISIBLE.
        svParent.setVisibility(visible);

        //关闭popupwindow
        if(visible == View.VISIBLE){
            // Dismissing runs the listener set in initPopWindow, which also reloads the summary
            // and clears mIsDeepIn.
            if(guardPopupWindow != null && guardPopupWindow.isShowing()) guardPopupWindow.dismiss();
        }
    }

    /**
     * 隐藏popwindow
     */
    public void hidePopWindow() {
        // Either dismissal on the popup goes through onClickCloseAlarm, as every dismissal of it
        // does.
        if (guardPopupWindow != null && guardPopupWindow.isShowing()){
            guardPopupWindow.dismiss();
        }
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public void update(String deviceId) {
        if (!hasLoaded) {
            return;
        }
        // Assigned before the old popup is dismissed, so the onClickCloseAlarm run by its listener
        // reloads the summary for the new device.
        this.deviceId = deviceId;
        if (guardPopupWindow != null && guardPopupWindow.isShowing()) guardPopupWindow.dismiss();
        // A fresh popup holds the new id; its views are built lazily on its first show.
        initPopWindow();
        resumeData();

        // The motion tracking row is shown only when the cached device passes the PTZ check, the
        // same test initView applies on creation.
        rlMotionTrace.setVisibility(DeviceFeatureHelper.isSupportPtz(DeviceCache.getInstance().getDevice(deviceId)) ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_guard, container, false);
        ButterKnife.bind(this, view);
        // Set right after binding, so calls from the host reach the views from this point on.
        hasLoaded = true;
        initData();
        initView();
        // Must follow initData, because the popup captures deviceId at construction; update
        // rebuilds it for a new device.
        initPopWindow();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so all switches and the summary are fetched again after returning
        // from other screens.
        resumeData();
    }

    private void initPopWindow() {
        // The constructor only stores the context and id; the popup's layout and its own presenter
        // are created on the first show.
        guardPopupWindow = new GuardPopupWindow(getActivity(), deviceId);
        guardPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, whether from its back arrow, setVisible, hidePopWindow or
                // update, ends up here.
                onClickCloseAlarm();
            }
        });
    }

    private void initData() {
        // Fails if the fragment was created without arguments, so it depends on newInstance.
        deviceId = getArguments().getString("deviceId");
        this.msgPushSwitchPresenter = new MsgPushSwitchPresenterImpl(this);
        this.weChatMsgPushSwitchPresenter = new WeChatMsgPushSwitchPresenterImpl(this);
        // Receives the fragment as its view, so the arming text comes back through onSecurity.
        mPresenter = new SettingSecurityPresenterImpl(this);
        this.motionTrackPresenter = new MotionTrackPresenterImpl(this);
    }

    private void resumeData() {
        // Five requests go out back to back without waiting; each result comes back through its
        // own callback below.
        weChatMsgPushSwitchPresenter.getWChatMsgPushSwitch(deviceId);
        msgPushSwitchPresenter.getMsgPushSwitch(deviceId);
        motionTrackPresenter.getMotionTrackStatus(deviceId);

        mPresenter.loadData(deviceId, channelNum);
        // Its result feeds hasBindWechat and may complete a pending switch-on started from the QR
        // dialog.
        weChatMsgPushSwitchPresenter.checkBindWechatPush(deviceId);

    }
    public  void select(){
        // Clears mIsDeepIn without closing the popup, so the next canGoBack returns true even if
        // the popup is still showing.
        mIsDeepIn = false;
    }

    @OnClick({R.id.tv_alarm_value, R.id.iv_method_arrow, R.id.cruise_method_rl})
    public void onClickAlarm() {

        // Set before showing so that a back press while the popup is open closes it through
        // canGoBack.
        mIsDeepIn = true;
        // Height is the dptopx value for 50 plus the current height of parentFl; with 150 and 1200
        // the popup is 1350 tall.
        guardPopupWindow.show(parentFl,
                DensityUtil.dptopx(getContext(), 50) + parentFl.getHeight());
        // Reloads the detection levels on each open; on the first open the popup's own setup has
        // started one load already.
        guardPopupWindow.refreshData();
    }

    public void onClickCloseAlarm() {
        //恢复显示
        mPresenter.loadData(deviceId, channelNum);
        mIsDeepIn = false;
        guardPopupWindow.dismiss();
    }

    private void initView() {
        rlMotionTrace.setVisibility(DeviceFeatureHelper.isSupportPtz(DeviceCache.getInstance().getDevice(deviceId)) ? View.VISIBLE : View.GONE);

        // INVISIBLE keeps the layout space, whereas setVisible may also pass GONE.
        svParent.setVisibility(isHideVisible
                ? View.VISIBLE
                : View.INVISIBLE);

        //Dev消息推送
        devAppMsgPushStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View view, boolean on) {
                // The state is sent as toggled; the success callback sets the switch again to the
                // requested value.
                msgPushSwitchPresenter.setMsgPushSwitch(deviceId, on);
            }
        });

        //微信消息推送
        devWchatMsgPushStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View view, boolean on) {
                //如果没有绑定微信，则弹出绑定微信的二维码
                if (!hasBindWechat){
                    // Without a binding, a QR code is requested and the toggle is put back to off;
                    // push is enabled later by onCheckBindWechat once binding is confirmed.
                    weChatMsgPushSwitchPresenter.getPushWechatQrCode(deviceId);
                    devWchatMsgPushStb.setChecked(false);
                }
                else {
                    weChatMsgPushSwitchPresenter.setWChatMsgPushSwitch(deviceId, on);
                }
            }
        });
        motionTrackStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View view, boolean isOn) {
                // The boolean maps to the OPEN or CLOSE status, and the result arrives as a toast.
                if (isOn == true) {
                    motionTrackPresenter.setMotionTrackStatus(deviceId, MotionTrackStatus.OPEN);
                }
                else{
                    motionTrackPresenter.setMotionTrackStatus(deviceId, MotionTrackStatus.CLOSE);
                }

            }
        });
        // Each toggle gets the same colours and a border width of 2 converted by dptopx.
        initToggle(getContext(), motionTrackStb);
        initToggle(getContext(), devAppMsgPushStb);
        initToggle(getContext(), devWchatMsgPushStb);

    }
    private void initToggle(Context mContext,
                            SmoothToggleButton stb_toggle) {
        stb_toggle.setIndictorColor(Color.WHITE);
        // Overridden by the later setBorderColor, so the border ends up gray.
        stb_toggle.setBorderColor(mContext.getResources()
                .getColor(R.color.cl_0099ff));
        stb_toggle.setStatusOnColor(mContext.getResources()
                .getColor(R.color.cl_0099ff));
        stb_toggle.setStatusOffColor(mContext.getResources()
                .getColor(R.color.gray));
        stb_toggle.setBorderColor(mContext.getResources()
                .getColor(R.color.gray));
        stb_toggle.setBorderWidth(DensityUtil.dptopx(mContext, 2));
    }

    //MsgPushSwitchView////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void showLoading() {
    }

    @Override
    public void onGetMsgPushSwitchRsp(boolean isOpen) {
        // Shows the state reported by the device when the screen loads or resumes.
        devAppMsgPushStb.setChecked(isOpen);

    }

    @Override
    public void setMsgPushSwitchRsp(boolean isOpen) {
        // The presenter calls this only on success, with the requested state, so the switch shows
        // that state.
        devAppMsgPushStb.setChecked(isOpen);

    }

    /**
     * Errors are ignored, so the switch stays where the user left it.
     */
    @Override
    public void msgPushSwitchError(String retMsg) {

    }

    //WeChatMsgPushView////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void getWeChatMsgPushSwitchRsp(boolean isOpen) {
        // Shows the stored WeChat push state when the screen loads or resumes.
        devWchatMsgPushStb.setChecked(isOpen);
    }

    @Override
    public void setWeChatMsgPushSwitchRsp(boolean isOpen) {
        // As with app push, the toggle shows the requested state passed on success.
        devWchatMsgPushStb.setChecked(isOpen);
    }

    @Override
    public void weChatMsgPushSwitchError(String retMsg) {

    }

    @Override
    public void onCheckBindWechat(boolean isbind, String nickname) {
        // Example: after a confirmed QR dialog, the next resume calls checkBindWechat; if it
        // reports true, the flag clears and WeChat push is set to on.
        this.hasBindWechat = isbind;
        if (isbind && bindWechatToStartNotify){
            bindWechatToStartNotify = false;
            weChatMsgPushSwitchPresenter.setWChatMsgPushSwitch(deviceId, true);
        }
    }

    @Override
    public void onUnBindWechatSuccess() {

    }

    @Override
    public void onUnBindWechatFailure() {

    }

    @Override
    public void onPushWechatQrSuccess(String nickname, Bitmap bitmap) {
        // Created only once; its listener is attached at creation.
        if (dialog == null){
            dialog = new QrWechatDialog(getActivity(), bitmap);
            dialog.setOnWechatDialogClickListener(new QrWechatDialog.OnWechatDialogClickListener() {
                @Override
                public void onConfirm() {
                    // Confirming only marks the intent; push is switched on after a later binding
                    // check reports success.
                    bindWechatToStartNotify = true;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }

                @Override
                public void onCancel() {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            });
        }

        // Orientation stays locked while the QR dialog is up; both onConfirm and onCancel unlock
        // it again.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        dialog.show();
    }

    @Override
    public void onPushWechatQrFailure() {

    }

    //布防文本///////////////////////////////////////////////////////////////////////
    @Override
    public void onSecurity(String alarmValue) {
        // The text comes from the fragment's own security presenter and is loaded again whenever
        // the popup closes.
        alarmValueTv.setText(alarmValue);
    }

    /**
     * 是否能退出页面, 布防展开状态下 恢复布防状态
     */
    public boolean canGoBack(){
        // With the popup open, a back press closes it and reloads the summary, and the caller is
        // told not to leave.
        if(mIsDeepIn) {
            onClickCloseAlarm();
            return false;
        }
        return true;
    }

    //实现移动跟踪view接口////////////////////////////////////////////////////////////////
    @Override
    public void onGetMotionTrackStatus(MotionTrackStatus status) {
        // Any status other than OPEN, null included, shows the switch as off.
        if (status == MotionTrackStatus.OPEN) {
            motionTrackStb.setChecked(true);
        }
        else{
            motionTrackStb.setChecked(false);
        }
    }

    @Override
    public void onSetMotionTrackStatus() {
        // The application context is used, so the toast does not depend on this fragment still
        // being attached.
        ToastUtil.showToast(BaseApplication.mContext, R.string.set_success);
    }

    @Override
    public void onMotionError(String msg) {
        ToastUtil.showToast(BaseApplication.mContext, R.string.set_fail);
    }

}
