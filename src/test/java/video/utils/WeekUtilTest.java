/*
 * Checks WeekUtil's conversions and labels, with Robolectric's application giving the context the
 * labels are read from. The SDK is destroyed after each test.
 */
package video.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.velravik.sdk.Velravik;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Repeat days of push and cruise plans: the camera's 0/1 index form, the app's 1-7 numbers and their label. */
@RunWith(RobolectricTestRunner.class)
public class WeekUtilTest {

    @After
    public void uninstall() {
        Velravik.get().destroy();
    }

    @Test
    public void repeatLabelPicksEverydayWeekendWorkdaysOrDays() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("Every day", WeekUtil.getWeekFormat(c, new int[]{1, 2, 3, 4, 5, 6, 7}));
        assertEquals("Weekend", WeekUtil.getWeekFormat(c, new int[]{6, 7}));
        assertEquals("Workdays", WeekUtil.getWeekFormat(c, new int[]{1, 2, 3, 4, 5}));
        // Six days: the five workdays fold into their label, and Saturday is listed after it,
        // joined by the full-width comma.
        assertEquals("Workdays、Sat", WeekUtil.getWeekFormat(c, new int[]{1, 2, 3, 4, 5, 6}));
        assertEquals("Mon、Wed、Weekend", WeekUtil.getWeekFormat(c, new int[]{1, 3, 6, 7}));
        assertEquals("Mon、Sat", WeekUtil.getWeekFormat(c, new int[]{1, 6}));
    }

    @Test
    public void sundayIsIndexZeroBothWays() {
        // The camera form has seven flags with Sunday at index 0. Flags at indexes 0, 1 and 6 give
        // 7, 1 and 6, in index order, and numberToIndex turns these back into the same flags.
        int[] camera = {1, 1, 0, 0, 0, 0, 1};
        int[] days = WeekUtil.indexToNumber(camera);
        assertArrayEquals(new int[]{7, 1, 6}, days);
        assertArrayEquals(camera, WeekUtil.numberToIndex(days));
    }
}
