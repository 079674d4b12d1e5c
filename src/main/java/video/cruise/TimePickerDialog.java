/*
 * Offers two wheels of times of day, a start and an end, listed as HH:mm strings spaced by an
 * interval in minutes, 60 by default. Each wheel's selection listener parses the chosen entry into
 * hour and minute fields. It then shows the next-day label whenever the end is not later than the
 * start. On OK the four stored values go to the time listener. Wheels and adapters exist only
 * after onCreate, so setCurrentItem needs the dialog created first; setInterval may come earlier,
 * since initView rebuilds the list from the stored interval.
 */
package video.cruise;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.ipc_honor.R;

import java.util.ArrayList;
import java.util.List;

import video.adapter.TimeAdapter;
import video.listener.OnTimeListener;
import video.utils.TimeFormatUtil;
import video.wedgit.widget.WheelView;

public class TimePickerDialog extends Dialog implements View.OnClickListener{


    private WheelView wvStart;
    private WheelView wvEnd;
    private OnTimeListener onTimeListener;

    /**
     * Last values parsed by the selection listeners. They stay 0 until a listener runs, and OK
     * sends whatever they hold at that moment.
     */
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    private int interval = 60;
    private List<String> times;
    private TextView tvMorrow;
    private TimeAdapter startAdapter;
    private TimeAdapter endAdatper;


    public TimePickerDialog(Context context) {
        super(context);
    }

    public TimePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Rebuilds the time list and gives it to both adapters if they exist. Example: an interval of
     * 30 gives 48 entries, from 00:00 to 23:30.
     */
    public void setInterval(int interval){
        this.times = getTime(interval);
        this.interval = interval;
        if(startAdapter != null){
            startAdapter.setList(times);
        }
        if(endAdatper != null){
            endAdatper.setList(times);
        }

    }

    /**
     * Moves each wheel to the entry equal to its formatted time; an end of 24:00 is looked up as
     * 00:00, the first entry. A time that is not in the list leaves that wheel untouched.
     */
    public void setCurrentItem(int startHour,int startMin,int endHour, int endMin){
        if(this.times == null || this.times.isEmpty()){
            return;
        }
        String start = String.format("%02d:%02d", startHour, startMin);
        String end =String.format("%02d:%02d", endHour, endMin);
        if(endHour == 24 && endMin == 0){
            end = String.format("%02d:%02d", 0, endMin);
        }

        int n = 0,m = 0;
        for(String time : times){

            if(time.equals(start)){
                wvStart.setCurrentItem(n);
                break;
            }
        n++;
        }

        for(String time : times){

            if(time.equals(end)){
                wvEnd.setCurrentItem(m);
                break;
            }
            m++;
        }
    }

    public void setOnTimeListener(OnTimeListener onTimeListener) {
        this.onTimeListener = onTimeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_timepicker);
        initView();

        Display d = getWindow().getWindowManager().getDefaultDisplay();

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        getWindow().setAttributes(p);
    }

    private void initView() {
        tvMorrow = (TextView) findViewById(R.id.tv_morrow);

        wvStart = (WheelView) findViewById(R.id.wv_start);
        wvEnd = (WheelView) findViewById(R.id.wv_end);

        findViewById(R.id.velravik_info_dialog_cancel_btn).setOnClickListener(this);
        findViewById(R.id.velravik_info_dialog_ok_btn).setOnClickListener(this);

        times = getTime(interval);

        startAdapter = new TimeAdapter(times);
        endAdatper = new TimeAdapter(times);
        wvStart.setAdapter(startAdapter);
        wvEnd.setAdapter(endAdatper);

        wvStart.setOnItemSelectedListener(startListener);
        wvEnd.setOnItemSelectedListener(endListener);



    }

    private List<String> getTime(int minute){
        return getTime(minute,0);
    }

    /**
     * Builds labels from startTime up to, but not including, 24:00, stepping by minute. Example: a
     * step of 90 gives 16 entries, 00:00, 01:30 and so on up to 22:30. The step must be positive
     * or the loop does not end.
     */
    private List<String> getTime(int minute,int startTime){

        List<String> times = new ArrayList<>();

        for(int i = startTime; i < 24 * 60;){
            String strHour;
            String strMin;
            if(i < 60){
                strHour = "00";
                if(i < 10){
                    strMin = "0"+i;
                }else{
                    strMin =  ""+i;
                }
            }else{
                // Splits the minute of the day into hours and minutes, each padded to two digits;
                // for example, 605 gives 10 and 5, labelled 10:05.
                int h = i / 60;
                int m = i % 60;

                if(h < 10){
                    strHour = "0"+h;
                }else{
                    strHour =  ""+h;
                }

                if(m < 10){
                    strMin = "0"+m;
                }else{
                    strMin =  ""+m;
                }
            }

            times.add(strHour + ":" + strMin);
            i += minute;
        }

        return times;
    }

    private WheelView.OnItemSelectedListener startListener = new WheelView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            String time = times.get(index);
            startHour = TimeFormatUtil.getHour(time);
            startMinute = TimeFormatUtil.getMinute(time);
            // Compares hours first and minutes only when the hours are equal. An end equal to or
            // before the start counts as the next day: start 22:00 with end 06:00 shows the label,
            // and so does start 08:00 with end 08:00.
            if(endHour < startHour){
                tvMorrow.setVisibility(View.VISIBLE);
            }else if(endHour == startHour){
                if(endMinute <= startMinute){
                    tvMorrow.setVisibility(View.VISIBLE);
                }else{
                    tvMorrow.setVisibility(View.INVISIBLE);
                }
            }else{
                tvMorrow.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Uses the same comparison as the start listener, run after the end fields update, so the
     * label follows whichever wheel moved last.
     */
    private WheelView.OnItemSelectedListener endListener = new WheelView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            String time = times.get(index);

            endHour = TimeFormatUtil.getHour(time);
            endMinute = TimeFormatUtil.getMinute(time);
            if(endHour < startHour){
                tvMorrow.setVisibility(View.VISIBLE);
            }else if(endHour == startHour){
                if(endMinute <= startMinute){
                    tvMorrow.setVisibility(View.VISIBLE);
                }else{
                    tvMorrow.setVisibility(View.INVISIBLE);
                }
            }else{
                tvMorrow.setVisibility(View.INVISIBLE);
            }

        }
    };


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.velravik_info_dialog_ok_btn){
            if(onTimeListener != null){
                // Sends the hour and minute values the wheel listeners last parsed, not values
                // read again from the wheels.
                onTimeListener.onTimeSelect(startHour, startMinute, endHour, endMinute);
            }
            dismiss();

        }else if(id == R.id.velravik_info_dialog_cancel_btn){
            dismiss();
        }
    }
}
