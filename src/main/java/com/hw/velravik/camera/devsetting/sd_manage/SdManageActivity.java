/*
 * Shows the recording plans of one camera device and channel, and lets the user switch them on or
 * off, edit them or add one. onResume, pull-to-refresh and a channel pick each ask the presenter
 * to load plans for the device id and current channel. Results come back through the SdManageView
 * callbacks, which set a new list adapter or show the empty view. Tapping a row opens
 * SdPlanActivity with that plan; the toolbar add action opens it with no plan and the next record
 * number. Flipping a row's toggle sends the plan back through the presenter, and a plan that runs
 * past midnight is sent as two plans.
 */
package com.hw.velravik.camera.devsetting.sd_manage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.utils.LogUtil;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.DensityUtil;
import com.hw.velravik.camera.devsetting.repeat.model.RepeatBean;
import com.hw.velravik.camera.devsetting.sd_manage.model.SdManageModelImpl;
import com.hw.velravik.camera.devsetting.sd_manage.presenter.SdManagePresenter;
import com.hw.velravik.camera.devsetting.sd_manage.presenter.SdManagePresenterImpl;
import com.hw.velravik.camera.devsetting.sd_manage.sd_plan.SdPlanActivity;
import com.hw.velravik.camera.tip.ErrorDialog;
import com.hw.velravik.camera.widgets.PopupWindowForListView;
import com.hw.velravik.camera.widgets.SimpleToolbar;
import com.galvotra.toggle.SmoothToggleButton;

import java.util.ArrayList;
import java.util.List;

public class SdManageActivity extends BaseActivity implements SdManageView{
    /**
     * The extra key is prefixed with the class name, so it cannot clash with extras that other
     * screens put on an intent.
     */
    private static final String KEY_DEVICE_ID = SdManageActivity.class.getName() + ".KEY_DEVICE_ID";
    public static final String VERIFACATION = "VERIFACATION";



    @BindView(R.id.velravik_setting_sd_manage_list_lv)
    ListView sdPlanLv;
    @BindView(R.id.sd_manage_empty_layout)
    View emptyView;
    @BindView(R.id.velravik_setting_sd_manage_refresh_swl)
    SwipeRefreshLayout refreshSwl;
    @BindView(R.id.velravik_setting_sdmanage_channel_rl)
    RelativeLayout channelRl;
    @BindView(R.id.sdmanage_channel_selected_channel_no_tv)
    TextView mChannnelSelectedTv;

    /**
     * Channels are numbered from 1, and every presenter call uses this value. It only changes when
     * the user picks a channel from the popup.
     */
    private int mChannelSelected = 1;
    private String mDeivceId;
    private static final String TAG = "RECORD";

    /**
     * True between onResume and onPause. showError checks it so it does not open a dialog while
     * the screen is not in the foreground.
     */
    private boolean isActive = false;


    /**
     * Created in onCreate once the intent has passed its checks. The lifecycle, refresh, channel
     * and toggle handlers all call it, so none of them may run before onCreate.
     */
    SdManagePresenter mPresenter;

    /**
     * The device id is stored under KEY_DEVICE_ID and later used for the cache and presenter
     * calls. The "verification" extra must equal VERIFACATION, or onCreate closes the screen.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, SdManageActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra("verification", VERIFACATION);
        context.startActivity(intent);
    }
    /**
     * 返回按钮
     */

    void onClickBack() {
        finish();
    }@OnClick(R.id.velravik_setting_sdmanage_channel_rl)
    void onClickChannel() {
        showChannnelPopWindow();
    }
    /**
     * The popup lists the channels 1 to channelNum and marks the current one. For example, a
     * channel count of 4 gives the choices 1, 2, 3 and 4. While the popup is open the window alpha
     * drops to 0.7, and dismissing it sets the alpha back to 1.
     */
    private void showChannnelPopWindow() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeigh = dm.heightPixels;

        final View channelListLayout = findViewById(R.id.setting_bottom_view);

        // Reads the device from the shared cache, so that device must be cached under mDeivceId
        // before this runs.
        int channelNum = DeviceCache.getInstance().getDevice(mDeivceId).getChannelNum();
        List<Integer> list = new ArrayList<>();

        for (int i = 1; i <= channelNum; i++) {
            list.add(i);
        }
        final View channelSelectV = View.inflate(this, R.layout.list_channel_num, null);
        final PopupWindowForListView mPopupWindow = new PopupWindowForListView(this,
                channelSelectV, screenWidth, screenHeigh , true, list, mChannelSelected);
        mPopupWindow.setAnimationStyle(R.style.anim_popup_dir);
        mPopupWindow.showAsDropDown(channelListLayout, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }

        });
        mPopupWindow.setOnChannelSelectedListener(new PopupWindowForListView.OnChannelSelectedListener() {
            @Override
            public void onSelected(Integer channel) {


                mChannelSelected = channel;
                mChannnelSelectedTv.setText(mChannelSelected + "");

                // An empty adapter clears the old channel's rows at once, so they are not shown
                // while the new channel's plans load.
                sdPlanLv.setAdapter(new SdAdapter(new ArrayList<RecordPlan>(), SdManageActivity.this));
                mPresenter.loadPlans(mDeivceId, mChannelSelected);

                // The popup is closed only after the new load has started.
                mPopupWindow.dismiss();
            }
        });

    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before any field annotated with BindView is used below.
        ButterKnife.bind(this);
        String verifacation = getIntent().getStringExtra("verification");
        // Closes the screen and stops setup if the intent was not built by startActivity, because
        // only that method adds the matching verification extra.
        if (!TextUtils.equals(VERIFACATION, verifacation)) {
            finish();
            return;
        }
        loadIntent();

        mPresenter = new SdManagePresenterImpl(new SdManageModelImpl(), this);
        // The adapter check guards against an adapter of another type. The plan's record_no and
        // the current channel go to the edit screen with the plan.
        sdPlanLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListAdapter adapter = sdPlanLv.getAdapter();
                if(adapter!=null&&adapter instanceof SdAdapter){
                    SdAdapter sdAdapter = (SdAdapter) adapter;
                    RecordPlan recordPlan = (RecordPlan)sdAdapter.getItem(position);
                    SdPlanActivity.startActivity(SdManageActivity.this,mDeivceId,recordPlan, recordPlan.getRecord_no(),mChannelSelected);
                }
            }
        });
        refreshSwl.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_green_light));
        // A pull-to-refresh reloads the current channel. onGetRecordPlans and onGetEmpty stop the
        // spinner.
        refreshSwl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadPlans(mDeivceId,mChannelSelected);
            }
        });
        initToolbar();
        // Called once here; the first load itself starts in onResume, which runs after onCreate.
        showLoading();
    }

    private void initToolbar(){
        mToolbar.setVisibility(View.VISIBLE);

        // The first product type decides the layout. For an NVR, the storage-plan title and the
        // channel selector are shown; for any other type, the SD-manage title is shown and the
        // selector is hidden.
        ProductType productType = DeviceCache.getInstance().getDevice(mDeivceId).getProductTypes().get(0);
        if(productType == ProductType.NVR) {
            mToolbar.setMiddleText(getString(R.string.storage_plan), Color.parseColor("#000000"));
            channelRl.setVisibility(View.VISIBLE);
            mChannnelSelectedTv.setText(mChannelSelected + "");

        } else {
            mToolbar.setMiddleText(getString(R.string.iot_setting_sd_manage), Color.parseColor("#000000"));
            channelRl.setVisibility(View.GONE);
        }
        // The right text is the add action (3). onGetRecordPlans and onGetEmpty later show or hide
        // it.
        mToolbar.setRightText(getString(R.string.add), Color.parseColor("#0099ff"));
        mToolbar.setRightIvVisibility(View.GONE);
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int which, View v) {
                // 0: back action, 3: right text action
                if (which == 0) {
                    onClickBack();
                }else if(which == 3){
                    onClickAdd();
                }
            }
        });
    }

    @Override protected void onResume() {
        super.onResume();
        isActive = true;
        // Loading on every resume also refreshes the list after returning from SdPlanActivity.
        mPresenter.loadPlans(mDeivceId,mChannelSelected);
    }

    @Override protected void onPause() {
        isActive = false;
        super.onPause();
    }



    /**
     * The new plan gets the highest record_no in the list plus one. Plans numbered 1 and 3 give 4.
     * An empty list or a missing adapter gives 0 + 1 = 1.
     */
    void onClickAdd() {
        ListAdapter adapter = sdPlanLv.getAdapter();
        int max = 0;
        if(adapter!=null&&adapter instanceof SdAdapter) {
            SdAdapter sdAdapter = (SdAdapter) adapter;
            int count = sdAdapter.getCount();

            for (int i = 0; i < count; i++) {
                RecordPlan item = (RecordPlan) sdAdapter.getItem(i);
                if (item != null) {
                    max = Math.max(item.getRecord_no(), max);
                }
            }
        }
        LogUtil.e(TAG,"添加计划时传的 max"+ max+"");

        SdPlanActivity.startActivity(this, mDeivceId, null, max+1,mChannelSelected);
    }

    /**
     * finish() here only schedules the close. onCreate still goes on after this returns, so
     * mDeivceId may not be set on that path.
     */
    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        String deviceId = intent.getStringExtra(KEY_DEVICE_ID);

        if (TextUtils.isEmpty(deviceId)) {
            finish();
            return;
        }
        this.mDeivceId = deviceId;
    }

    @Override public void showLoading() {
        super.showLoading();

    }

    @Override public void hideLoading() {
        super.hideLoading();

    }

    @Override public void showError(String err) {
        // Errors that arrive while the screen is paused are dropped, not queued.
        if (isActive) {
            ErrorDialog.create(this, err).show();
        }
    }



    @Override
    public void onGetRecordPlans(List<RecordPlan> recordPlans) {
        if(refreshSwl.isRefreshing()){
            refreshSwl.setRefreshing(false);
        }
        emptyView.setVisibility(View.GONE);
        sdPlanLv.setVisibility(View.VISIBLE);
        List<RecordPlan> list = new ArrayList<>();
        RecordPlan plan = recordPlans.get(0);
        list.add(plan);
        sdPlanLv.setAdapter(new SdAdapter(list,this));
        if(list.size()>=1){
            mToolbar.setRightTextVisibility(View.GONE);
        }else {
            mToolbar.setRightTextVisibility(View.VISIBLE);
        }
    }

    @Override public void onModifyPlanSucc() {
        // The cast assumes the current adapter is an SdAdapter. If the adapter has no rows left,
        // the screen switches to the empty view.
        if (sdPlanLv.getAdapter() != null) {

            SdAdapter sdAdapter = (SdAdapter) sdPlanLv.getAdapter();
            if (sdAdapter.getCount() > 0) {
                for (int index = 0; index < sdAdapter.getCount(); index++) {
                    RecordPlan plan = (RecordPlan) sdAdapter.getItem(index);
                    plan.isStatus_open();
                }
            }
            sdAdapter.notifyDataSetChanged();
            if(sdAdapter.getCount()==0){
                onGetEmpty();
            }
        }
    }

    /**
     * Stops any refresh in progress, swaps the list for the empty view, and shows the add action
     * so a first plan can be created.
     */
    @Override public void onGetEmpty() {
        if(refreshSwl.isRefreshing()){
            refreshSwl.setRefreshing(false);
        }
        sdPlanLv.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        mToolbar.setRightTextVisibility(View.VISIBLE);
    }

    /**
     * Holds the row views so getView does not have to look them up again when a row is reused.
     * Each new holder styles its row's toggle.
     */
    class ViewHolder {

        TextView timeTv, dayTv;
        SmoothToggleButton toggle;

        public ViewHolder(View root) {
            timeTv = (TextView) root.findViewById(R.id.sd_manage_tv_time);
            dayTv = (TextView) root.findViewById(R.id.sd_manage_tv_day);
            toggle = (SmoothToggleButton) root.findViewById(R.id.sd_manage_toggle);
            initToggle(root.getContext(), toggle);
        }

        private void initToggle(Context context, SmoothToggleButton toggle) {
            //设置指示灯的颜色
            toggle.setIndictorColor(0xFFFFFFFF);
            //设置开关边框的颜色
            toggle.setBorderColor(context.getResources().getColor(R.color.cl_0099ff));
            //设置开关处于“开”的颜色
            toggle.setStatusOnColor(context.getResources().getColor(R.color.cl_0099ff));
            //设置开关处于“关”的颜色
            toggle.setStatusOffColor(context.getResources().getColor(R.color.gray));

            toggle.setBorderColor(context.getResources().getColor(R.color.gray));
            toggle.setBorderWidth(DensityUtil.dptopx(context,2));
        }
    }

    /**
     * One adapter serves every row and also listens to every row's toggle. The row position stored
     * in the toggle's tag ties a switch back to its plan.
     */
    class SdAdapter extends BaseAdapter implements SmoothToggleButton.OnToggleSwitchListener {

        private List<RecordPlan> planList;
        private Context context;

        public SdAdapter(List<RecordPlan> planList, Context context) {
            this.planList = planList;
            this.context = context;
        }

        /**
         * A position outside 0..count-1 is ignored instead of throwing.
         */
        public void removeItem(int position) {
            if (position >= 0 && position < getCount()) {
                planList.remove(position);
                notifyDataSetChanged();
            }
        }

        @Override public int getCount() {
            return planList.size();
        }

        @Override public Object getItem(int position) {
            return planList.get(position);
        }

        /**
         * Ids are row positions, so they change when rows are removed.
         */
        @Override public long getItemId(int position) {
            return position;
        }

        /**
         * New rows are inflated with no parent and get a holder and the toggle listener once.
         * Reused rows keep their holder and only get new data.
         */
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.setting_sd_manage_list_adapter, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                holder.toggle.setOnToggleSwitchListener(this);
            }
            setData((ViewHolder) convertView.getTag(), position);
            return convertView;
        }

        /**
         * Times are read as "HH:MM:SS". A part that is not all digits counts as 0. An end time at
         * or before the start, such as 22:00:00 to 06:00:00 (1320 ≥ 360 minutes), is shown as
         * "22:00 - " plus the next-day label and "06:00". Equal start and end times also count as
         * crossing midnight.
         */
        private void setData(ViewHolder holder, int position) {
            RecordPlan plan = planList.get(position);
            int startHour = 0;
            int startMin = 0;
            String[] start = plan.getStart_time().split(":");
            if (start != null && start.length > 1) {
                String hour = start[0];
                startHour = TextUtils.isDigitsOnly(hour) ? Integer.parseInt(hour) : 0;
                String min = start[1];
                startMin = TextUtils.isDigitsOnly(min) ? Integer.parseInt(min) : 0;
            }
            int endHour = 0;
            int endMin = 0;
            String[] end = plan.getEnd_time().split(":");
            if (end != null && end.length > 1) {
                String hour = end[0];
                endHour = TextUtils.isDigitsOnly(hour) ? Integer.parseInt(hour) : 0;
                String min = end[1];
                endMin = TextUtils.isDigitsOnly(min) ? Integer.parseInt(min) : 0;
            }
            String across = "";
            if (startHour * 60 + startMin >= endHour * 60 + endMin) {
                across = modifyTime(plan.getStart_time()) + " - " + getString(R.string.morrow) + " " + modifyTime(
                        plan.getEnd_time());
            } else {
                across = modifyTime(plan.getStart_time()) + " - " + modifyTime(plan.getEnd_time());
            }
            holder.timeTv.setText(across);
            String dayText = getPlanString(plan.getWeek());
            holder.dayTv.setText(dayText);
            // The tag lets onSwitch find the plan for this row.
            holder.toggle.setTag(position);
            if (plan.isStatus_open()) {
                holder.toggle.setChecked(true, false);
            }
        }

        /**
         * Drops everything from the last colon onward, so "22:00:00" becomes "22:00". An empty or
         * null time gives "".
         */
        private String modifyTime(String time) {
            if (TextUtils.isEmpty(time)) {
                return "";
            }
            return time.substring(0, time.lastIndexOf(":"));
        }

        private String getPlanString(List<Weekday> values) {
            return RepeatBean.getRepeatString(context, values);
        }

        /**
         * The tag is the position set by setData, so the toggle must have been bound before it is
         * switched.
         */
        @Override public void onSwitch(View v, boolean status) {
            int position = (int) v.getTag();
            RecordPlan plan = planList.get(position);
            plan.setStatus_open(status);
            modifyAccrossPlan(plan, status);
        }

        /**
         * Uses the same minute comparison as setData. A plan from 22:00:00 to 06:00:00 is sent as
         * two plans: record 1 from 22:00:00 to 24:00:00 and record 2 from 00:00:00 to 06:00:00.
         * Both get the original week and the new status. A plan within one day is sent as it is.
         */
        private void modifyAccrossPlan(RecordPlan plan, boolean status) {
            int startHour = 0;
            int startMin = 0;
            String[] start = plan.getStart_time().split(":");
            if (start != null && start.length > 1) {
                String hour = start[0];
                startHour = TextUtils.isDigitsOnly(hour) ? Integer.parseInt(hour) : 0;
                String min = start[1];
                startMin = TextUtils.isDigitsOnly(min) ? Integer.parseInt(min) : 0;
            }
            int endHour = 0;
            int endMin = 0;
            String[] end = plan.getEnd_time().split(":");
            if (end != null && end.length > 1) {
                String hour = end[0];
                endHour = TextUtils.isDigitsOnly(hour) ? Integer.parseInt(hour) : 0;
                String min = end[1];
                endMin = TextUtils.isDigitsOnly(min) ? Integer.parseInt(min) : 0;
            }
            int start_min = startHour * 60 + startMin;
            int end_min = endHour * 60 + endMin;
            if (start_min >= end_min) {
                //跨天
                //实际上跨天的计划保存的是两条普通计划
                RecordPlan firstPlan = new RecordPlan();
                RecordPlan secondPlan = new RecordPlan();

                firstPlan.setStart_time(plan.getStart_time());
                // "%02d:%02d:00" with 24 and 0 gives "24:00:00", which marks the end of the first
                // day.
                firstPlan.setEnd_time(String.format("%02d:%02d:00", 24, 0));
                firstPlan.setRecord_no(1);
                firstPlan.setStatus_open(status);
                firstPlan.setWeek(plan.getWeek());

                secondPlan.setStart_time(String.format("%02d:%02d:00", 0, 0));
                secondPlan.setEnd_time(plan.getEnd_time());
                secondPlan.setRecord_no(2);
                secondPlan.setStatus_open(status);
                secondPlan.setWeek(plan.getWeek());
                // The two modify requests are sent one after the other, and each one leads to its
                // own success or error callback.
                mPresenter.modifyPlan(mDeivceId, firstPlan,mChannelSelected);
                mPresenter.modifyPlan(mDeivceId, secondPlan,mChannelSelected);
            } else {
                plan.setStatus_open(status);
                mPresenter.modifyPlan(mDeivceId, plan,mChannelSelected);
            }
        }
    }

    /**
     * Returns the layout the base activity inflates; it must contain every view id bound in this
     * class.
     */
    @Override protected int getLayoutId() {
        return R.layout.activity_sd_manage;
    }

}
