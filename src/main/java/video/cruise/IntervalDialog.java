/*
 * Shows a list of interval choices built from a resource array of minute values and reports the
 * chosen bean to a single-select listener on OK. An entry is enabled only when its minutes do not
 * exceed the current limit, which is 30 by default; taps on disabled entries are ignored. The
 * dialog holds the selected index and pushes it to the adapter. The adapter exists only after
 * onCreate, so setters called before the dialog is shown only store state.
 */
package video.cruise;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.huawei.ipc_honor.R;

import java.util.ArrayList;
import java.util.List;

import video.adapter.SingleCheckAdapter;
import video.bean.IntervalBean;
import video.listener.OnSingleSelectListener;
import video.utils.TimeFormatUtil;

public class IntervalDialog extends Dialog implements AdapterView.OnItemClickListener,View.OnClickListener{
    private List<IntervalBean> intervalValue;
    private ListView listView;
    private Button btnCancel;
    private Button btnOk;
    private Context mContext;
    private OnSingleSelectListener listener;
    private SingleCheckAdapter adapter;
    private int selectPosition;
    /**
     * Upper limit in minutes; entries above it are disabled. initData runs in the constructor
     * after field initializers, so it always sees 30 there.
     */
    private int intervalMax = 30;


    public IntervalDialog(Context context, int themeResId,OnSingleSelectListener listener) {
        super(context, themeResId);
        mContext = context;
        int[] values = context.getResources().getIntArray(R.array.interval_value);
        initData(values);
        this.listener = listener;
    }

    public IntervalDialog(Context context, OnSingleSelectListener listener) {
        super(context);
        mContext = context;
        int[] values = context.getResources().getIntArray(R.array.interval_value);
        initData(values);
        this.listener = listener;
    }

    /**
     * Selects the entry whose minutes equal value and, on the way, refreshes the enabled flag of
     * the entries before it. Example: with entries 10, 20 and 60, a value of 20 sets
     * selectPosition to 1.
     */
    public void setIntervalValue(int value){
        int i = 0;
        for(IntervalBean bean : intervalValue){
            if(bean.getTime() == value){
                selectPosition = i;
                break;
            }else{
                bean.setEnable(bean.getTime() <= intervalMax);
            }
            i++;
        }
        if (adapter != null) {
            adapter.setSelectPositions(i);
        }
    }

    /**设置间隔时间上限*/
    public void setIntervalMax(int limit) {
        // Checks every entry against the new limit; with a limit of 60, an entry of 120 minutes
        // becomes disabled.
        intervalMax = limit;
        if (intervalValue != null) {
            for(IntervalBean bean : intervalValue) {
                bean.setEnable(bean.getTime() <= intervalMax);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_interval);

        listView = (ListView) findViewById(R.id.repeat_plan_select_lv);
        // The adapter is built on the same bean list this dialog edits, and it receives the
        // position stored by any earlier setIntervalValue call.
        adapter = new SingleCheckAdapter(mContext,intervalValue);
        listView.setAdapter(adapter);
        adapter.setSelectPositions(selectPosition);
        listView.setOnItemClickListener(this);

        btnCancel = (Button) findViewById(R.id.velravik_info_dialog_cancel_btn);
        btnOk = (Button) findViewById(R.id.velravik_info_dialog_ok_btn);

        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        // Sizes the window to 80% of the display width on a transparent background; on a 1080 px
        // display that is 864 px.
        Display d = getWindow().getWindowManager().getDefaultDisplay();

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        getWindow().setAttributes(p);

    }


    /**
     * Builds one bean per minute value, with a text label from TimeFormatUtil and an enabled flag
     * checked against intervalMax. It runs from the constructor, so mContext must be assigned
     * first, as both constructors do.
     */
    private void initData(int[] values) {
        intervalValue = new ArrayList<>();

        for(int i = 0; i < values.length; i++){
            IntervalBean bean = new IntervalBean();
            int minute = values[i];
            String strTime = TimeFormatUtil.minuteToHour(mContext, minute);
            bean.setStrTime(strTime);
            bean.setTime(minute);
            bean.setEnable(minute <= intervalMax);
            intervalValue.add(bean);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on a disabled entry leaves the current selection unchanged.
        if (intervalValue.get(position).isEnable()) {
            selectPosition = position;
            adapter.setSelectPositions(position);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.velravik_info_dialog_cancel_btn) {
            dismiss();
        } else if (id == R.id.velravik_info_dialog_ok_btn) {
            if(listener != null){
                // Reports the last stored position. That is 0 when nothing was chosen, because
                // selectPosition starts at the int default.
                IntervalBean bean = intervalValue.get(selectPosition);

                listener.onSelect(bean);
            }
            dismiss();
        }
    }
}
