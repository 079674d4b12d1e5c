/*
 * Edits one cruise plan in a bottom popup, either as all day with a fixed interval or as a custom
 * time range, weekday set and interval chosen through three sub-dialogs. The sub-dialogs report
 * back through this class's listener methods. The plan field is the shared state: setCruiseTime,
 * the all-day row or the custom row creates or replaces it, the dialog callbacks then write into
 * it, and OK hands it to the plan listener. startHour, startMinute, endHour and endMinute mirror
 * the time range so the picker and the custom row can rebuild it. Closing the popup also closes
 * any sub-dialog left open.
 */
package video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.device.bean.CruisePlan;
import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.utils.ToastUtil;

import video.bean.IntervalBean;
import video.cruise.IntervalDialog;
import video.cruise.RepeatDialog;
import video.cruise.TimePickerDialog;
import video.listener.OnMultiSelectListener;
import video.listener.OnPlainListener;
import video.listener.OnSingleSelectListener;
import video.listener.OnTimeListener;
import video.utils.TimeFormatUtil;
import video.utils.WeekUtil;

/**
 * 巡航时间对话框
 */
public class CruiseTimePopupWindow extends PopupWindow implements OnMultiSelectListener, OnSingleSelectListener, OnTimeListener {
    @BindView(R.id.iv_allday_check)
    ImageView ivAlldayCheck;
    @BindView(R.id.iv_custom_check)
    ImageView ivCustomCheck;
    @BindView(R.id.ll_custom_time)
    LinearLayout llCustomTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.tv_interval)
    TextView tvInterval;
    private Context mContext;
    private OnPlainListener onPlainListener; //设置方案
    private TimePickerDialog timePickerDialog; //时间选择对话框
    private RepeatDialog repeatDialog; //重复日期
    private IntervalDialog intervalDialog; //巡航时间间隔
    private int[] weeks; //选择的日期
    private int startHour, startMinute; //开始时间
    private int endHour, endMinute; //结束时间
    /**
     * Null until setCruiseTime or a row tap; onSelected, onSelect and onTimeSelect write into it
     * without a null check, so one of those must come first.
     */
    private CruisePlan plan; //巡航计划
    /**
     * Created in initView with 20 and used as the interval when a custom plan is built or when the
     * interval dialog is seeded.
     */
    private IntervalBean bean; // 巡航间隔

    /**
     * 设置巡航时间及间隔
     *
     * @param plan 时间计划
     */
    public void setCruiseTime(CruisePlan plan) {
        // A null plan leaves the current selection and texts untouched.
        if (plan == null) {
            return;
        }
        this.plan = plan;
        bean.setTime(plan.getCruise_interval());
        bean.setStrTime(TimeFormatUtil.minuteToHour(mContext, plan.getCruise_interval()));
        tvInterval.setText(bean.getStrTime());
        String start = plan.getStart_time();
        String end = plan.getEnd_time();
        startHour = TimeFormatUtil.getHour(start);
        startMinute = TimeFormatUtil.getMinute(start);
        endHour = TimeFormatUtil.getHour(end);
        endMinute = TimeFormatUtil.getMinute(end);
        // Only the exact combination of every weekday, 00:00 to 24:00 and an interval equal to
        // MINUTE * 20 is shown as all day; every day from 00:00 to 24:00 with any other interval
        // still opens the custom rows, filled from the plan.
        if (WeekUtil.isAllDay(plan.getWeek())) {
            if (startHour == 0 && startMinute == 0 && endHour == 24 && endMinute == 0) {
                if (plan.getCruise_interval() == TimeFormatUtil.MINUTE * 20) {
                    showAllDayChoose();
                } else {
                    showCustomChoose();
                    tvTime.setText(String.format("%02d:%02d", startHour, startMinute) + "-" +
                            String.format("%02d:%02d", endHour, endMinute));
                    tvRepeat.setText(WeekUtil.getWeekFormat(mContext, plan.getWeek()));
                    tvInterval.setText(TimeFormatUtil.minuteToHour(mContext, plan.getCruise_interval()));
                }
            } else {
                showCustomChoose();
                tvTime.setText(String.format("%02d:%02d", startHour, startMinute) + "-" +
                        String.format("%02d:%02d", endHour, endMinute));
                tvRepeat.setText(WeekUtil.getWeekFormat(mContext, plan.getWeek()));
                tvInterval.setText(TimeFormatUtil.minuteToHour(mContext, plan.getCruise_interval()));
            }
        } else {
            showCustomChoose();
            tvTime.setText(String.format("%02d:%02d", startHour, startMinute) + "-" +
                    String.format("%02d:%02d", endHour, endMinute));
            tvRepeat.setText(WeekUtil.getWeekFormat(mContext, plan.getWeek()));
            tvInterval.setText(TimeFormatUtil.minuteToHour(mContext, plan.getCruise_interval()));
        }
    }

    /**
     * 设置巡航计划
     *
     * @param onPlainListener 巡航计划监听
     */
    public void setOnPlainListener(OnPlainListener onPlainListener) {
        this.onPlainListener = onPlainListener;
    }

    /**
     * Uses the same images and visibility as selectAllDay but leaves plan untouched, so it only
     * displays a loaded plan.
     */
    private void showAllDayChoose() {
        ivAlldayCheck.setImageResource(R.drawable.dot_not_choose);
        ivCustomCheck.setImageResource(R.drawable.dot_choose);
        llCustomTime.setVisibility(View.GONE);
    }

    private void showCustomChoose() {
        ivAlldayCheck.setImageResource(R.drawable.dot_choose);
        ivCustomCheck.setImageResource(R.drawable.dot_not_choose);
        llCustomTime.setVisibility(View.VISIBLE);
    }

    public CruiseTimePopupWindow(Context context, int height) {
        super(context);
        this.mContext = context;
        initView(context, height);
    }

    private void initView(Context context, int height) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_cruise_time, null);
        // Views must be bound before tvInterval is written below; the three dialogs are handed
        // this popup, which implements their listener interfaces, so their results come back here.
        ButterKnife.bind(this, view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);
        setBackgroundDrawable(null);
        setContentView(view);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.anim_menu_bottombar);
        bean = new IntervalBean();
        bean.setTime(20);
        bean.setStrTime(TimeFormatUtil.minuteToHour(context, 20));
        tvInterval.setText(bean.getStrTime());
        timePickerDialog = new TimePickerDialog(context);
        timePickerDialog.setOnTimeListener(this);
        repeatDialog = new RepeatDialog(context, this);
        intervalDialog = new IntervalDialog(context, this);

    }

    /**
     * 选择全天
     */
    private void selectAllDay() {
        // Replaces any earlier plan, so a custom time, weekdays and interval chosen before are
        // dropped; the range is stored as 00:00:00 to 24:00:00 on all seven days.
        ivAlldayCheck.setImageResource(R.drawable.dot_not_choose);
        ivCustomCheck.setImageResource(R.drawable.dot_choose);
        llCustomTime.setVisibility(View.GONE);
        plan = new CruisePlan();
        plan.setStart_time(String.format("%02d:%02d:00", 0, 0));
        plan.setEnd_time(String.format("%02d:%02d:00", 24, 0));
        plan.setHas_cruise_interval(true);
        plan.setCruise_interval(TimeFormatUtil.MINUTE * 20);
        plan.setPlan_no(1);
        plan.setWeek(new int[]{1, 2, 3, 4, 5, 6, 7});
        plan.setWeek_count(7);
    }

    /**
     * 选择自定义日期
     */
    private void selectCustomDay() {
        ivAlldayCheck.setImageResource(R.drawable.dot_choose);
        ivCustomCheck.setImageResource(R.drawable.dot_not_choose);
        llCustomTime.setVisibility(View.VISIBLE);
        if (bean == null) {
            return;
        }
        // Built from the mirrored time fields and the bean's interval, so picks made earlier carry
        // over, while the weekdays reset to all seven.
        plan = new CruisePlan();
        plan.setStart_time(String.format("%02d:%02d:00", startHour, startMinute));
        plan.setEnd_time(String.format("%02d:%02d:00", endHour, endMinute));
        plan.setHas_cruise_interval(true);
        plan.setCruise_interval(bean.getTime());
        plan.setPlan_no(1);
        plan.setWeek(new int[]{1, 2, 3, 4, 5, 6, 7});
        plan.setWeek_count(7);
        tvTime.setText(String.format("%02d:%02d", startHour, startMinute) + "-" +
                String.format("%02d:%02d", endHour, endMinute));
        // Goes through onSelected so the repeat text is refreshed for the seven days.
        onSelected(plan.getWeek());
    }

    @OnClick(R.id.tv_method_return)
    void onClickReturn() {
        dismiss();
    }

    @OnClick(R.id.tv_method_ok)
    void onClickdOk() {
        // Without a plan listener the tap does nothing and the popup stays open.
        if (onPlainListener == null) {
            return;
        }
        // A plan with no weekday array is refused with a toast instead of being sent.
        if (plan == null || plan.getWeek() == null) {
            ToastUtil.showToast(mContext, R.string.please_complete_time_plan);
            return;
        }
        onPlainListener.onSetPlain(plan);
        dismiss();
    }

    @OnClick(R.id.rl_allday_cruise)
    void onClickAllDay() {
        selectAllDay();
    }

    @OnClick(R.id.rl_custom_time)
    void onClickCustomTime() {
        selectCustomDay();
    }

    @OnClick(R.id.rl_time)
    void onClickTime() {
        // The picker opens on the mirrored range, which onSelect may have reset.
        timePickerDialog.setCurrentItem(startHour, startMinute, endHour, endMinute);
        timePickerDialog.show();
    }

    @OnClick(R.id.rl_repeat)
    void onClickRepeat() {
        // A missing or empty weekday array leaves the repeat dialog's previous selection in place.
        if (plan != null && plan.getWeek() != null && plan.getWeek().length != 0) {
            repeatDialog.setSelected(WeekUtil.arraysToList(plan.getWeek()));
        }
        repeatDialog.show();
    }

    @OnClick(R.id.rl_interval)
    void OnClickInterval() {
        // Plans built by the row taps carry plan number 1 and so seed the dialog from bean; a
        // loaded plan with another number seeds it from its own interval.
        if (plan != null && plan.getPlan_no() != 1) {
            intervalDialog.setIntervalValue(plan.getCruise_interval());
        } else {
            intervalDialog.setIntervalValue(bean.getTime());
        }
        intervalDialog.show();
    }

    @Override
    public void dismiss() {
        // Sub-dialogs are closed after the popup so none stays on screen; this also runs when OK
        // sends the plan.
        super.dismiss();
        if (intervalDialog != null && intervalDialog.isShowing()) {
            intervalDialog.dismiss();
        }
        if (repeatDialog != null && repeatDialog.isShowing()) {
            repeatDialog.dismiss();
        }
        if (timePickerDialog != null && timePickerDialog.isShowing()) {
            timePickerDialog.dismiss();
        }
    }

    /**
     * repeatDialog
     *
     * @param select 选择的日期
     */
    @Override
    public void onSelected(int[] select) {
        weeks = select;
        plan.setWeek(select);
        tvRepeat.setText(WeekUtil.getWeekFormat(mContext, select));
    }

    /**
     * intervalDialog
     *
     * @param ibean 巡航间隔时间
     */
    @Override
    public void onSelect(IntervalBean ibean) {
        // Resets the mirrored range to start at 00:00 and end one interval later, counting whole
        // hours only when the interval is 60 or more: 45 gives an end of 00:45, 90 gives 01:00.
        // The plan's own start and end strings are not changed here.
        startHour = startMinute = endHour = endMinute = 0;
        if (ibean.getTime() >= 60) {
            endHour = ibean.getTime() / 60;
        } else {
            endMinute = ibean.getTime();
        }
        bean.setTime(ibean.getTime());
        bean.setStrTime(ibean.getStrTime());
        bean.setEnable(ibean.isEnable());
        plan.setCruise_interval(ibean.getTime());
        tvInterval.setText(ibean.getStrTime());
    }

    /**
     * timePickerDialog
     *
     * @param starthour   起始的小时
     * @param startminute 起始的分钟
     * @param endhour     截至的小时
     * @param endminute   截至的分钟
     */
    @Override
    public void onTimeSelect(int starthour, int startminute, int endhour, int endminute) {
        // An end of 00:00 is taken as midnight at the close of the day and stored as 24:00.
        if (endhour == 0 && endminute == 0) {
            endhour = 24;
        }
        startHour = starthour;
        startMinute = startminute;
        endHour = endhour;
        endMinute = endminute;
        plan.setStart_time(String.format("%02d:%02d:00", starthour, startminute));
        plan.setEnd_time(String.format("%02d:%02d:00", endhour, endminute));
        tvTime.setText(String.format("%02d:%02d", starthour, startminute) + "-" +
                String.format("%02d:%02d", endhour, endminute));
        // Minutes from start to end, wrapping past midnight: 22:30-01:15 gives (1+24-22)*60 +
        // (15-30) = 165, 10:40-10:20 gives 20 + 1440 - 40 = 1420, and 00:00-00:00 becomes
        // 00:00-24:00, giving 1440. The result caps the interval dialog.
        int interval = 0;
        if (endhour < starthour) {
            interval = (endhour + 24 - starthour) * 60 + (endminute - startminute);
        } else if (endhour == starthour) {
            if (endminute < startminute) {
                interval = endminute + 24 * 60 - startminute;
            } else {
                interval = endminute - startminute;
            }
        } else {
            interval = (endhour - starthour) * 60 + endminute - startminute;
        }
        intervalDialog.setIntervalMax(interval);
    }
}
