package com.hw.velravik.camera.devsetting.msgpushplan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.util.Attributes;
import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.msgpushplan.adapter.TimePlanAdapter;
import com.hw.velravik.camera.devsetting.msgpushplan.model.MsgPushPlan;
import com.hw.velravik.camera.devsetting.msgpushplan.model.MsgPushPlanDetail;
import com.hw.velravik.camera.devsetting.msgpushplan.presenter.MsgPushPlanPresenter;
import com.hw.velravik.camera.devsetting.msgpushplan.presenter.MsgPushPlanPresenterImpl;
import com.hw.velravik.camera.devsetting.msgpushplan.utils.MsgPushPlanUtil;
import com.hw.velravik.camera.devsetting.msgpushplan.view.MsgPushPlanView;
import com.hw.velravik.camera.devsetting.safeguard.model.SafeGuardStatus;
import com.hw.velravik.camera.widgets.SimpleToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a device's message push plans as the cloud holds them. A plan is added or edited in
 * TimePlanActivity, deleted from its row and switched by its toggle, each through the presenter;
 * the list is read again from the cloud after every change, and after a failure the rows show the
 * last list read.
 */
public class MsgPushPlanActivity extends BaseActivity implements MsgPushPlanView {

    @BindView(R.id.msg_push_plan_lv)
    ListView planLv;

    private String mDeviceId;
    private MsgPushPlanPresenter presenter;
    /**
     * Holds the last list the cloud returned. The adapter keeps this same instance, so it must be
     * cleared and refilled, never reassigned.
     */
    private List<MsgPushPlan> planList = new ArrayList<>();
    private TimePlanAdapter mAdapter;

    /**
     * Push plans belong to the device as a whole, so the channel is not needed here.
     */
    public static void startActivity(Context context, String deviceId, int channel) {
        Intent intent = new Intent(context, MsgPushPlanActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_push_plan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mDeviceId = getIntent().getStringExtra("deviceId");
        // Without a device id there is nothing to load. The screen closes before the toolbar, the
        // list and the presenter are set up.
        if (TextUtils.isEmpty(mDeviceId)) {
            finish();
            return;
        }
        initToolbar();
        initList();
        presenter = new MsgPushPlanPresenterImpl(this);
        presenter.getMsgPushPlan(mDeviceId);
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.msg_push_plan), Color.parseColor("#000000"));
        mToolbar.setRightText(getString(R.string.add), getResources().getColor(R.color.color_009aff));
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int which, View view) {
                // 0: back button, 3: "add" text on the right
                if (which == 0) {
                    finish();
                } else if (which == 3) {
                    onClickAdd();
                }
            }
        });
    }

    private void initList() {
        mAdapter = new TimePlanAdapter(planList, this);
        // Single mode lets only one row be swiped open at a time.
        mAdapter.setMode(Attributes.Mode.Single);
        planLv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new TimePlanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MsgPushPlan plan = planList.get(position);
                // The plan's own number is passed, so saving sends the plan back under that number
                // in place of the old one.
                TimePlanActivity.startActivity(MsgPushPlanActivity.this, mDeviceId, plan, plan.getPlanNo(),
                        TimePlanActivity.REQUEST_PLAN, TimePlanActivity.MODE_MODIFY);
            }
        });
        mAdapter.setOnDeleteListener(new TimePlanAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                // Closes the swiped row first, so no row stays open while the list is reloaded
                // after the delete.
                mAdapter.closeAllItems();
                presenter.delMsgPushPlan(mDeviceId, planList.get(position).getPlanNo());
            }
        });
        mAdapter.setOnSwitchStatusListener(new TimePlanAdapter.OnSwitchStatusListener() {
            @Override
            public void onSwitch(boolean open, int position) {
                // The toggle already shows the new state. The list is read again only on success,
                // and onError rebinds the rows otherwise.
                presenter.switchPushPlan(mDeviceId, planList.get(position).getPlanNo(), open);
            }
        });
    }

    /**
     * The new plan gets a number one above the highest in the list; with no plans, 1.
     */
    private void onClickAdd() {
        // For example, plans numbered 1, 2 and 5 give 6. Gaps left by deleted plans are not
        // reused.
        int max = 0;
        for (MsgPushPlan plan : planList) {
            max = Math.max(plan.getPlanNo(), max);
        }
        TimePlanActivity.startActivity(this, mDeviceId, null, max + 1, TimePlanActivity.REQUEST_PLAN,
                TimePlanActivity.MODE_CREATE);
    }

    /**
     * A created and an edited plan are both sent whole under their plan number; the cloud adds or
     * replaces it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, results without a "data" bundle and other request codes are all
        // ignored.
        if (requestCode == TimePlanActivity.REQUEST_PLAN && resultCode == RESULT_OK && data != null
                && data.getBundleExtra("data") != null) {
            MsgPushPlan plan = (MsgPushPlan) data.getBundleExtra("data").getSerializable(TimePlanActivity.KEY_RECORDEPLAN);
            if (plan != null) {
                // The status becomes open only when it equals SafeGuardStatus.OPEN's value.
                // Weekday numbers are turned into booleans through MsgPushPlanUtil. The start and
                // keep times pass through unchanged.
                presenter.setMsgPushPlan(mDeviceId, new SafeGuardPlan(plan.getPlanNo(),
                        plan.getStatus() == SafeGuardStatus.OPEN.getValue(),
                        MsgPushPlanUtil.numberToBoolean(plan.getWeekday()), plan.getStartTime(), plan.getKeepTime()));
            }
        }
    }

    @Override
    public void onGetMsgPushPlanSuccess(MsgPushPlanDetail msgPushPlanDetail) {
        // Clearing first means a plan removed in the cloud also disappears from the rows.
        planList.clear();
        planList.addAll(msgPushPlanDetail.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetMsgPushPlanFailure() {

    }

    @Override
    public void onSetMsgPushPlanSuccess() {
        // After every successful change, the whole list is read again, so the plan numbers and
        // states shown are the ones the cloud holds.
        presenter.getMsgPushPlan(mDeviceId);
    }

    @Override
    public void onSetMsgPushPlanFailure() {

    }

    @Override
    public void onDelMsgPushPlanSuccess() {
        presenter.getMsgPushPlan(mDeviceId);
    }

    @Override
    public void onDelMsgPushPlanFailure() {

    }

    @Override
    public void onMsgPushSwitchSuccess() {
        presenter.getMsgPushPlan(mDeviceId);
    }

    @Override
    public void onMsgPushSwitchFailure() {

    }

    /**
     * The rows are bound again from the last list read, so a toggle the cloud refused turns back.
     */
    @Override
    public void onError(String msg) {
        mAdapter.notifyDataSetChanged();
        showMessage(msg);
    }
}
