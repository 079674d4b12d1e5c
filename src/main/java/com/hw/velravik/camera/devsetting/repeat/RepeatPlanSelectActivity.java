/*
 * Lets the user pick how a schedule repeats and returns the choice as a RepeatBean. The incoming
 * bean decides which row starts checked. Tapping a fixed row replaces the bean and closes the
 * screen, while the custom row opens SelectWeekActivity and keeps this screen open to show what it
 * returns. finish is overridden so every exit, the toolbar included, hands back the current bean
 * with RESULT_OK.
 */
package com.hw.velravik.camera.devsetting.repeat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velravik.sdk.device.constant.Weekday;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.OnSingleCheckSelectCallback;
import com.hw.velravik.camera.devsetting.SingleCheckAdapter;
import com.hw.velravik.camera.devsetting.repeat.model.RepeatBean;
import com.hw.velravik.camera.devsetting.repeat.presenter.RepeatPlanPresenter;
import com.hw.velravik.camera.devsetting.repeat.presenter.RepeatPlanPresenterImpl;
import com.hw.velravik.camera.devsetting.repeat.selectweek.SelectWeekActivity;
import com.hw.velravik.camera.widgets.SimpleToolbar;

import java.io.Serializable;
import java.util.List;

/**
 * 重复模式
 */
public class RepeatPlanSelectActivity extends BaseActivity implements RepeatPlanView, OnSingleCheckSelectCallback {

	protected static final String KEY_DEVICE_ID = RepeatPlanSelectActivity.class.getName() + ".KEY_DEVICE_ID";
	/**
	 * Carries the bean both into this screen and back out in the result.
	 */
	public static final String KEY_REPEAT_BEAN = RepeatPlanSelectActivity.class.getName() + ".KEY_REPEAT_BEAN";
	@BindView(R.id.repeat_plan_select_lv)
    protected ListView repeatPlanLv;
	/**
	 * Bean handed back by finish. It starts as the caller's bean, or as every day when none is
	 * passed.
	 */
	protected RepeatBean repeatBean;

	/**
	 * Index of the checked row: 0 once, 1 every day, 2 workdays, 3 weekend, 4 custom. The subclass
	 * shifts these down by one.
	 */
	protected int selectWhich = 0;

	protected RepeatPlanPresenter mPresenter;
	/**
	 * Week passed to SelectWeekActivity, and compared against the week it returns.
	 */
	protected RepeatBean customBean = RepeatBean.custom();

	public static void startActivity(Activity activity, int requestCode, RepeatBean bean) {
		Intent intent = new Intent(activity, RepeatPlanSelectActivity.class);
		if (bean != null) {
			intent.putExtra(KEY_REPEAT_BEAN, bean);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Same as startActivity, but opens the subclass whose list has no "once" row.
	 */
	public static void startActivityWithoutOnce(Activity activity, int requestCode, RepeatBean bean) {
		Intent intent = new Intent(activity, RepeatPlanSelectWithOutOnceActivity.class);
		if (bean != null) {
			intent.putExtra(KEY_REPEAT_BEAN, bean);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_repeat_plan_select;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		loadIntent();

		mPresenter = new RepeatPlanPresenterImpl(this);
		// loadIntent has already run, so selectWhich is set before onGetPlanList builds the
		// adapter.
		mPresenter.loadList();

		initToolbar();
	}

	private void initToolbar() {
		mToolbar.setVisibility(View.VISIBLE);
		mToolbar.setMiddleText(getString(R.string.repeat), Color.parseColor("#000000"));
		mToolbar.setDividerVisible(true);
		mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
			@Override
			public void onToolbarActionsClick(int action, View view) {
				switch (action) {
					case 0:
						finish();
						break;
				}
			}
		});
	}

	private void loadIntent() {
		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}

		Serializable serializable = intent.getSerializableExtra(KEY_REPEAT_BEAN);
		if (serializable != null) {
			repeatBean = (RepeatBean) serializable;
			// The caller's bean becomes the result and also picks the starting row.
			onGetCurrentSelectedBean(repeatBean);
		} else {
			loadDefaultRepeatBean();
		}
	}

	private void loadDefaultRepeatBean() {
		// With no bean passed, the result defaults to every day while row 0 stays checked.
		repeatBean = RepeatBean.everyday();
	}

	protected void onGetCurrentSelectedBean(RepeatBean bean) {
		repeatBean = bean;
		// A null or empty week means once, row 0.
		if (bean.getWeek() == null || bean.getWeek().isEmpty()) {
			selectWhich = 0;
		} else {
			List<Weekday> weekdays = bean.getWeek();
			// Each test is a separate if, so a later match overrides an earlier one. For example,
			// a week that passes both isWorkday and isCustom ends on row 4.
			if (RepeatBean.isEveryday(weekdays)) {
				selectWhich = 1;
			}
			if (RepeatBean.isWorkday(weekdays)) {
				selectWhich = 2;
			}
			if (RepeatBean.isWeekend(weekdays)) {
				selectWhich = 3;
			}
			if (RepeatBean.isCustom(weekdays)) {
				selectWhich = 4;
				customBean = bean;
			}
		}
	}

	public void onGetSelectWhich(int which) {
		selectWhich = which;
		// Guards against a list or adapter that is not set yet. selectWhich is still stored for
		// onGetPlanList.
		if (repeatPlanLv != null && repeatPlanLv.getAdapter() != null) {
			((SingleCheckAdapter) repeatPlanLv.getAdapter()).setSelectItem(selectWhich);
		}
	}

	@Override
	public void onGetPlanList(List<String> planList) {
		// selectWhich becomes the initially checked row.
		repeatPlanLv.setAdapter(new SingleCheckAdapter(this, planList, selectWhich, this));
	}

	@Override
	public void onSelect(View v, String item, int which) {
		this.selectWhich = which;
		// Custom opens the weekday picker with request code 91 and leaves this screen open. Every
		// other row finishes at once.
		if (selectWhich == 4) {
			SelectWeekActivity.startActivity(this, 91, customBean);
		} else {
			if (selectWhich == 0) {
				// Row 0 uses its own if, so the else-if chain below leaves its bean untouched.
				repeatBean = RepeatBean.once();
			}
			if (selectWhich == 1) {
				repeatBean = RepeatBean.everyday();
			} else if (selectWhich == 2) {
				repeatBean = RepeatBean.workday();
			} else if (selectWhich == 3) {
				repeatBean = RepeatBean.weekend();
			}
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful weekday-picker result that carries a RepeatBean other than the one sent
		// updates the choice; the picker returns the sent week unchanged when the user backs out.
		if (requestCode == 91 && resultCode == RESULT_OK && data != null) {
			Serializable serializable = data.getSerializableExtra(SelectWeekActivity.KEY_REPEAT_BEAN);
			if (serializable != null && serializable instanceof RepeatBean && !serializable.equals(customBean)) {
				customBean = (RepeatBean) serializable;
				// Re-derives the row from the new week, so a picked week that matches a fixed
				// pattern checks that row instead of custom. repeatBean becomes the new week as
				// well.
				onGetCurrentSelectedBean(customBean);
				onGetSelectWhich(selectWhich);
			}
		}
	}

	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra(KEY_REPEAT_BEAN, repeatBean);
		setResult(RESULT_OK, data);
		super.finish();
	}

}
