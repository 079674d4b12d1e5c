/*
 * Repeat picker without the once row. It removes the first label and shifts every index down by
 * one: 0 every day, 1 workdays, 2 weekend, 3 custom. The custom row still opens SelectWeekActivity
 * with request code 91, and the parent's onActivityResult and finish handle its result.
 */
package com.hw.velravik.camera.devsetting.repeat;

import android.view.View;

import com.velravik.sdk.device.constant.Weekday;
import com.hw.velravik.camera.devsetting.repeat.model.RepeatBean;
import com.hw.velravik.camera.devsetting.repeat.selectweek.SelectWeekActivity;

import java.util.List;

public class RepeatPlanSelectWithOutOnceActivity extends RepeatPlanSelectActivity {

	@Override
	public void onGetPlanList(List<String> planList) {
		// Removes the first label from the presenter's own list, so the parent's row 0 (once)
		// disappears.
		planList.remove(0);
		super.onGetPlanList(planList);
	}

	@Override
	public void onSelect(View v, String item, int which) {
		this.selectWhich = which;
		if (selectWhich == 3) {
			SelectWeekActivity.startActivity(this, 91, customBean);
		} else {
			if (selectWhich == 0) {
				repeatBean = RepeatBean.everyday();
			} else if (selectWhich == 1) {
				repeatBean = RepeatBean.workday();
			} else if (selectWhich == 2) {
				repeatBean = RepeatBean.weekend();
			}
			finish();
		}
	}

	@Override
	protected void onGetCurrentSelectedBean(RepeatBean bean) {
		repeatBean = bean;
		if (bean.getWeek() == null || bean.getWeek().isEmpty()) {
			// With no once row, a null or empty week checks the custom row, 3.
			selectWhich = 3;
		} else {
			List<Weekday> weekdays = bean.getWeek();
			if (RepeatBean.isEveryday(weekdays)) {
				selectWhich = 0;
			}
			if (RepeatBean.isWorkday(weekdays)) {
				selectWhich = 1;
			}
			if (RepeatBean.isWeekend(weekdays)) {
				selectWhich = 2;
			}
			if (RepeatBean.isCustom(weekdays)) {
				// Only a custom week replaces customBean, the week sent to the picker.
				selectWhich = 3;
				customBean = bean;
			}
		}
	}
}
