/*
 * Shows and edits a camera device's cruise settings: an on/off toggle, a time-and-weekday plan and
 * a cruise method. onCreateView binds the views, then initData reads the device id and height
 * arguments, builds the two presenters, and resumeData asks them for the current config and plan.
 * Their answers come back through the CruiseConfigView and CruisePlainView callbacks, which store
 * mode and plan and refresh the text views. The two bottom popups report user choices through
 * onSelectMode and onSetPlain, which show loading and send the change through the presenters; the
 * set-success callbacks then redraw the screen. Editing is gated on
 * DeviceHelper.isMyDevice(device), and mIsDeepIn records whether a popup is open so canGoBack can
 * close it first.
 */
package video;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.module.BaseApplication;
import base.module.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.device.bean.CruisePlan;
import com.velravik.sdk.device.service.response.GetCruiseConfResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.account.DensityUtil;
import com.hw.velravik.camera.utils.ToastUtil;
import com.galvotra.toggle.SmoothToggleButton;

import video.listener.OnGotoPspListener;
import video.listener.OnPlainListener;
import video.listener.OnSelectModeListener;
import video.presenter.CruiseConfigPresenter;
import video.presenter.CruiseConfigPresenterImpl;
import video.presenter.CruisePlainPresenter;
import video.presenter.CruisePlainPresenterImpl;
import video.utils.TimeFormatUtil;
import video.utils.WeekUtil;
import video.view.CruiseConfigView;
import video.view.CruisePlainView;

/**
 * Description:巡航
 */
public class CruiseFragment extends BaseFragment implements CruisePlainView, CruiseConfigView, OnSelectModeListener, OnPlainListener, OnGotoPspListener {

    @BindView(R.id.dev_status_stb)
    SmoothToggleButton devStatusStb;

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_cruise_method)
    TextView tvCruiseMethod;

    @BindView(R.id.cruise_time_rl)
    RelativeLayout rlCruiseTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.cruise_method_rl)
    RelativeLayout rlCruiseMethod;

    @BindView(R.id.iv_time_arrow)
    ImageView ivTimeArrow;

    @BindView(R.id.iv_method_arrow)
    ImageView ivMethodArrow;

    @BindView(R.id.ll_cruise_detail)
    View llCruiseDetail;

    @BindView(R.id.parent_fl)
    View parentFl;

    @BindView(R.id.parentsv)
    View svParent;


    /**
     * Both popups are built once in initView and reused for every open; onClickTime and
     * onClickMethod refill them with the current plan or mode before showing.
     */
    private CruiseTimePopupWindow cruiseTimePopupWindow;
    private CruiseMethodPopupWindow methodPopupWindow;

    private CruisePlainPresenter cruisePlainPresenter;
    private CruiseConfigPresenter cruiseConfigPresenter;

    OnChangeFragmentCallback onChangeFragmentCallback;

    private String deviceId;
    private Device device;


    private CruisePlan plan;

    /**
     * Set in onCreateView before initData runs; until then update and setVisible return early,
     * because both touch bound views.
     */
    private boolean hasLoaded;
    /**
     * Read from the "height" argument and passed to both popup constructors.
     */
    private int height;
    /**
     * Last cruise mode from the device or from a successful set: 0 clears the method text, 1 shows
     * panorama_cruise and 2 shows psp_cruise. onClickMethod seeds the method popup with it on
     * every open.
     */
    private int mode;
    /**
     * Holds the latest count given to onGetPspPoint, handed to the method popup each time it
     * opens.
     */
    private int pspPspInfosSize;

    private OnSelectModeListener onSelectModeListener;

    public void setOnSelectModeListener(OnSelectModeListener onSelectModeListener) {
        this.onSelectModeListener = onSelectModeListener;
    }

    public void onGetPspPoint(int pspInfosSize) {
        pspPspInfosSize = pspInfosSize;
    }

    /**
     * True while a popup opened by onClickTime or onClickMethod is up; both dismiss listeners
     * reset it, and canGoBack reads it to decide whether back should only close the popup.
     */
    boolean mIsDeepIn;

    public interface OnChangeFragmentCallback {
        void change();
    }

    /**
     * Same owner gating as resumeData, except that for a device the user does not own it also
     * hides the toggle and shows the status text in its place; owned devices get the toggle back
     * and the text hidden.
     */
    public void select() {
        if (DeviceHelper.isMyDevice(device)) {
            devStatusStb.setEnabled(true);
            rlCruiseTime.setClickable(true);
            rlCruiseMethod.setClickable(true);
            ivTimeArrow.setVisibility(View.VISIBLE);
            ivMethodArrow.setVisibility(View.VISIBLE);
            tvStatus.setVisibility(View.GONE);
            devStatusStb.setVisibility(View.VISIBLE);
        } else {
            devStatusStb.setEnabled(false);
            rlCruiseTime.setClickable(false);
            rlCruiseMethod.setClickable(false);
            ivTimeArrow.setVisibility(View.INVISIBLE);
            ivMethodArrow.setVisibility(View.INVISIBLE);
            tvStatus.setVisibility(View.VISIBLE);
            devStatusStb.setVisibility(View.GONE);
        }
    }

    /**
     * Remembers the last setVisible request so that initView can apply it when setVisible ran
     * before the views existed.
     */
    private boolean isHideVisible = true;

    public void setVisible(int visible) {
        isHideVisible = visible == View.VISIBLE;
        // Before the views are bound only the flag changes; initView applies it later.
        if (!hasLoaded) return;
        svParent.setVisibility(visible);
        // Showing the panel closes any open popup; their dismiss listeners then clear mIsDeepIn.
        if (visible == View.VISIBLE) {
            if (cruiseTimePopupWindow != null && cruiseTimePopupWindow.isShowing()) {
                cruiseTimePopupWindow.dismiss();
            }
            if (methodPopupWindow != null && methodPopupWindow.isShowing()) {
                methodPopupWindow.dismiss();
            }
        }
    }

    public void hidePopWindow(){
        if (cruiseTimePopupWindow != null && cruiseTimePopupWindow.isShowing()) {
            cruiseTimePopupWindow.dismiss();
        }
        if (methodPopupWindow != null && methodPopupWindow.isShowing()) {
            methodPopupWindow.dismiss();
        }
    }

    /**
     * Calls made before onCreateView are dropped rather than queued, so the fragment keeps its
     * argument device until then.
     */
    public void update(String deviceId) {
        if (!hasLoaded) return;
        this.deviceId = deviceId;
        device = DeviceCache.getInstance().getDevice(deviceId);
        resumeData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_cruise, container, false);
        // Binding must come before initData, because resumeData writes to the bound views.
        ButterKnife.bind(this, view);
        hasLoaded = true;
        initData();
        initView();
        return view;
    }

    /**
     * The "device_id" and "height" keys here must match the ones initData reads back.
     */
    public static CruiseFragment newInstance(String deviceId, int height) {
        CruiseFragment cruiseFragment = new CruiseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device_id", deviceId);
        bundle.putInt("height", height);
        cruiseFragment.setArguments(bundle);
        return cruiseFragment;
    }

    private void initView() {
        // Applies any setVisible call that arrived before the views were bound.
        svParent.setVisibility(isHideVisible ? View.VISIBLE : View.INVISIBLE);
        initToggle(getActivity(), devStatusStb);
        methodPopupWindow = new CruiseMethodPopupWindow(getActivity(), height);
        methodPopupWindow.setModeListener(this);
        methodPopupWindow.setOnGotoPspListener(this);
        // Closing a popup by any route resets mIsDeepIn, so the next back press is not swallowed.
        methodPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIsDeepIn = false;
            }
        });
        cruiseTimePopupWindow = new CruiseTimePopupWindow(getActivity(), height);
        cruiseTimePopupWindow.setOnPlainListener(this);
        cruiseTimePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIsDeepIn = false;
            }
        });
        // The toggle never sends a cruise switch command for devices that are not the user's own.
        if (!DeviceHelper.isMyDevice(device)) {
            devStatusStb.setEnabled(false);
        }
        devStatusStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View v, boolean isOn) {
                // Checked again at switch time, because ownership can change after update loads a
                // different device.
                if (!DeviceHelper.isMyDevice(device)) {
                    return;
                }
                // The detail area is shown or hidden at once, before the device answers;
                // onSetCruiseSwitchSuccess later reapplies the status that comes back.
                if (isOn) {
                    cruiseConfigPresenter.setCruiseSwitch(deviceId, 1);
                    llCruiseDetail.setVisibility(View.VISIBLE);
                } else {
                    cruiseConfigPresenter.setCruiseSwitch(deviceId, 0);
                    llCruiseDetail.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Used when the device reports no plan: it sets mode 1 and writes an all-day plan numbered 1
     * for weekdays 1 to 7, with an interval of 20 TimeFormatUtil.MINUTE units. Example: the
     * formats give start "00:00:00" and end "24:00:00". Neither request calls showLoading; their
     * success callbacks store the mode and plan.
     */
    private void setDefaultPlan() {
        cruiseConfigPresenter.setCruiseConfig(deviceId, 1);
        plan = new CruisePlan();
        plan.setStart_time(String.format("%02d:%02d:00", 0,0));
        plan.setEnd_time(String.format("%02d:%02d:00", 24,0));
        plan.setHas_cruise_interval(true);
        plan.setCruise_interval(20 * TimeFormatUtil.MINUTE);
        plan.setPlan_no(1);
        plan.setWeek(new int[]{1,2,3,4,5,6,7});
        plan.setWeek_count(7);
        cruisePlainPresenter.setCruisePlan(deviceId,plan);
    }

    private void initData() {
        // getArguments is only filled when the fragment comes from newInstance.
        deviceId = getArguments().getString("device_id");
        height = getArguments().getInt("height");
        device = DeviceCache.getInstance().getDevice(deviceId);
        cruisePlainPresenter = new CruisePlainPresenterImpl(this);
        cruiseConfigPresenter = new CruiseConfigPresenterImpl(this);
        resumeData();
    }

    /**
     * Starts both fetches, then sets editing from ownership at once. When the config arrives,
     * setCruiseStatus sets row clickability again from the on/off status; the click handlers still
     * check ownership.
     */
    private void resumeData() {
        cruiseConfigPresenter.getCruiseConfig(deviceId);
        cruisePlainPresenter.getCruisePlan(deviceId);

        if (DeviceHelper.isMyDevice(device)) {
            devStatusStb.setEnabled(true);
            rlCruiseTime.setClickable(true);
            rlCruiseMethod.setClickable(true);
            ivTimeArrow.setVisibility(View.VISIBLE);
            ivMethodArrow.setVisibility(View.VISIBLE);
            tvStatus.setVisibility(View.GONE);
        } else {
            devStatusStb.setEnabled(false);
            rlCruiseTime.setClickable(false);
            rlCruiseMethod.setClickable(false);
            ivTimeArrow.setVisibility(View.INVISIBLE);
            ivMethodArrow.setVisibility(View.INVISIBLE);
            tvStatus.setVisibility(View.VISIBLE);
        }
    }

    private void initToggle(Context context, SmoothToggleButton stb) {
        stb.setIndictorColor(Color.WHITE);
        // The later setBorderColor call decides the border, so it ends gray; the width is 2dp
        // converted to pixels.
        stb.setBorderColor(context.getResources().getColor(R.color.cl_0099ff));
        stb.setStatusOnColor(context.getResources().getColor(R.color.cl_0099ff));
        stb.setStatusOffColor(context.getResources().getColor(R.color.gray));
        stb.setBorderColor(context.getResources().getColor(R.color.gray));
        stb.setBorderWidth(DensityUtil.dptopx(context, 2.0f));
    }

    private void setCruiseStatus(int status) {
        // Any nonzero status counts as on, not only 1.
        devStatusStb.setChecked(status != 0);
        if (status != 0) {
            rlCruiseTime.setClickable(true);
            rlCruiseMethod.setClickable(true);
            llCruiseDetail.setVisibility(View.VISIBLE);
            tvStatus.setText(R.string.on);
        } else {
            rlCruiseTime.setClickable(false);
            rlCruiseMethod.setClickable(false);
            llCruiseDetail.setVisibility(View.GONE);
            tvStatus.setText(R.string.off);
        }
    }

    private void setCruiseMethod(int mode) {
        // Modes other than 0, 1 and 2 leave the previous method text in place.
        switch (mode) {
            case 0:
                tvCruiseMethod.setText("");
                break;
            case 1:
                tvCruiseMethod.setText(getString(R.string.panorama_cruise));
                break;
            case 2:
                tvCruiseMethod.setText(getString(R.string.psp_cruise));
                break;
        }
    }

    /**
     * Example: if TimeFormatUtil returns 8 and 5 for the start and 18 and 0 for the end, the row
     * reads "08:05-18:00".
     */
    private void setCruisePlanTime(CruisePlan cruisePlan) {
        int startHour = TimeFormatUtil.getHour(cruisePlan.getStart_time());
        int startMinute = TimeFormatUtil.getMinute(cruisePlan.getStart_time());
        int endHour = TimeFormatUtil.getHour(cruisePlan.getEnd_time());
        int endMinute = TimeFormatUtil.getMinute(cruisePlan.getEnd_time());
        tvTime.setText(String.format("%02d:%02d", startHour, startMinute) + "-" + String.format("%02d:%02d", endHour, endMinute));
    }

    private void setCruisePlanWeek(CruisePlan cruisePlan) {
        int[] week = cruisePlan.getWeek();
        setWeek(week);
    }

    private void setWeek(int[] week) {
        // WeekUtil turns the weekday numbers into the label shown in the week row.
        String weekFormat = WeekUtil.getWeekFormat(getContext(),week);
        tvWeek.setText(weekFormat);
    }

    @OnClick(R.id.cruise_time_rl)
    void onClickTime() {
        if (!DeviceHelper.isMyDevice(device)) {
            return;
        }
        cruiseTimePopupWindow.setCruiseTime(plan);
        // The popup is as tall as parentFl plus 50dp in pixels; for example, a 600px parent at
        // density 2 gives 700px.
        cruiseTimePopupWindow.setHeight(parentFl.getHeight() + DensityUtil.dptopx(getContext(), 50.0f));
        cruiseTimePopupWindow.showAtLocation(parentFl, Gravity.BOTTOM, 0, 0);
        mIsDeepIn = true;
    }

    @OnClick(R.id.cruise_method_rl)
    void onClickMethod() {
        if (!DeviceHelper.isMyDevice(device)) {
            return;
        }
        // The popup opens on the last known mode and preset-point count, not on a fresh fetch.
        methodPopupWindow.setMode(mode);
        methodPopupWindow.setPspPointSize(pspPspInfosSize);
        methodPopupWindow.setHeight(parentFl.getHeight() + DensityUtil.dptopx(getContext(), 50.0f));
        methodPopupWindow.showAtLocation(parentFl, Gravity.BOTTOM, 0, 0);
        mIsDeepIn = true;
    }

    /**
     * Overrides both popup heights, but the next onClickTime or onClickMethod sets the height
     * again from parentFl.
     */
    public void setMethodPopupWindowHeight(int height) {
        if (methodPopupWindow != null) {
            methodPopupWindow.setHeight(height);
        }
        if (cruiseTimePopupWindow != null) {
            cruiseTimePopupWindow.setHeight(height);
        }
    }

    @Override
    public void onGetCruisePlanSuccess(CruisePlan plan) {
        // Kept so that onClickTime shows the latest plan; the time popup also gets it directly in
        // case it is already open.
        this.plan = plan;
        setCruisePlanTime(plan);
        setCruisePlanWeek(plan);
        if (cruiseTimePopupWindow != null) {
            cruiseTimePopupWindow.setCruiseTime(plan);
        }
    }

    @Override
    public void onGetCruisePlanEmpty() {
        //没有计划 设置默认计划为全天巡航 20分钟一圈
        setDefaultPlan();
    }

    @Override
    public void onGetCruisePlanFailure(String retMsg) {

    }

    /**
     * Clears loading and reuses the fetch path, so a saved plan redraws exactly as a fetched one.
     */
    @Override
    public void onSetCruisePlanSuccess(CruisePlan plan) {
        hideLoading();
        onGetCruisePlanSuccess(plan);
    }

    @Override
    public void onSetCruisePlanFailure(String retMsg) {
        hideLoading();
        ToastUtil.showToast(BaseApplication.mContext,R.string.set_cruise_time_fail);
    }

    @Override
    public void onGetCruiseConfigSuccess(GetCruiseConfResponse response) {
        // Mode 0 also clears the time text, so no plan time shows without a method.
        mode = response.getMode();
        setCruiseStatus(response.getStatus());
        setCruiseMethod(mode);
        if (mode == 0) {
            tvTime.setText("");
        }
        if (methodPopupWindow != null) {
            methodPopupWindow.setMode(mode);
        }
        // Passes the mode on to any outside listener, such as the screen that hosts this fragment.
        if (onSelectModeListener != null) {
            onSelectModeListener.onSelectMode(mode);
        }
    }

    @Override
    public void onGetCruiseConfigFailure(String retMsg) {
    }

    @Override
    public void onSetCruiseConfigSuccess(int mode) {
        hideLoading();
        // The mode comes from the set result rather than a new fetch, and it updates the same
        // views as onGetCruiseConfigSuccess.
        this.mode = mode;
        setCruiseMethod(mode);
        if (mode == 0) {
            tvTime.setText("");
        }
        if (methodPopupWindow != null) {
            methodPopupWindow.setMode(mode);
        }
        if (onSelectModeListener != null) {
            onSelectModeListener.onSelectMode(mode);
        }
    }

    @Override
    public void onSetCruiseConfigFailure(String retMsg) {
        hideLoading();
    }

    @Override
    public void onSetCruiseSwitchSuccess(int status) {
        setCruiseStatus(status);
    }

    @Override
    public void onSetCruiseSwitchFailure() {
    }

    @Override
    public void onSelectMode(int mode) {
        // Loading stays up until onSetCruiseConfigSuccess or onSetCruiseConfigFailure calls
        // hideLoading.
        showLoading();
        cruiseConfigPresenter.setCruiseConfig(deviceId, mode);
    }

    @Override
    public void onSetPlain(CruisePlan plan) {
        // Loading stays up until onSetCruisePlanSuccess or onSetCruisePlanFailure calls
        // hideLoading.
        showLoading();
        cruisePlainPresenter.setCruisePlan(deviceId, plan);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void onGotoPsp() {
        // Without a registered callback the request to move to the preset-point screen is ignored.
        if (onChangeFragmentCallback != null) {
            onChangeFragmentCallback.change();
        }
    }

    /**
     * Returns false and dismisses any open popup while mIsDeepIn is set, so the first back press
     * only closes the popup; otherwise the host may go back.
     */
    public boolean canGoBack() {
        if (mIsDeepIn) {
            if (cruiseTimePopupWindow.isShowing()) {
                cruiseTimePopupWindow.dismiss();
            }
            if (methodPopupWindow.isShowing()) {
                methodPopupWindow.dismiss();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both presenters are released with the view; a later onCreateView builds new ones through
        // initData.
        cruisePlainPresenter.release();
        cruiseConfigPresenter.release();
    }

    public void setOnChangeFragmentCallback(OnChangeFragmentCallback onChangeFragmentCallback) {
        this.onChangeFragmentCallback = onChangeFragmentCallback;
    }

}
