package com.velravik.sdk.cloud.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.sdk.device.callback.OnCloudRecordPlaybackStateListener;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.service.v5.MessageService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import cloudstandin.CloudStandIn;
import video.CameraSession;
import video.constant.MediaDataType;
import video.listener.OnCallbackListener;
import video.model.CloudSDModel;

@RunWith(RobolectricTestRunner.class)
public class CloudRecordPlaybackTest {
    static CloudStandIn cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = CloudStandIn.start();
    }

    /** The camera uploads an alarm's clip in files; its playback moves on to the next file when one ends. */
    @Test
    public void alarmClipPlaysOnIntoItsNextFile() throws Exception {
        String id = "cam-clip-2";
        CameraSession.signInWithCamera(id, "Gate");
        long now = System.currentTimeMillis();
        // The cloud plan runs 30 days from now: 30 × 86,400,000 ms.
        cloud.state().buyCloudPlan(id, now + 30L * 86400000L);
        // The motion alarm is placed 60 s in the past, so its clip lies before now.
        cloud.state().reportAlarm(id, PushMsgType.MOTION.getNum(), now - 60_000);
        // the alarm's message, and the play info the alarm's screen makes from it
        PushMsg msg = MessageService.getService().getDevMsgList(1, id, PushMsgType.ALL, 0, 0, 0)
                .toBlocking().first().getMsgs().get(0);
        // A one-element array lets the proxy's lambda hand the play info back out.
        CloudRecordPlayInfo[] info = new CloudRecordPlayInfo[1];
        CloudSDModel model = new CloudSDModel(MediaDataType.BRIDETIA);
        // A proxy is used so that only one of the listener's methods needs handling; it returns
        // null for every call.
        model.setOnCallbackListener((OnCallbackListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OnCallbackListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onCloudRecordStartCallback")) {
                        // The third argument carries the CloudRecordDevice; only its first play
                        // info is kept.
                        info[0] = ((CloudRecordDevice) args[2]).getCloudRecordPlayInfos().get(0);
                    }
                    return null;
                }));
        model.setId(id);
        // info[0] is read right after this call returns and is passed to playback below.
        model.getCloudRecordPlayInfoByPushMsg(msg);

        // frames is counted from the receiver callback, and the latch is released by
        // onPlaybackEnd.
        AtomicInteger frames = new AtomicInteger();
        CountDownLatch end = new CountDownLatch(1);
        CloudRecordPlayback playback = new CloudRecordPlayback();
        // Plays the clip from file storage; the call's true result means playback started.
        assertTrue(playback.playVideoRawByCloudRecordPlayInfo(CloudRecordStorageType.FILE_STORAGE, info[0],
                new CloudRecordPlayback.RawLiveVideoReceiver() {
                    @Override
                    public void onReceive(int channel, int format, long timeStamp, boolean isKeyFrame, byte[] data) {
                        // Every frame counts, whatever its channel, format or key-frame flag.
                        frames.incrementAndGet();
                    }

                    @Override
                    public void onReceiveEnd(OnCloudRecordPlaybackStateListener listener) {
                    }
                }, null, new OnCloudRecordPlaybackStateListener() {
                    @Override
                    public void onPlaybackEnd() {
                        end.countDown();
                    }

                    @Override
                    public void onPlaybackError(Exception e) {
                    }
                }));
        // Waits at most 20 s for the end callback before failing.
        assertTrue("the clip ends", end.await(20, TimeUnit.SECONDS));
        playback.stop();
        // the whole 8 s clip, 10 frames a second, from both of its 4 s files
        assertEquals(80, frames.get());
    }
}
