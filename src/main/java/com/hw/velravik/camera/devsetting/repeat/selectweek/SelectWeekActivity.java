/*
 * Lets the user tick weekdays for a repeat plan and returns the choice to the calling activity as
 * a RepeatBean result. onCreate builds a multi-check list of every weekday, then pre-checks the
 * week from the launching intent, then wires the toolbar. List position p stands for Weekday value
 * p + 1 in both directions. Back and done both end in the overridden finish, which rebuilds the
 * week from the checked rows and returns it with RESULT_OK.
 */
package com.hw.velravik.camera.devsetting.repeat.selectweek;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velravik.sdk.device.constant.Weekday;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.MultiCheckAdapter;
import com.hw.velravik.camera.devsetting.repeat.model.RepeatBean;
import com.hw.velravik.camera.tip.InfoDialog;
import com.hw.velravik.camera.widgets.SimpleToolbar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectWeekActivity extends BaseActivity {
    /**
     * The same key carries the incoming bean and the bean sent back in the result intent.
     */
    public static final String KEY_REPEAT_BEAN = SelectWeekActivity.class.getName() + ".KEY_REPEAT_BEAN";

    @BindView(R.id.repeat_plan_select_lv)
    ListView repeatPlanLv;

    /**
     * Created lazily in onClickBack or finish and never filled from the intent, so only the week
     * it is given there matters.
     */
    private RepeatBean repeatBean;
    /**
     * Stays true unless the user confirms discarding changes; when false, finish returns
     * originBean's week instead of the checked rows.
     */
    private boolean ismodify = true;
    /**
     * Baseline week from the intent for checkModified; stays null when no RepeatBean extra
     * arrived.
     */
    private RepeatBean originBean;

    /**
     * Repeats finish's scan of the checked rows, so the comparison below sees the current
     * selection before deciding whether to ask.
     */
    void onClickBack() {
        List<Weekday> week = new ArrayList<>();
        ListAdapter adapter = repeatPlanLv.getAdapter();
        if (adapter != null && adapter instanceof MultiCheckAdapter) {
            MultiCheckAdapter multiCheckAdapter = (MultiCheckAdapter) adapter;
            List<Integer> selectedPositions = multiCheckAdapter.getSelectedPositions();
            if (selectedPositions != null) {
                for (Integer selectedPosition : selectedPositions) {
                    // Position p maps to weekday value p + 1; for example, the third row (p = 2)
                    // becomes getWeekday(3), and positions that return null are skipped.
                    Weekday weekday = Weekday.getWeekday(selectedPosition + 1);
                    if (weekday != null) {
                        week.add(weekday);
                    }
                }
            }
        }
        if (this.repeatBean == null) {
            this.repeatBean = new RepeatBean();
        }
        this.repeatBean.setWeek(week);
        // A change opens a confirm dialog; any button other than OK only dismisses it and the
        // screen stays open.
        if (checkModified()){
            InfoDialog infoDialog = new InfoDialog(this);
            infoDialog.hasTitleView(false)
                    .setInfoMessage(R.string.abandon_all_changes)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog dialog, View btn, InfoDialog.BUTTON which) {
                            dialog.dismiss();
                            if (which == InfoDialog.BUTTON.OK) {
                                // Both steps matter: finish rescans the rows, then replaces that
                                // week with originBean's only when ismodify is false.
                                SelectWeekActivity.this.repeatBean.setWeek(SelectWeekActivity.this.originBean != null
                                        ? SelectWeekActivity.this.originBean.getWeek() : new ArrayList<Weekday>());
                                ismodify = false;
                                finish();
                            }
                        }
                    })
                    .show();
        }else {
            finish();
        }
    }

    /**
     * Relies on RepeatBean.equals; repeatBean must be non-null here, which onClickBack ensures
     * just before the call.
     */
    private boolean checkModified() {
        boolean isEqualCheck = repeatBean.equals(originBean);
        return !isEqualCheck;
    }


    /**
     * Done keeps the current checks, because finish packs them into the result.
     */
    void onClickEnsure() {
        finish();
    }

    /**
     * With a null bean the extra is left out, so the screen opens with nothing checked and no
     * baseline.
     */
    public static void startActivity(Activity activity, int requestCode, RepeatBean repeatBean) {
        Intent intent = new Intent(activity, SelectWeekActivity.class);
        if (repeatBean != null) {
            intent.putExtra(KEY_REPEAT_BEAN, repeatBean);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before loadIntent: onGetRepeatBean can pre-check rows only once the
        // adapter is set, and loadIntent may call finish, which reads the adapter.
        initView();
        loadIntent();
        initToolbar();
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.repeat), Color.parseColor("#000000"));
        mToolbar.setRightText(getString(R.string.done), Color.parseColor("#0099ff"));
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int which, View view) {
                // 0: left action (back), 3: right action (done)
                if (which == 0) {
                    onClickBack();
                } else if (which == 3) {
                    onClickEnsure();
                }
            }
        });
    }

    @Override
    public void finish() {
        // Each call sets RESULT_OK with a bean, including the early close when the intent is
        // missing.
        Intent data = new Intent();
        List<Weekday> week = new ArrayList<>();
        ListAdapter adapter = repeatPlanLv.getAdapter();
        if (adapter != null && adapter instanceof MultiCheckAdapter) {
            MultiCheckAdapter multiCheckAdapter = (MultiCheckAdapter) adapter;
            List<Integer> selectedPositions = multiCheckAdapter.getSelectedPositions();
            if (selectedPositions != null) {
                for (Integer selectedPosition : selectedPositions) {
                    Weekday weekday = Weekday.getWeekday(selectedPosition + 1);
                    if (weekday != null) {
                        week.add(weekday);
                    }
                }
            }
        }
        if (this.repeatBean == null) {
            this.repeatBean = new RepeatBean();
        }
        this.repeatBean.setWeek(week);
        // After a confirmed discard, the scanned week is swapped for the original one, or for an
        // empty list when there was none.
        if (!ismodify){
            this.repeatBean.setWeek(this.originBean != null ? this.originBean.getWeek() : new ArrayList<Weekday>());
        }
        data.putExtra(KEY_REPEAT_BEAN, this.repeatBean);
        setResult(Activity.RESULT_OK, data);
        super.finish();
    }

    private void initView() {
        ButterKnife.bind(this);
        // Row order follows RepeatBean.everyday(), and every row starts unchecked.
        List<Weekday> daylist = RepeatBean.everyday().getWeek();
        List<String> items = new ArrayList<>();
        for (Weekday day : daylist) {
            String title = RepeatBean.getWeekName(this, day);
            items.add(title);
        }
        MultiCheckAdapter adapter = new MultiCheckAdapter(this, items, new ArrayList<>());
        repeatPlanLv.setAdapter(adapter);
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // A missing extra or any other type under the key is ignored, which leaves originBean
        // null.
        Serializable repeatPlanBean = intent.getSerializableExtra(KEY_REPEAT_BEAN);
        if (repeatPlanBean != null && repeatPlanBean instanceof RepeatBean) {
            onGetRepeatBean((RepeatBean) repeatPlanBean);
        }
    }

    private void onGetRepeatBean(RepeatBean repeatPlanBean) {
        if (originBean == null) {
            originBean = new RepeatBean();
        }
        // originBean takes the incoming week so onClickBack can tell whether the user edited it.
        originBean.setWeek(repeatPlanBean.getWeek());
        List<Weekday> week = repeatPlanBean.getWeek();

        if (repeatPlanLv != null && repeatPlanLv.getAdapter() != null) {
            ListAdapter adapter = repeatPlanLv.getAdapter();
            if (adapter instanceof MultiCheckAdapter) {
                MultiCheckAdapter multiCheckAdapter = (MultiCheckAdapter) adapter;
                for (Weekday weekday : week) {
                    // This is the inverse of the position mapping: weekday value v checks row v -
                    // 1, so value 1 checks row 0.
                    multiCheckAdapter.setSelectItem(weekday.getDayValue() - 1);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_week;
    }
}
