/*
 * Shows a bottom popup with motion, person and cry detection toggles for one device. The
 * constructor stores only the context and device id; the first show inflates the layout with the
 * given height and creates a SettingSecurityPresenter that takes this popup as its view and loads
 * the current levels. Toggle listeners send new levels to the device, and the get and set
 * callbacks both update the stored level and the toggle, plus the motion level text. Turning
 * motion or person detection on unchecks the other toggle first. A progress dialog covers requests
 * while the presenter reports loading.
 */
package video;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.device.constant.AlarmLevel;
import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.account.DensityUtil;
import com.hw.velravik.camera.devsetting.security.SettingSecurityView;
import com.hw.velravik.camera.devsetting.security.model.SettingSecurityModelImpl;
import com.hw.velravik.camera.devsetting.security.presenter.SettingSecurityPresenter;
import com.hw.velravik.camera.devsetting.security.presenter.SettingSecurityPresenterImpl;
import com.galvotra.toggle.SmoothToggleButton;

/**
 * 布防PopupWIndow
 *
 */

public class GuardPopupWindow extends PopupWindow implements SettingSecurityView{

    @BindView(R.id.detection_move_stb)
    SmoothToggleButton detMoveStb;
    @BindView(R.id.detection_person_stb)
    SmoothToggleButton detPersonStb;
    @BindView(R.id.detection_cry_stb)
    SmoothToggleButton detCryStb;
    @BindView(R.id.move_level_tv)
    TextView moveLevelTv;  //灵动值
    @BindView(R.id.tv_grade_value)
    TextView tvGradeValue; //程度值

    /**
     * Turned true on the first show, so the layout and presenter are built only once.
     */
    boolean isload = false;
    private int channelNum = 1;
    private Context mContext;
    /**
     * The last level seen for each detection, from a toggle or a presenter callback; all start as
     * Close.
     */
    private AlarmLevel motion_dection = AlarmLevel.Close;
    private AlarmLevel person_detection = AlarmLevel.Close;
    private AlarmLevel cry_detection = AlarmLevel.Close;
    private ProgressDialog mProgressDialog;

    private SettingSecurityPresenter mPresenter;
    private String deviceId;

    /**
     * Keeps the id fixed for the popup's lifetime; GuardFragment builds a new popup when the
     * device changes.
     */
    public GuardPopupWindow(Context context, String deviceId){
        super(context);
        mContext = context;
        this.deviceId = deviceId;
    }

    private void initView(Context context, int height) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_guard_pop, null);
        ButterKnife.bind(this, contentView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Only the first height is applied here; show sets the height again on every call.
        this.setHeight(height);
        this.setBackgroundDrawable(null);
        setContentView(contentView);
        // Outside touches do not close the popup; it closes through its return button or the
        // fragment.
        this.setOutsideTouchable(false);
        this.setAnimationStyle(R.style.anim_menu_bottombar);
        initView();
    }


    private void initView(){
        //加载布防状态
        mPresenter = new SettingSecurityPresenterImpl(new SettingSecurityModelImpl(), this);
        mPresenter.loadData(deviceId, channelNum);

        //移动侦测开关
        detMoveStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View view, boolean on) {
                // The field becomes Medium at once, but onClickMoveOpen requests Low;
                // onSetMotionDetection then stores the level the presenter reports.
                motion_dection = on ? AlarmLevel.Medium : AlarmLevel.Close;
                if (on) {
                    onClickMoveOpen();
                } else {
                    mPresenter.setMotionDetectionLevel(deviceId, AlarmLevel.Close, channelNum);
                    // The level label is hidden straight away instead of waiting for the set
                    // callback.
                    moveLevelTv.setVisibility(View.GONE);
                }
            }
        });
        //人形检测开关
        detPersonStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View view, boolean on) {
                // Turning person detection on asks for Medium and unchecks the motion toggle.
                person_detection = on ? AlarmLevel.Medium : AlarmLevel.Close;
                if (on) {
                    onClickPersonOpen();
                } else {
                    mPresenter.setPersonDetectionLevel(deviceId, AlarmLevel.Close, channelNum);
                }
            }
        });
        //哭声性检测开关
        detCryStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View view, boolean on) {
                cry_detection = on ? AlarmLevel.Medium : AlarmLevel.Close;

                if (on) {
                    // Cry detection is either Medium or Close; there is no other level for it
                    // here.
                    mPresenter.setCryDetectionLevel(deviceId, AlarmLevel.Medium, channelNum);
                } else {
                    mPresenter.setCryDetectionLevel(deviceId, AlarmLevel.Close, channelNum);
                }
            }
        });
        initToggle(mContext, detCryStb);
        initToggle(mContext, detMoveStb);
        initToggle(mContext, detPersonStb);

    }

    public void refreshData() {
        // Does nothing before the first show, because the presenter is created inside show.
        if(mPresenter != null) {
            mPresenter.loadData(deviceId, channelNum);
        }
    }

    private void initToggle(Context mContext,
                            SmoothToggleButton stb_toggle) {
        stb_toggle.setIndictorColor(Color.WHITE);
        stb_toggle.setBorderColor(mContext.getResources()
                .getColor(R.color.cl_0099ff));
        stb_toggle.setStatusOnColor(mContext.getResources()
                .getColor(R.color.cl_0099ff));
        stb_toggle.setStatusOffColor(mContext.getResources()
                .getColor(R.color.gray));
        // Overrides the blue border set above, so every toggle ends with a gray border.
        stb_toggle.setBorderColor(mContext.getResources()
                .getColor(R.color.gray));
        stb_toggle.setBorderWidth(DensityUtil.dptopx(mContext, 2));
    }

    private void onClickMoveOpen() {
        // The person toggle is unchecked before motion is set to Low.
        detPersonStb.setChecked(false);
        mPresenter.setMotionDetectionLevel(deviceId, AlarmLevel.Low, channelNum);
    }

    private void onClickPersonOpen(){
        // The motion toggle is unchecked before person detection is set to Medium.
        detMoveStb.setChecked(false);
        mPresenter.setPersonDetectionLevel(deviceId, AlarmLevel.Medium, channelNum);
    }

    public void show(View parentFl, int height){
        // Example: the first call builds the layout with height 1350; later calls skip setup and
        // only apply the new height.
        if (!isload) {
            isload = true;
            initView(mContext, height);
        }
        this.setHeight(height);
        // Anchored to the bottom of the window of parentFl, without an offset.
        this.showAtLocation(parentFl, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.tv_method_return)
    void onClickMethodReturn(){
        // Dismissing fires the listener GuardFragment attached, which reloads the summary.
        dismiss();
    }

    @Override
    public void showChannnelPopWindow() {

    }

    @Override
    public void onGetMotionDetection(AlarmLevel motion_detection) {
        // A null level is ignored, and the previous toggle state and text remain.
        if (motion_detection == null){
            return;
        }
        motion_dection = motion_detection;
        updateMoveLevel(motion_detection);
        detMoveStb.setChecked(motion_detection != AlarmLevel.Close);
    }

    @Override
    public void onGetPersonDetection(AlarmLevel person_detection) {
        this.person_detection = person_detection;
        // There is no null check here, so null counts as not Close and checks the toggle.
        detPersonStb.setChecked(person_detection != AlarmLevel.Close);
    }

    @Override
    public void onGetCryDetection(AlarmLevel cry_detection) {
        this.cry_detection = cry_detection;
        detCryStb.setChecked(cry_detection != AlarmLevel.Close);
    }

    @Override
    public void onGetPirState(AlarmLevel pir_state) {

    }

    @Override
    public void onGetSoundDetection(AlarmLevel sound_detection) {

    }

    @Override
    public void onSetMotionDetection(AlarmLevel motion_detection) {
        if (motion_detection == null) {
            return;
        }
        // Handled the same way as the load result, so the toggle and label follow the level the
        // presenter reports.
        motion_dection = motion_detection;
        updateMoveLevel(motion_detection);
        detMoveStb.setChecked(motion_detection != AlarmLevel.Close);
    }

    @Override
    public void onSetPersonDetection(AlarmLevel person_detection) {
        this.person_detection = person_detection;
        detPersonStb.setChecked(person_detection != AlarmLevel.Close);
    }

    @Override
    public void onSetCryDetection(AlarmLevel cry_detection) {
        this.cry_detection = cry_detection;
        detCryStb.setChecked(cry_detection != AlarmLevel.Close);
    }

    private void updateMoveLevel(AlarmLevel motionDection) {
        // Example: Low shows the level label and sets the low text; Close hides it; null or any
        // other value leaves both as they were.
        if (motionDection == AlarmLevel.Close){
            moveLevelTv.setVisibility(View.GONE);
            tvGradeValue.setText(R.string.alarm_level_close);
        } else if (motionDection == AlarmLevel.Low){
            moveLevelTv.setVisibility(View.VISIBLE);
            tvGradeValue.setText(R.string.alarm_level_low);
        } else if (motionDection == AlarmLevel.Medium){
            moveLevelTv.setVisibility(View.VISIBLE);
            tvGradeValue.setText(R.string.alarm_level_medium);
        } else if (motionDection == AlarmLevel.High){
            moveLevelTv.setVisibility(View.VISIBLE);
            tvGradeValue.setText(R.string.alarm_level_high);
        }
    }

    @Override
    public void showLoading() {
        // Built once with a transparent window background and no way to cancel it, and reused for
        // every request.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            if (mProgressDialog.getWindow() != null) {
                mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
            // The custom layout is set after show so it replaces the content the dialog puts in
            // place when shown.
            mProgressDialog.setContentView(R.layout.progress_dialog);
        }
    }

    @Override
    public void hideLoading() {
        // Safe to call when nothing is showing or the dialog was never created.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showError(String error) {

    }
}
