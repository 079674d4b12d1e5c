/*
 * Callback that CalendarAdapter invokes with the Date of a tapped row.
 */
package bridetia.wedgit.calendar;

import java.util.Date;

/**
 * Fun: 日期选择的监听器
 */
public interface OnDateSelectedListener {
    void onDateSelected(Date date);
}
