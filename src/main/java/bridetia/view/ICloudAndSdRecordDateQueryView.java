/*
 * Callbacks for a recording-date query; both outcomes carry a date list and a from-cache flag.
 */
package bridetia.view;

import bridetia.wedgit.calendar.WrapDate;

import java.util.List;

public interface ICloudAndSdRecordDateQueryView {
    void onGetQueryDateSuccess(List<WrapDate> datelist, boolean isFromCache);

    void onGetQueryDateFailed(List<WrapDate> datelist, boolean isFromCache);
}
