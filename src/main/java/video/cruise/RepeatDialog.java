/*
 * Lets the user toggle days of the week from a resource list and passes the chosen days to a
 * multi-select listener on OK. Days are stored in the selected list as numbers that start at 1.
 * The adapter is built with that same list and is handed it again after each tap. On OK the
 * numbers are turned into an int array, sorted in ascending order and passed on. Cancel only
 * dismisses the dialog.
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
import java.util.Arrays;
import java.util.List;

import video.adapter.MultiCheckAdapter;
import video.listener.OnMultiSelectListener;
import video.utils.WeekUtil;

public class RepeatDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener{
    private Context mContext;
    private ListView listView;
    private Button btnCancel;
    private Button btnOk;
    /**
     * Holds day numbers, where 1 is the first entry of the week array. setSelected copies into
     * this one instance and never replaces it.
     */
    private List<Integer> selected = new ArrayList<>();
    private List<String> weekDay;
    private OnMultiSelectListener listener;
    private MultiCheckAdapter adapter;

    public RepeatDialog(Context context, int themeResId,OnMultiSelectListener listener) {
        super(context, themeResId);
        mContext = context;
        String week[] = context.getResources().getStringArray(R.array.week_day);
        weekDay = Arrays.asList(week);
        this.listener = listener;
    }

    public RepeatDialog(Context context, OnMultiSelectListener listener) {
        super(context);
        mContext = context;
        String week[] = context.getResources().getStringArray(R.array.week_day);
        weekDay = Arrays.asList(week);
        this.listener = listener;
    }


    /**
     * Replaces earlier days with copies of the given ones. The caller's list is not kept, so later
     * changes to it do not reach this dialog.
     */
    public void setSelected(List<Integer> selected){
        this.selected.clear();

        this.selected.addAll(selected);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_repeat);

        listView = (ListView) findViewById(R.id.repeat_plan_select_lv);
        adapter = new MultiCheckAdapter(mContext,weekDay,selected);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        btnCancel = (Button) findViewById(R.id.velravik_info_dialog_cancel_btn);
        btnOk = (Button) findViewById(R.id.velravik_info_dialog_ok_btn);

        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        Display d = getWindow().getWindowManager().getDefaultDisplay();

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        getWindow().setAttributes(p);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List rows start at 0 but day numbers start at 1, so row 0 is stored as day 1.
        int pos = position + 1;

        // Toggles the day: an existing entry is removed and a missing one is appended. Example:
        // with [1, 3], tapping row 2 gives pos 3, found at index 1, which leaves [1].
        int selectedIndex = getPosition(pos);

        if(selectedIndex != -1) {
            // selectedIndex is an int, so this calls remove(int index) and drops the entry at that
            // index, not the value.
            selected.remove(selectedIndex);
        }else {
            selected.add(pos);
        }

        adapter.setSelectPositions(selected);
    }

    /**
     * A linear search that returns the index of pos in selected, or -1 when it is absent.
     * Comparing an Integer with an int by == unboxes the Integer, so values are compared by
     * number.
     */
    private int getPosition(int pos) {
        if(selected.size() == 0){
            return -1;
        }
        for(int i = 0; i < selected.size(); i++){
            if(selected.get(i) == pos){
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.velravik_info_dialog_cancel_btn) {
            dismiss();
        } else if (id == R.id.velravik_info_dialog_ok_btn) {
            if (listener != null) {
                // Sorting makes the result independent of tap order: taps for days 5 and then 2
                // give [2, 5].
                int[] revalue = WeekUtil.listToArrays(selected);
                Arrays.sort(revalue);
                listener.onSelected(revalue);
            }
            dismiss();
        }
    }
}
