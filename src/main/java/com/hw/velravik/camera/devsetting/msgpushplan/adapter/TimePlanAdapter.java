/*
 * Shows message push time plans as swipeable rows, each with a time range, weekdays, an on/off
 * toggle and a delete button revealed by swiping. generateView inflates a row and stores a
 * ViewHolder as its tag, and fillValues reads that holder back, fills it through setData and wires
 * the delete button. User actions leave through three listener interfaces: toggle changes, clicks
 * on closed rows, and deletions confirmed in a dialog. The owner applies a confirmed deletion by
 * calling removeItem.
 */
package com.hw.velravik.camera.devsetting.msgpushplan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.DensityUtil;
import com.hw.velravik.camera.devsetting.msgpushplan.model.MsgPushPlan;
import com.hw.velravik.camera.devsetting.safeguard.SwipeAdapter;
import com.hw.velravik.camera.devsetting.safeguard.model.SafeGuardStatus;
import com.hw.velravik.camera.tip.InfoDialog;
import com.hw.velravik.camera.widgets.MySwipeLayout;
import com.hw.velravik.camera.widgets.TextDrawable;
import com.galvotra.toggle.SmoothToggleButton;

import java.util.List;

import video.utils.TimeFormatUtil;
import video.utils.WeekUtil;

public class TimePlanAdapter extends SwipeAdapter {
	private Context context;
	/**
	 * Held by reference, not copied, so removeItem edits the caller's list.
	 */
	private List<MsgPushPlan> planList;
	private OnDeleteListener onDeleteListener;
	private OnSwitchStatusListener onSwitchStatusListener;
	/**
	 * Unlike the other two listeners, this one is checked for null before use in the row click.
	 */
	OnItemClickListener onItemClickListener;





	public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
		this.onDeleteListener = onDeleteListener;
	}

	public void setOnSwitchStatusListener(
			OnSwitchStatusListener onSwitchStatusListener) {
		this.onSwitchStatusListener = onSwitchStatusListener;
	}

	public TimePlanAdapter(List<MsgPushPlan> planList,Context context) {
		this.planList = planList;
		this.context  = context;
	}

	/**
	 * Out-of-range positions, including any index on an empty list, are ignored; otherwise the
	 * plan leaves the shared list and the rows are redrawn.
	 */
	public void removeItem(int position) {
		if (position < 0 || position >= getCount()) {
			return;
		}
		planList.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return planList.size();
	}

	@Override
	public Object getItem(int position) {
		return planList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so ids shift after removeItem.
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(R.layout.time_plan_adapter_layout, parent, false);
		ViewHolder holder = new ViewHolder(v);
		// fillValues casts this tag back to a ViewHolder, so the holder must be attached here
		// before any row is filled.
		v.setTag(holder);
		return v;
	}

	/**
	 * Draws the given text white, bold and upper-cased at size 44 on a 160 by 200 red rounded
	 * rectangle with corner radius 10; it becomes the delete button's image.
	 */
	private TextDrawable buildTextDrawable(String string) {
		TextDrawable drawable = TextDrawable
				.builder()
				.beginConfig()
				.textColor(Color.WHITE)
				.useFont(Typeface.DEFAULT)
				.fontSize(44)
				.width(160)
				.height(200)
				.bold()
				.toUpperCase()
				.endConfig()
				.buildRoundRect(string,
						Color.RED,
						10);
		return drawable;
	}

	@Override
	public void fillValues(final int position, View convertView) {
		ViewHolder holder = (ViewHolder) convertView.getTag();
		setData(position, holder);

		// The listener is set again on each fill so the captured position matches the plan the
		// reused row now shows.
		holder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDeleteRecordDialog(position);
			}
		});
	}

	/**
	 * Styles the toggle blue when on and gray when off, with a white indicator and a 2 dp border.
	 */
	private void initToggle(Context context, SmoothToggleButton toggle) {
		toggle.setIndictorColor(Color.WHITE);
		toggle.setBorderColor(context.getResources().getColor(R.color.cl_0099ff));
		toggle.setStatusOnColor(context.getResources().getColor(R.color.cl_0099ff));
		toggle.setStatusOffColor(context.getResources().getColor(R.color.gray));
		toggle.setBorderColor(context.getResources().getColor(R.color.gray));
		toggle.setBorderWidth(DensityUtil.dptopx(context,2));
	}

	private void setData(final int position,final ViewHolder holder) {
		MsgPushPlan plan = planList.get(position);
		String planStartTime =  plan.getStartTime();
		String planKeepTime =  plan.getKeepTime();
		// Start and end are split into hours and minutes so they can be compared as minutes since
		// midnight.
		int startHour =  TimeFormatUtil.getHour(planStartTime);
		int startMinute =  TimeFormatUtil.getMinute(planStartTime);
		int keepHour = TimeFormatUtil.getHour(planKeepTime);
		int keepMinute = TimeFormatUtil.getMinute(planKeepTime);
		String formatdTimeString = null;
		// An end not later than the start means the plan runs past midnight, so the end gets the
		// morrow label: 22:00 to 06:00 gives 1320 >= 360. Equal times such as 08:00 to 08:00 take
		// this branch too.
		if(startHour*60 + startMinute >= keepHour*60 + keepMinute) {
			//两部分
			formatdTimeString = modifyTime(plan.getStartTime()) + " - " + context.getString(R.string.morrow) + " " +  modifyTime(plan.getKeepTime());
		}else {
			formatdTimeString = modifyTime(plan.getStartTime()) + " - " +  modifyTime(plan.getKeepTime());
		}
		holder.timeTv.setText(formatdTimeString);;
		holder.dayTv.setText(WeekUtil.getWeekFormat(context,plan.getWeekday()));
		// The toggle only reports the new state and position to the owner; the adapter does not
		// change the plan's status itself.
		holder.toggle.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {

			@Override
			public void onSwitch(View view, boolean toggleSwitch) {
				onSwitchStatusListener.onSwitch(toggleSwitch,position);
			}
		});

		holder.mySwipeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps are dropped while isOpen reports the row open or the layout is not marked
				// closed, so a tap on a swiped row does not open the plan.
				if (isOpen(position)) {
					return;
				}
				if (holder.mySwipeLayout.isClose()&&onItemClickListener!=null) {
				onItemClickListener.onItemClick(position);
				}
			}
		});
		// Keeps the layout's closed flag in step with swiping: cleared as soon as opening starts,
		// set again once fully closed; the click handler above reads this flag.
		holder.mySwipeLayout.addSwipeListener(new SimpleSwipeListener() {
			@Override
			public void onClose(SwipeLayout layout) {
				super.onClose(layout);
				holder.mySwipeLayout.setClose(true);
			}

			@Override
			public void onStartOpen(SwipeLayout layout) {
				super.onStartOpen(layout);
				holder.mySwipeLayout.setClose(false);
			}
		});
		// Checked only when the status equals the value of SafeGuardStatus.OPEN; any other status
		// shows the toggle off.
		holder.toggle.setChecked(plan.getStatus() == SafeGuardStatus.OPEN.getValue() ? true : false);
	}


	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}


	/**
	 * 去掉秒数,如果是08:00:00 变成 08:00
	 */
	private String modifyTime(String timeHMS) {
		if (TextUtils.isEmpty(timeHMS)) {
			return "";
		}
		// Only strings whose last colon is at index 5, as in hh:mm:ss, are cut; 08:00 has its last
		// colon at index 2 and is returned unchanged, and null or empty input gives an empty
		// string.
		if (timeHMS.lastIndexOf(":") == 5) {
			return timeHMS.substring(0, 5);
		}
		return timeHMS;
	}

	class ViewHolder {
		TextView timeTv;
		TextView dayTv;
		SmoothToggleButton toggle;
		View layout;
		ImageView delete;
		public MySwipeLayout mySwipeLayout;

		/**
		 * Looks up each child and styles the delete image and toggle once per inflated row, so
		 * fillValues only has to set data.
		 */
		ViewHolder(View v) {
			timeTv = (TextView) v.findViewById(R.id.sd_manage_tv_time);
			dayTv = (TextView) v.findViewById(R.id.sd_manage_tv_day);
			toggle = (SmoothToggleButton) v.findViewById(R.id.sd_manage_toggle);
			layout = v.findViewById(R.id.clock_item_background);
			delete = (ImageView) v.findViewById(R.id.delete);
			delete.setImageDrawable(buildTextDrawable(context.getString(R.string.delete)));
			mySwipeLayout = (MySwipeLayout) v.findViewById(R.id.swipe);
			initToggle(context, toggle);
		}
	}
	public interface OnItemClickListener{
		void onItemClick(int position);
	}
	public interface OnSwitchStatusListener {
		void onSwitch(boolean swithStatus,int position);
	}




	public interface OnDeleteListener {
		void onDelete(int position);
	}

	/**
	 * OK only reports the position through onDeleteListener, and the list changes only if that
	 * listener calls removeItem; Cancel just closes the dialog.
	 */
	public void showDeleteRecordDialog(final int position) {
		InfoDialog dialog = new InfoDialog(context);
		dialog.setInfoMessage(context.getString(R.string.delete_guardplan_tip))
				.hasTitleView(false)
				.setokButtonText(R.string.ok)
				.setcancelButtonText(R.string.cancel)
				.onDialogClick(new InfoDialog.OnDialogClickListener() {
					@Override
					public void onDialogClick(InfoDialog dialogInterface, View view, InfoDialog.BUTTON button) {
						if (button == InfoDialog.BUTTON.OK) {
							onDeleteListener.onDelete(position);
							dialogInterface.dismiss();
						} else {
							dialogInterface.dismiss();
						}
					}
				}).show();
	}

}
