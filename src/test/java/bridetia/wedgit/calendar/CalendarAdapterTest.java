/*
 * Binds the second of two days, which is UNSELECTABLE, and clicks its row. No date may reach the
 * listener, and the day's state must stay UNSELECTABLE.
 */
package bridetia.wedgit.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import album.MediaTestBase;
import base.module.BaseApplication;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import video.constant.MediaDataType;

public class CalendarAdapterTest extends MediaTestBase {

    /** A day that can't be picked stays unpicked when tapped, and no date is reported. */
    @Test
    public void tapOnUnselectableDayIsIgnored() {
        List<WrapDate> dates = new ArrayList<>();
        dates.add(new WrapDate(new Date(0), SelectedState.SELECTABLE));
        // 86400000 ms is one day after the epoch date used for the first entry.
        dates.add(new WrapDate(new Date(86400000L), SelectedState.UNSELECTABLE));
        CalendarAdapter adapter = new CalendarAdapter(dates, MediaDataType.BRIDETIA);
        List<Date> picked = new ArrayList<>();
        // Collects every date the adapter reports, so an empty list proves no report was made.
        adapter.setOnDateSelectedListener(picked::add);

        // The FrameLayout only supplies the parent and context for inflating the row; viewType 0.
        CalendarAdapter.CalendarHolder row = adapter.onCreateViewHolder(new FrameLayout(BaseApplication.get()), 0);
        // Binds position 1, the unselectable day, so the click below reaches that date's handler.
        adapter.onBindViewHolder(row, 1);
        row.itemView.performClick();

        assertTrue(picked.isEmpty());
        assertEquals(SelectedState.UNSELECTABLE, dates.get(1).getSelectedState());
    }
}
