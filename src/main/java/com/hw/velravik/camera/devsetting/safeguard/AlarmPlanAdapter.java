/*
 * Lists guard plans in swipeable rows, each showing its time range, repeat days and an on/off
 * toggle, with a delete button revealed by swiping. generateView inflates a row and sets its
 * delete image; fillValues then runs for a position, looks up the row's views into shared fields,
 * and setData fills them from that plan. Toggle changes and confirmed deletions are only reported
 * by position to OnSwitchStatusListener and OnDeleteListener; the adapter changes the list itself
 * only in removeItem. planList holds the caller's list reference, so a removal here is seen by the
 * caller too.
 */
package com.hw.velravik.camera.devsetting.safeguard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hw.velravik.camera.widgets.TextDrawable;
import com.daimajia.swipe.SwipeLayout;
import com.velravik.sdk.device.constant.Weekday;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.repeat.model.RepeatBean;
import com.hw.velravik.camera.devsetting.safeguard.model.GuardPlan;
import com.hw.velravik.camera.tip.InfoDialog;
import com.galvotra.toggle.SmoothToggleButton;

import java.util.List;

public class AlarmPlanAdapter extends SwipeAdapter {

    private List<GuardPlan> planList;
    private Context context;
    private SwipeLayout swipeLayout;
    private OnDeleteListener onDeleteListener;
    private OnSwitchStatusListener onSwitchStatusListener;
    /**
     * Shared by all rows: fillValues reassigns them for each row before setData reads them.
     */
    View layout;
    TextView timeTv;
    TextView dayTv;
    SmoothToggleButton toggle;

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setOnSwitchStatusListener(OnSwitchStatusListener onSwitchStatusListener) {
        this.onSwitchStatusListener = onSwitchStatusListener;
    }

    /**
     * The list is kept by reference, not copied.
     */
    public AlarmPlanAdapter(List<GuardPlan> recordPlans, Context context) {
        this.planList = recordPlans;
        this.context = context;
    }

    /**
     * Positions outside the list are ignored rather than throwing.
     */
    public void removeItem(int pos) {
        if (pos >= 0 && pos < getCount()) {
            planList.remove(pos);
            notifyDataSetChanged();
        }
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
        // The position serves as the id, so ids shift after a removal.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Inflated without a parent; the swipe library handles attaching it.
        View v = LayoutInflater.from(context).inflate(R.layout.alarm_plan_adapter_layout, null);
        ImageView del = (ImageView) v.findViewById(R.id.delete);
        del.setImageDrawable(buildTextDrawable(context.getString(R.string.delete)));
        // Holds only the most recently generated row's swipe layout.
        swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        return v;
    }

    /**
     * Builds the picture shown as the delete button, drawing the label text onto a red rounded
     * rectangle.
     */
    private TextDrawable buildTextDrawable(String string) {
        TextDrawable textDrawable = TextDrawable.builder()
                .beginConfig()
                // 颜色
                .textColor(Color.WHITE)
                // 字体
                .useFont(Typeface.DEFAULT)
                // 大小
                .fontSize(44) /* size in px */
                // 宽度
                .width(160)  /* size in px */
                // 高度
                .height(200) /* size in px */
                .bold()     // 字体加粗
                .toUpperCase() // 全部大写
                .endConfig()
                .buildRoundRect(string, Color.RED, 10); /* radius in px */
        return textDrawable;
    }

    @Override
    public void fillValues(int position, View convertView) {
        // Views must be looked up before setData, which writes into these fields.
        timeTv = (TextView) convertView.findViewById(R.id.sd_manage_tv_time);
        dayTv = (TextView) convertView.findViewById(R.id.sd_manage_tv_day);
        toggle = (SmoothToggleButton) convertView.findViewById(R.id.sd_manage_toggle);
        layout = convertView.findViewById(R.id.clock_item_background);
        setData(position);
        // The click listener captures this row's position, so the dialog reports the row that was
        // swiped.
        ImageView image = (ImageView) convertView.findViewById(R.id.delete);
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showDeleteRecordDialog(position);
            }
        });
    }

    private void setData(final int position) {
        GuardPlan plan = planList.get(position);

        // Same parsing as the edit screen: "23:30:00" yields 23 and 30, and non-digit parts stay
        // at 0.
        String start = plan.getStart_time();
        String[] split = start.split(":");
        int startHourOfDefault = 0;
        int startMinuteOfDefault = 0;

        if (split != null && split.length > 1) {
            String hourStr = split[0];
            if (TextUtils.isDigitsOnly(hourStr)) {
                startHourOfDefault = Integer.parseInt(hourStr);
            }
            String minuteStr = split[1];
            if (TextUtils.isDigitsOnly(minuteStr)) {
                startMinuteOfDefault = Integer.parseInt(minuteStr);
            }
        }
        int endHourOfDefault = 0;
        int endMinuteOfDefault = 0;
        String end = plan.getEnd_time();
        String[] split2 = end.split(":");
        if (split2 != null && split2.length > 1) {
            String hourStr = split2[0];
            if (TextUtils.isDigitsOnly(hourStr)) {
                endHourOfDefault = Integer.parseInt(hourStr);
            }
            String minuteStr = split2[1];
            if (TextUtils.isDigitsOnly(minuteStr)) {
                endMinuteOfDefault = Integer.parseInt(minuteStr);
            }
        }

        String timeStr;
        // At or after the end means the range runs into the next day: 23:30 to 01:00 gives 1410 >=
        // 60, shown as "23:30 - " plus the morrow text and "01:00".
        if (startHourOfDefault * 60 + startMinuteOfDefault >= endHourOfDefault * 60 + endMinuteOfDefault) {
            timeStr = modifyTime(plan.getStart_time()) + " - " + context.getString(R.string.morrow)
                    + " " + modifyTime(plan.getEnd_time());
        } else {
            timeStr = modifyTime(plan.getStart_time()) + " - " + modifyTime(plan.getEnd_time());
        }
        timeTv.setText(timeStr);
        String week = getPlanString(plan.getWeek());
        dayTv.setText(week);
        // The listener is attached before setChecked, and the callback passes only the row
        // position and the new state.
        toggle.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View view, boolean isChecked) {
                onSwitchStatusListener.onSwitch(isChecked, position);
            }
        });
        toggle.setChecked(plan.isStatus_open());
    }

    /**
     * Drops seconds only from the "HH:mm:ss" form: "08:30:00" has its last colon at index 5 and
     * becomes "08:30", while "8:30:00" or "08:30" are returned unchanged.
     */
    private String modifyTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        int lastColon = time.lastIndexOf(":");
        if (lastColon == 5) {
            return time.substring(0, lastColon);
        } else {
            return time;
        }

    }

    private String getPlanString(List<Weekday> week) {
        return RepeatBean.getRepeatString(context, week);
    }

    /**
     * 显示删除提示的对话框
     */
    public void showDeleteRecordDialog(final int position) {
        new InfoDialog(context).setInfoMessage(context.getString(R.string.delete_guardplan_tip))
                .setInfoTitle("").setokButtonText(R.string.ok).setcancelButtonText(R.string.cancel).onDialogClick(new InfoDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(InfoDialog infoDialog, View v, InfoDialog.BUTTON p) {
                if (p == InfoDialog.BUTTON.OK) {
                    onDeleteListener.onDelete(position);
                    infoDialog.dismiss();
                } else {
                    infoDialog.dismiss();
                }
            }
        }).show();
    }

    private void modifyAccrossPlan(GuardPlan plan, boolean isChecked) {
        String start = plan.getStart_time();
        String[] split = start.split(":");
        int startHourOfDefault = 0;
        int startMinuteOfDefault = 0;
        if (split != null && split.length > 1) {
            String hourStr = split[0];
            if (TextUtils.isDigitsOnly(hourStr)) {
                startHourOfDefault = Integer.parseInt(hourStr);
            }
            String minuteStr = split[1];
            if (TextUtils.isDigitsOnly(minuteStr)) {
                startMinuteOfDefault = Integer.parseInt(minuteStr);
            }
        }
        int endHourOfDefault = 0;
        int endMinuteOfDefault = 0;
        String end = plan.getEnd_time();
        String[] split2 = end.split(":");
        if (split2 != null && split2.length > 1) {
            String hourStr = split2[0];
            if (TextUtils.isDigitsOnly(hourStr)) {
                endHourOfDefault = Integer.parseInt(hourStr);
            }
            String minuteStr = split2[1];
            if (TextUtils.isDigitsOnly(minuteStr)) {
                endMinuteOfDefault = Integer.parseInt(minuteStr);
            }
        }

        if (startHourOfDefault * 60 + startMinuteOfDefault >= endHourOfDefault * 60 + endMinuteOfDefault) {//plan spans midnight
            GuardPlan recordPlan1 = new GuardPlan();
            GuardPlan recordPlan2 = new GuardPlan();
            recordPlan1.setStart_time(plan.getStart_time());
            recordPlan1.setEnd_time(String.format("%02d:%02d:00", 24, 0));
            recordPlan1.setPlan_num(1);
            recordPlan1.setStatus_open(isChecked);
            recordPlan1.setWeek(plan.getWeek());
            recordPlan2.setStart_time(String.format("%02d:%02d:00", 0, 0));
            recordPlan2.setEnd_time(plan.getEnd_time());
            recordPlan2.setPlan_num(2);
            recordPlan2.setStatus_open(isChecked);
            recordPlan2.setWeek(plan.getWeek());
        } else {
            plan.setStatus_open(isChecked);
        }
    }

    /**
     * Called after the user confirms deletion of the row at the given position.
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }

    /**
     * Called when a row's toggle changes, with the new state and the row position.
     */
    public interface OnSwitchStatusListener {
        void onSwitch(boolean isChecked, int position);
    }
}
