/*
 * Declares the firmware update state check for a list of device IDs.
 */
package video.presenter;

import android.content.Context;

import java.util.List;

public interface FirmwareListPresenter {
    void checkRomUpdateState(Context context, List<String> ipcIds);
}
