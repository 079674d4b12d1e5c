/*
 * An unbound started service that loops the default ringtone from the first start command until it
 * is destroyed. Start commands that arrive while it is playing change nothing. If there is no
 * default ringtone, or the player can't be set up, it stays silent with mPlayer null, so the next
 * start command tries again.
 */
package video.lock_screen.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;

import com.garviza.foundation.logger.Log;

/**
 * Rings the phone's ringtone in a loop while a doorbell call is shown; stopping the service stops it.
 */
public class AudioService extends Service {

    private static final String TAG = "AudioService";

    private MediaPlayer mPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mPlayer == null) {
            startRing();
        }
        // START_NOT_STICKY: if the process is killed, the system doesn't recreate the service to
        // ring again.
        return START_NOT_STICKY;
    }

    private void startRing() {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        if (uri == null) {
            return;
        }
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
            mPlayer.setDataSource(this, uri);
            mPlayer.setLooping(true);
            // prepare is synchronous, so loading the ringtone blocks the thread running
            // onStartCommand until it is ready.
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            Log.e(TAG, "startRing failed", e);
            // Releases the half-built player and clears the field, so a later start command can
            // retry.
            stopRing();
        }
    }

    private void stopRing() {
        if (mPlayer != null) {
            try {
                // stop throws IllegalStateException on a player that was never started. It is
                // swallowed so that release still runs.
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        stopRing();
        super.onDestroy();
    }
}
