/*
 * Each of the three screenShot overloads handles one render source. A VelravikRenderer or a
 * fisheye RenderProxy writes the file itself. For a NormalRenderHelper, this class pulls the
 * bitmap and writes it with save. Only that last overload returns whether the write worked.
 * notifyMediaScanner is the shared step after a save, and it does nothing until SdkManager has a
 * context.
 */
package com.velravik.video.sdk.helper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.TextureView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galvotra.fisheye.view.FourSplitFishView;
import com.velravik.sdk.device.SdkManager;
import com.velravik.video.view.opengl.VelravikRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves what a player shows to a file: thumbnails as PNG, pictures as JPEG. With sendBroadcast
 * the media scanner is told about the new file so it shows in the gallery, and the app's screens
 * hear of it through a local "Action_Screent_Shot" broadcast (video.receiver.CaptureReceiver).
 */
public class ScreenShotHelper {

    public interface OnScreenshotCallback {
        void onScreenShot(String filePath);
    }

    public static void screenShot(VelravikRenderer renderer, String filePath, boolean thumbnail, boolean sendBroadcast) {
        if (renderer != null) {
            // The renderer handles the saving and the broadcast flag itself. A null renderer means
            // nothing happens.
            renderer.screenShot(filePath, thumbnail, sendBroadcast);
        }
    }

    public static void screenShot(FourSplitFishView.RenderProxy renderProxy, final String filePath, boolean thumbnail,
                                  final boolean sendBroadcast) {
        if (renderProxy == null) {
            return;
        }
        // The proxy is given false for its third argument. The scanner notice is sent from this
        // callback instead, using the path the proxy passes back.
        renderProxy.screenShot(filePath, thumbnail, false, new FourSplitFishView.OnScreenshotCallback() {
            @Override
            public void onScreenShot(String path) {
                if (sendBroadcast) {
                    notifyMediaScanner(path);
                }
            }
        });
    }

    public static boolean screenShot(NormalRenderHelper helper, String filePath, boolean thumbnail, boolean sendBroadcast) {
        if (helper == null || filePath == null) {
            return false;
        }
        Bitmap bitmap = helper.getRenderBitmap();
        if (bitmap == null) {
            return false;
        }
        boolean saved = save(bitmap, filePath, thumbnail);
        // The media scanner and app broadcasts are sent only after a successful write.
        if (saved && sendBroadcast) {
            notifyMediaScanner(filePath);
        }
        return saved;
    }

    public static Bitmap getScreenShotBitmap(TextureView textureView) {
        // An unavailable TextureView has no surface to read, so null is returned and getBitmap is
        // never called.
        if (textureView == null || !textureView.isAvailable()) {
            return null;
        }
        return textureView.getBitmap();
    }

    private static boolean save(Bitmap bitmap, String filePath, boolean thumbnail) {
        File file = new File(filePath);
        File dir = file.getParentFile();
        // Missing parent folders are made first. The result of mkdirs is not checked, so a failure
        // there shows up as the IOException from FileOutputStream.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 only affects JPEG, because PNG is lossless. compress returns false if
            // encoding fails, and that value is returned as is.
            return bitmap.compress(thumbnail ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed on every path, including when compress returns false or throws.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void notifyMediaScanner(String filePath) {
        // Without a context no broadcast can be sent, so both notices are skipped.
        if (SdkManager.get().getContext() == null || filePath == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath)));
        SdkManager.get().getContext().sendBroadcast(intent);
        LocalBroadcastManager.getInstance(SdkManager.get().getContext())
                .sendBroadcast(new Intent("Action_Screent_Shot").putExtra("Extra_File_Path", filePath));
    }
}
