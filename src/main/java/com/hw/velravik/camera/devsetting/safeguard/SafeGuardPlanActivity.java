/*
 * Lets the user edit a device's alarm push schedule, motion and sound alarm levels, and push
 * duration, then save them. It reads a SafeGuardDetail from SafeGuardCache and keeps an untouched
 * copy so that leaving can warn about unsaved edits. customDatasource holds the user's own plans,
 * which excludes plan number 1. datasSource is the list handed to the detail through setGuardPlen,
 * and it is rebuilt after every edit. Plan edits and level choices open child activities, and
 * their results come back through onActivityResult. Saving goes through SafeGuardPreImpl, and push
 * duration goes through PushDurationPresenter, which works in seconds while the seek bar shows
 * minutes.
 */
package com.hw.velravik.camera.devsetting.safeguard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.util.Attributes;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.push.PushDuration;
import com.velravik.sdk.platform.entity.device.Device;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.safeguard.cache.SafeGuardCache;
import com.hw.velravik.camera.devsetting.safeguard.model.GuardPlan;
import com.hw.velravik.camera.devsetting.safeguard.model.SafeGuardDetail;
import com.hw.velravik.camera.devsetting.safeguard.model.SafeGuardStatus;
import com.hw.velravik.camera.devsetting.safeguard.presenter.PushDurationPresenter;
import com.hw.velravik.camera.devsetting.safeguard.presenter.PushDurationPresenterImpl;
import com.hw.velravik.camera.devsetting.safeguard.presenter.SafeGuardPreImpl;
import com.hw.velravik.camera.devsetting.safeguard.view.PushDurationView;
import com.hw.velravik.camera.devsetting.safeguard.view.SafeGuardView;
import com.hw.velravik.camera.tip.InfoDialog;
import com.hw.velravik.camera.utils.ToastUtil;
import com.hw.velravik.camera.widgets.CustomSeekBar;
import com.hw.velravik.camera.widgets.SimpleToolbar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for both presenters: onSetSateGuard handles the save result, and
 * onGetPushDuration and onSeTPushDuration handle push duration.
 */
public class SafeGuardPlanActivity extends BaseActivity implements SafeGuardView
 , PushDurationView
{

	@BindView(R.id.img_allday_select)
	ImageView imgAlldaySelected;
	@BindView(R.id.img_custom_select)
	ImageView imgCustomSelected;
	@BindView(R.id.add_safeguard_time_sustom)
	TextView imgAddPlan;

	@BindView(R.id.velravik_setting_sd_manage_list_lv)
	ListView alarmPlanLv;
	@BindView(R.id.tv_duration)
	TextView tvDuration;
	@BindView(R.id.btn_1_min)
	TextView btn1min;
	@BindView(R.id.btn_3_min)
	TextView btn3min;
	@BindView(R.id.btn_5_min)
	TextView btn5min;
	@BindView(R.id.btn_10_min)
	TextView btn10min;
	@BindView(R.id.btn_15_min)
	TextView btn15min;
	@BindView(R.id.seekbar_duration)
	CustomSeekBar seekBar;

	@BindView(R.id.push_duration_rl)
	LinearLayout pushDurationRl;
	@BindView(R.id.safeguard_motion_tv)
	TextView tvMotion;
	@BindView(R.id.safeguard_sound_tv)
	TextView tvSound;

	private AlarmPlanAdapter mAdapter;
	private String deviceId;
	private Device device;
	/**
	 * Defaults to 1 and is overwritten in loadIntent from the "channle" extra; every child screen
	 * and the save call are given this channel.
	 */
	private int channelNum = 1;

	private SafeGuardPreImpl safeGuardPre;
	private PushDurationPresenter pushDurationPresenter;
	private SafeGuardDetail originDetail;//unmodified copy used to detect changes
	private SafeGuardDetail safeGuardDetail;//detail being edited
	private List<GuardPlan> customDatasource = new ArrayList<>();//custom plan
	/**
	 * Plan number 1 is always first, and in custom mode the custom plans follow it. Edits call
	 * removeAll(customDatasource) and then addAll, so the plan 1 entry stays at the front while
	 * the custom part is refreshed.
	 */
	private List<GuardPlan> datasSource = new ArrayList<>();//temp datasouce

	@OnClick(R.id.img_allday_select)
	void onClickAllDay() {
		selectAllday(true);
	}
	@OnClick(R.id.img_custom_select)
	void onClickCustom() {
		selectAllday(false);
	}
	@OnClick(R.id.add_safeguard_time_sustom)
	void onClickAddPlan() {
		// At most five custom plans are allowed; a sixth add shows a tip instead of opening the
		// editor.
		if (customDatasource.size()>=5) {
			ToastUtil.showToast(getApplicationContext(), R.string.add_most_plan_tip);
		} else {
			// A new plan gets list position size and the lowest plan number from 2 up that no custom
			// plan holds, because number 1 is the all-day plan. Example: with custom plans 3 and 4, the
			// new one is at position 2 with number 2.
			List<Integer> planNums = new ArrayList<>();
			for (GuardPlan plan : customDatasource) {
				planNums.add(plan.getPlan_num());
			}
			int planNum = 2;
			while (planNums.contains(planNum)) {
				planNum++;
			}
			// A null plan with position equal to the list size marks a new plan; onActivityResult
			// relies on that position to append rather than replace.
			AlarmPlanActivity.startActivity(this, deviceId, null, customDatasource.size(), planNum,
					channelNum, AlarmPlanActivity.REQUEST_PLAN);
		}
	}

	@OnClick(R.id.safeguard_motion_tv)
	void onClickMotion(){
		MotionLevelActivity.startActivity(this, deviceId,channelNum, MotionLevelActivity.REQUEST_MOTION);
	}
	@OnClick(R.id.safeguard_sound_tv)
	void onClickSound(){
		SoundLevelActivity.startActivity(this, deviceId,channelNum, SoundLevelActivity.REQUEST_SOUND);
	}


	/**
	 * With unsaved edits a dialog asks first: OK finishes the screen, and any other button only
	 * dismisses the dialog and stays.
	 */
	private void onClickBack() {
		if (checkModified()) {
			new InfoDialog(this).hasTitleView(false)
					.setInfoMessage(R.string.abandon_all_changes)
					.onDialogClick(new InfoDialog.OnDialogClickListener() {
						@Override
						public void onDialogClick(InfoDialog infoDialog, View view, InfoDialog.BUTTON button) {
							infoDialog.dismiss();
							if (button == InfoDialog.BUTTON.OK) {
								finish();
							}
						}
					}).show();
		} else {
			finish();
		}
	}

	/**
	 * Relies on SafeGuardDetail.equals; originDetail is copied in initData before selectAllday
	 * rebuilds the plan list.
	 */
	private boolean checkModified() {
		Log.e("SAFEGUARD","!safeGuardDetail.equals(originDetail) :"+!safeGuardDetail.equals(originDetail));
		return !safeGuardDetail.equals(originDetail);
	}

	private void onClickEnsure() {
		// Save is blocked only when the plan list holds just the closed plan 1 and there are no
		// custom plans, which is custom mode with nothing added. With one open all-day plan, or
		// any custom plan, the detail is sent.
		if (safeGuardDetail.getGuardPlen().size()==1 && !safeGuardDetail.getGuardPlen().get(0).isStatus_open()&& customDatasource
				.size
				()<1){
			ToastUtil.showToast(getApplicationContext(), R.string.least_plan_tip);
		}else
			safeGuardPre.setSafeGuardDetail(channelNum, DeviceCache.getInstance().getDevice(deviceId),
					safeGuardDetail);
	}

	/**
	 * The extra key "channle" must match the key read in loadIntent, so both spellings must change
	 * together.
	 */
	public static void startActivity(Context activity, String deviceId,int channel) {
		Intent intent = new Intent();
		intent.putExtra("channle", channel);
		intent.putExtra("deviceId", deviceId);
		intent.setClass(activity, SafeGuardPlanActivity.class);
		activity.startActivity(intent);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound before initData, because selectAllday and the adapter setup touch
		// them; loadIntent must run first so deviceId is set.
		ButterKnife.bind(this);
		loadIntent();
		initData();
		if (isFinishing()) {
			return;
		}
		initView();
		initToolbar();
		initSeekBar();
	}

	private void initToolbar() {
			mToolbar.setVisibility(View.VISIBLE);
			mToolbar.setMiddleText(getString(R.string.msg_push_plan), Color.parseColor("#000000"));
			mToolbar.setRightText(getString(R.string.save),Color.parseColor("#4BAE4F"));
			mToolbar.setDividerVisible(true);
			mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
				@Override
				public void onToolbarActionsClick(int id, View view) {
					// 0: left (back), 3: right (save)
					if (id == 0) {
						onClickBack();
					} else if (id == 3) {
						onClickEnsure();
					}
				}
			});
	}

	private void initSeekBar() {
		// Replaces the presenter created in initData, then asks for the current duration, which
		// arrives in onGetPushDuration.
		pushDurationPresenter = new PushDurationPresenterImpl(this);
		pushDurationPresenter.getPushDuration(deviceId);

		seekBar.setOnProgressChangedListener(new CustomSeekBar.OnProgressChangedListenerAdapter() {
			@Override
			public void getProgressOnFinally(CustomSeekBar seekBar, int progress, float progressFloat) {
				// Progress is in minutes and is sent in seconds: for example, 5 on the bar sends
				// 300.
				pushDurationPresenter.setPushDuration(deviceId, progress*60);
			}

			@Override
			public void getProgressOnActionUp(CustomSeekBar seekBar, int progress, float progressFloat) {

			}

			@Override
			public void onProgressChanged(CustomSeekBar seekBar, int progress, float progressFloat) {

			}
		});

		seekBar.setCustomSectionTextArray(new CustomSeekBar.CustomSectionTextArray() {
			@Override
			@NonNull
			public SparseArray<String> onCustomize(int sectionCount, @NonNull SparseArray<String> array) {
				// Only positions 0, 5, 10 and 15 get labels; the other sections show no text.
				array.clear();
				array.put(0, "0");
				array.put(5, "5");
				array.put(10, "10");
				array.put(15, "15");
				return array;
			}
		});
	}

	private void initView() {
		tvMotion.setText(getAlarmString(safeGuardDetail.getMotionLevel()));
		tvSound.setText(getAlarmString(safeGuardDetail.getSoundLevel()));
			// The push duration row is made visible regardless of mode.
			pushDurationRl.setVisibility(View.VISIBLE);
	}
	/**
	 * Any level other than High, Medium or Low, including null, shows the "closed" text.
	 */
	private String getAlarmString(AlarmLevel alarmLevel){
		String alarmStr = getString(R.string.alarm_level_close);
		if (alarmLevel == AlarmLevel.High){
			alarmStr =getString(R.string.alarm_level_high);
		}else if (alarmLevel == AlarmLevel.Medium){
			alarmStr = getString(R.string.alarm_level_medium);
		}else if (alarmLevel == AlarmLevel.Low){
			alarmStr = getString(R.string.alarm_level_low);
		}
		return alarmStr;
	}

	private void initData() {
		safeGuardPre = new SafeGuardPreImpl(this);
		pushDurationPresenter = new PushDurationPresenterImpl(this);
		// With no device id the screen finishes, and onCreate stops before initView, which reads
		// safeGuardDetail.
		if (TextUtils.isEmpty(deviceId)) {
			finish();
			return;
		}
		// The detail comes from the cache; copy() gives the baseline that checkModified compares
		// against.
		safeGuardDetail = SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId);
		originDetail = safeGuardDetail.copy();
		customDatasource.addAll(safeGuardDetail.getGuardPlen());
		// Drops the all-day entry (plan number 1) so the list and adapter hold custom plans only.
		// After a removal the loop moves on to the next index, so an entry that directly follows a
		// removed one is not checked.
		for (int i = 0; i < customDatasource.size(); i++) {
			if (customDatasource.get(i).getPlan_num() == 1) {
				customDatasource.remove(i);
			}
		}
		// The starting mode follows SafeGuardHelper.isAllDay; selectAllday also rebuilds
		// datasSource and sets it on the detail.
		if (SafeGuardHelper.isAllDay(safeGuardDetail)) {
			selectAllday(true);
		} else {
			selectAllday(false);
		}
		// The adapter shares the customDatasource list itself, so changes to it show after
		// notifyDataSetChanged.
		mAdapter = new AlarmPlanAdapter(customDatasource, this);
		alarmPlanLv.setAdapter(mAdapter);
		// Single mode keeps at most one swiped row open at a time.
		mAdapter.setMode(Attributes.Mode.Single);

		alarmPlanLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListAdapter adapter = alarmPlanLv.getAdapter();
				if (adapter == null) {
					return;
				}
				if (adapter instanceof AlarmPlanAdapter) {
					AlarmPlanAdapter planAdapter = (AlarmPlanAdapter) adapter;
					GuardPlan recordePlan = (GuardPlan) planAdapter.getItem(position);
					// Editing passes the existing plan, its row position and its own plan number;
					// the result replaces that row.
					AlarmPlanActivity.startActivity(SafeGuardPlanActivity.this, deviceId, recordePlan, position,
							recordePlan.getPlan_num(), channelNum, AlarmPlanActivity.REQUEST_PLAN);
				}
			}
		});

		mAdapter.setOnDeleteListener(new AlarmPlanAdapter.OnDeleteListener() {
			@Override
			public void onDelete(int position) {
				Log.e("SAFEGUARD","position: "+position);
				// Custom entries are taken out first, so that after the removal at position the
				// remaining ones can be appended behind plan 1 without duplicates.
				datasSource.removeAll(customDatasource);
				customDatasource.remove(position);
				datasSource.addAll(customDatasource);
				safeGuardDetail.setGuardPlen(datasSource);
				mAdapter.notifyDataSetChanged();
				mAdapter.closeAllItems();
			}
		});
		mAdapter.setOnSwitchStatusListener(new AlarmPlanAdapter.OnSwitchStatusListener() {
			@Override
			public void onSwitch(boolean open, int position) {
				Log.e("SAFEGUARD","position: "+position);
				datasSource.removeAll(customDatasource);
				// The switch changes the plan object in place; the list is then rebuilt the same
				// way as on delete.
				customDatasource.get(position).setStatus_open(open);
				datasSource.addAll(customDatasource);
				safeGuardDetail.setGuardPlen(datasSource);
				mAdapter.notifyDataSetChanged();
			}
		});
	}



	/**
	 * Fills the custom list with two sample plans and the cached plans, then shows the list.
	 */
	private void test() {
		List<Weekday> weekdayList = new ArrayList<>();
		weekdayList.add(Weekday.Friday);
		GuardPlan plan = new GuardPlan();
		plan.setPlan_num(1);
		plan.setEnd_time("12:00");
		plan.setStart_time("10:22");
		plan.setStatus_open(true);
		plan.setWeek(weekdayList);

		GuardPlan plan2 = new GuardPlan();
		plan2.setPlan_num(2);
		plan2.setStart_time("5:00");
		plan2.setEnd_time("4:00");
		plan2.setStatus_open(false);
		plan2.setWeek(weekdayList);
		customDatasource.add(plan);
		customDatasource.add(plan2);

		customDatasource.addAll(SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId)
				.getGuardPlen());

		alarmPlanLv.setVisibility(View.VISIBLE);
	}


	private void loadIntent() {
		// A missing channel extra falls back to 1.
		channelNum = getIntent().getIntExtra("channle", 1);
		deviceId = getIntent().getStringExtra("deviceId");
		// The device is looked up in DeviceCache by the same id; a null id still calls the lookup.
		device = DeviceCache.getInstance().getDevice(deviceId);
	}

	@OnClick({R.id.btn_1_min, R.id.btn_3_min, R.id.btn_5_min, R.id.btn_10_min, R.id.btn_15_min})
	void onClickDuration(View view) {
	}

	/**
	 * Updates the two radio images, and shows the add button and list only in custom mode. It then
	 * rebuilds datasSource around a fresh plan 1 covering the whole week from 00:00:00 to
	 * 24:00:00. Example: custom mode with plans 2 and 3 gives datasSource [1 (closed), 2, 3].
	 */
	private void selectAllday(boolean allDay) {
		imgAlldaySelected.setImageResource(allDay ? R.drawable.dot_choose : R.drawable.dot_not_choose);
		imgCustomSelected.setImageResource(allDay ? R.drawable.dot_not_choose : R.drawable.dot_choose);
		imgAddPlan.setVisibility(allDay ? View.GONE : View.VISIBLE);
		alarmPlanLv.setVisibility(allDay ? View.GONE : View.VISIBLE);

		GuardPlan plan = new GuardPlan();
		plan.setPlan_num(1);
		ArrayList<Weekday> weekdays = new ArrayList<>();
		// Weekday.getWeekday is called for 1 to 7, giving seven entries to match setWeek_count(7).
		for (int i = 1; i < 8; i++) {
			weekdays.add(Weekday.getWeekday(i));
		}
		plan.setWeek(weekdays);
		plan.setWeek_count(7);
		plan.setStart_time("00:00:00");
		plan.setEnd_time("24:00:00");
		List<GuardPlan> planList = new ArrayList<>();

		if (allDay){
			// Only the all-day branch sets the status to OPEN; custom mode leaves the current
			// status as it is.
			safeGuardDetail.setSafeGuardStatus(SafeGuardStatus.OPEN);
			plan.setStatus_open(true);
			datasSource.clear();
			datasSource.add(plan);
		}else {
			plan.setStatus_open(false);
			datasSource.clear();
			datasSource.add(plan);
			datasSource.addAll(customDatasource);

		}
		//每次先 清楚原有数据 添加当前显示的数据

		safeGuardDetail.setGuardPlen(datasSource);
	}

	//当从编辑，未来添加计划界面返回，跟新界面
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results or results without data change nothing.
		if (resultCode ==  RESULT_OK && null != data) {
			if (requestCode == AlarmPlanActivity.REQUEST_PLAN) {
				datasSource.removeAll(customDatasource);
				Serializable serializable = data.getSerializableExtra(AlarmPlanActivity.KEY_RECORDEPLAN);
				// If the position extra is missing it defaults to 1.
				int position = data.getIntExtra(AlarmPlanActivity.KEY_LIST_POSITION, 1);
				if (null != serializable && serializable instanceof GuardPlan) {
					// Position equal to the list size means a new plan; any other value replaces
					// that row. Example: with two custom plans, an add returns 2 and is appended,
					// while editing the first row returns 0 and replaces it.
					if (position == customDatasource.size()) {
						customDatasource.add((GuardPlan) serializable);
					} else {
						customDatasource.set(position, (GuardPlan) serializable);
					}
					datasSource.addAll(customDatasource);
					safeGuardDetail.setGuardPlen(datasSource);
					mAdapter.notifyDataSetChanged();
				}
			}
			// The sound (94) and motion (93) results change only the level; the plan list is
			// rebuilt the same way so datasSource stays in step with the custom list, which it
			// holds in custom mode only: all-day mode keeps the all-day plan alone.
			if (requestCode == SoundLevelActivity.REQUEST_SOUND) {
				Serializable serializable = data.getSerializableExtra(SoundLevelActivity.KEY_SOUND_LEVEL);
				if (null != serializable && serializable instanceof AlarmLevel) {
					datasSource.removeAll(customDatasource);
					safeGuardDetail.setSoundLevel((AlarmLevel) serializable);
					tvSound.setText(getAlarmString(safeGuardDetail.getSoundLevel()));
					if (!SafeGuardHelper.isAllDay(safeGuardDetail)) {
						datasSource.addAll(customDatasource);
					}
					safeGuardDetail.setGuardPlen(datasSource);
					mAdapter.notifyDataSetChanged();
				}
			}

			if (requestCode == MotionLevelActivity.REQUEST_MOTION) {
				Serializable serializable = data.getSerializableExtra(MotionLevelActivity.KEY_MOTION_LEVEL);
				if (null != serializable && serializable instanceof AlarmLevel) {
					datasSource.removeAll(customDatasource);
					safeGuardDetail.setMotionLevel((AlarmLevel) serializable);
					tvMotion.setText(getAlarmString(safeGuardDetail.getMotionLevel()));
					if (!SafeGuardHelper.isAllDay(safeGuardDetail)) {
						datasSource.addAll(customDatasource);
					}
					safeGuardDetail.setGuardPlen(datasSource);
					mAdapter.notifyDataSetChanged();
				}
			}
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_safe_guar_plan;
	}


	@Override
	public void onSetSateGuard(SafeGuardStatus status) {
		// Runs after a successful save; the screen closes without the unsaved-changes check.
		ToastUtil.showToast(getApplicationContext(),R.string.set_success);
		finish();
	}

	@Override
	public void onGetSateGuardDetail(SafeGuardDetail detail) {

	}

	@Override
	public void onError(String msg) {

	}

	@Override
	public void onGetPushDuration(int duration) {
		// The server value is in seconds and is shown in whole minutes by integer division: for
		// example, 90 shows 1.
		seekBar.setProgress(duration/60);
		tvDuration.setText(duration/60+getString(R.string.minute));
	}

	@Override
	public void onSeTPushDuration(int duration) {
	}

	/**
	 * Shows the button matching the given duration in black and all the other buttons in gray.
	 */
	private void setDurationText(PushDuration duration) {
		btn1min.setTextColor(duration == PushDuration.ONE ? Color.BLACK : Color.GRAY);
		btn3min.setTextColor(duration == PushDuration.THREE ? Color.BLACK : Color.GRAY);
		btn5min.setTextColor(duration == PushDuration.FIVE ? Color.BLACK : Color.GRAY);
		btn10min.setTextColor(duration == PushDuration.TEN ? Color.BLACK : Color.GRAY);
		btn15min.setTextColor(duration == PushDuration.FIFTEEN ? Color.BLACK : Color.GRAY);
	}
}
