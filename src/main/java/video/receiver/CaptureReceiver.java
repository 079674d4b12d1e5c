/*
 * Handles screenshot broadcasts that carry a file path and routes each one by the shape of its
 * path. Paths under a video directory are ignored. Paths without $$ go straight to the listener on
 * the receiving thread. Paths with $$ are parsed on a background thread for a device id and a
 * channel, and the file is moved to the device's picture location under a timestamped name with
 * the inner-snap suffix. That moved path is then set as the device's thumbnail list, and the
 * listener is not called.
 */
package video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import base.module.BaseApplication;

import com.velravik.localfile.util.FileUtils;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import video.listener.OnCaptureBroadcastListener;

/**
 * 当截图并保存在本地之后，会发送广播。可用于更新封面等操作。
 */
public class CaptureReceiver extends BroadcastReceiver {


    OnCaptureBroadcastListener onCaptureBroadcastListener;
    String path;

    /**
     * 构造方法
     *
     * @param onCaptureBroadcastListener 监听
     */
    public CaptureReceiver(OnCaptureBroadcastListener onCaptureBroadcastListener) {
        this.onCaptureBroadcastListener = onCaptureBroadcastListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("Action_Screent_Shot".equals(action)) {
            path = intent.getStringExtra("Extra_File_Path");
            if (path.contains("video" + File.separator)) {
                return;
            }
            if (!path.contains("$$")) {
                if (onCaptureBroadcastListener != null) {
                    onCaptureBroadcastListener.onCaptureBroadcastBack(path);
                }
                return;
            }

            // Copying the field into a final local lets the Runnable read it, and keeps a later
            // broadcast, which overwrites the field, from changing the path mid-task.
            final String path = this.path;
            // Each $$ broadcast creates a new single-thread executor, so the file moves run off
            // the receiver's thread.
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // The device id is the text from just after cacheTem/ (9 characters) up to the
                    // first $$, and the channel is the single character just before the last $$;
                    // for .../cacheTem/dev01$$2$$x.jpg this gives dev01 and 2.
                    String cid = path.substring(path.indexOf("cacheTem/") + 9, path.indexOf("$$"));
                    String channelIndex = path.substring(path.lastIndexOf("$$") - 1, path.lastIndexOf("$$"));
                    UserCache.getCache()
                            .getUser()
                            .getAccountName();

                    String realLocation = FileUtils.getStorePicPath(BaseApplication.mContext, cid, 0);
                    Device current_device = DeviceCache.getInstance().getDevice(cid);

                    long tempCreate = System.currentTimeMillis();
                    if (realLocation == null) {
                        realLocation = FileUtils.getStorePicPath(BaseApplication.mContext, cid, 0);
                    }
                    // The file is moved with an empty extra suffix, and the returned new path is
                    // what becomes the thumbnail.
                    String realPath = saveFile(realLocation, tempCreate, new File(path), "");
                    if (current_device != null) {
                        List<String> thumbUrl = new ArrayList<>();
                        if (current_device.getDeviceType() != DeviceType.IPC) {
                            // For non-IPC devices only channels 0 to channelNum-1 can match, so
                            // the list holds at most one path.
                            for (int i = 0; i < current_device.getChannelNum(); i++) {
                                if (i != Integer.parseInt(channelIndex)) continue;
                                thumbUrl.add(realPath);
                                break;
                            }
                        } else {
                            thumbUrl.add(realPath);
                        }
                        // The device's thumbnail list is replaced, not appended to. For IPC it
                        // holds the new path; for other types it is empty when the parsed channel
                        // is not below the channel count.
                        current_device.setThumbUrl(thumbUrl);
                    }
                }

                private String saveFile(String realLocation, long tempCreate, File old, String suffix) {
                    File newt = new File(realLocation);
                    // The file is first moved to realLocation and then renamed a second time to
                    // the timestamped name built below.
                    old.renameTo(newt);

                    String realPath = realLocation;
                    // The text between the last $$ and the last dot is swapped for the timestamp,
                    // then the extension is replaced by the suffix plus the InnerSnap value; for
                    // example, a$$old.jpg with time 1700 becomes a$$1700 followed by that suffix.
                    realPath = realPath.replace(realPath.subSequence(realPath.lastIndexOf("$$") + 2, realPath.lastIndexOf(".")), String.valueOf(tempCreate));

                    realPath = realPath.substring(0, realPath.lastIndexOf(".")) + suffix + FileUtils.Suffix.InnerSnap.getValue();
                    File real = new File(realPath);
                    newt.renameTo(real);
                    return realPath;
                }
            });

        }
    }
}
