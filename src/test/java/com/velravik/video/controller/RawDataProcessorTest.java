/*
 * Robolectric tests of the live RawDataProcessor. frame() builds packets in the layout the decoder
 * reads, and they are pushed through the processor's video callback. A frame listener records each
 * decoded frame into a thread-safe list that waitFor polls. The first test checks which device and
 * channel get through and that a smaller size is followed. The second truncates a packet, marks it
 * as type 1 and checks that the next full frame is still decoded. Each test stops the processor in
 * a finally block, and the SDK instance is destroyed afterwards.
 */
package com.velravik.video.controller;

import static org.junit.Assert.assertEquals;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.video.constant.Category;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Live frames: only the device's own live channel reaches the decoder, and a new size is followed. */
@RunWith(RobolectricTestRunner.class)
public class RawDataProcessorTest {

    @After
    public void uninstall() {
        Velravik.get().destroy();
    }

    /** A frame as the camera stand-in sends it: "VRF1", u16 width, u16 height, u32 number, I420. */
    private static AvData frame(int channel, int width, int height, int number) {
        // The 12-byte header ("VRF1" 4, width 2, height 2, number 4) is followed by I420,
        // width*height*3/2 bytes; for 320x180 that is 12 + 86400 = 86412 bytes, all zero after the
        // header.
        ByteBuffer b = ByteBuffer.allocate(12 + width * height * 3 / 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("VRF1".getBytes()).putShort((short) width).putShort((short) height).putInt(number);
        AvData data = new AvData();
        data.setCh_no(channel);
        data.setData_type(DataType.VIDEO_DATA);
        data.setData_code(DataCode.H264);
        data.setKey_frame(1);
        // The time stamp follows the frame number, so frame 3 is stamped 300.
        data.setTime_stamp(number * 100);
        data.setData(b.array());
        data.setSize(b.capacity());
        return data;
    }

    /**
     * Polls up to 100 times at 100 ms, about 10 seconds, and returns quietly either way; the
     * assertion that follows decides.
     */
    private static void waitFor(List<String> frames, int count) throws InterruptedException {
        for (int i = 0; i < 100 && frames.size() < count; i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void liveProcessorDecodesOwnLiveChannelOnly() throws Exception {
        RawDataProcessor live = new RawDataProcessor(RuntimeEnvironment.getApplication(), "cam-1",
                Category.LIVE_VIDEO, new int[]{0}, false, false);
        // The listener runs on the processor's own thread while the test reads the list, hence a
        // CopyOnWriteArrayList.
        List<String> frames = new CopyOnWriteArrayList<>();
        live.registOnFigureOutFrameListener((dev, ch, in, out, buf, ts, w, h) ->
                frames.add(dev + " ch" + ch + " " + w + "x" + h + " out" + out));
        live.start();
        try {
            OnVideoDataCallback sdk = live.getVideoRawDataCallback();
            // Of the first three packets, only the third is expected to be decoded: the first is
            // on channel 5 and the second comes from cam-2.
            sdk.onRecieve("cam-1", MsgType.video_stream, frame(5, 320, 180, 1));
            sdk.onRecieve("cam-2", MsgType.video_stream, frame(0, 320, 180, 2));
            sdk.onRecieve("cam-1", MsgType.video_stream, frame(0, 320, 180, 3));
            waitFor(frames, 1);
            // This packet is on channel 1 at 160x90, and it is still expected to be reported as
            // ch0 at the new size.
            sdk.onRecieve("cam-1", MsgType.video_stream, frame(1, 160, 90, 4));
            waitFor(frames, 2);
            assertEquals("[cam-1 ch0 320x180 out2, cam-1 ch0 160x90 out2]", frames.toString());
        } finally {
            live.stop();
        }
    }

    /** A new-stream (type 1) packet that gives no frame is dropped, and the next frame is shown. */
    @Test
    public void newStreamPacketWithoutFrameDoesNotStallDecoding() throws Exception {
        RawDataProcessor live = new RawDataProcessor(RuntimeEnvironment.getApplication(), "cam-1",
                Category.LIVE_VIDEO, new int[]{0}, false, false);
        List<String> frames = new CopyOnWriteArrayList<>();
        live.registOnFigureOutFrameListener((dev, ch, in, out, buf, ts, w, h) -> frames.add(w + "x" + h));
        live.start();
        try {
            AvData damaged = frame(0, 320, 180, 1);
            // Cutting the packet to 100 bytes leaves the header and only 88 bytes of the picture,
            // too few to make a frame.
            damaged.setData(Arrays.copyOf(damaged.getData(), 100));
            damaged.setSize(100);
            // AvData's "type" field is private and has no setter in use here, so reflection marks
            // the packet as type 1.
            Field type = AvData.class.getDeclaredField("type");
            type.setAccessible(true);
            type.setInt(damaged, 1);
            OnVideoDataCallback sdk = live.getVideoRawDataCallback();
            sdk.onRecieve("cam-1", MsgType.video_stream, damaged);
            sdk.onRecieve("cam-1", MsgType.video_stream, frame(0, 320, 180, 2));
            waitFor(frames, 1);
            // Only the complete 320x180 frame may be reported, which shows the damaged packet
            // neither produced a frame nor stopped the one after it.
            assertEquals("[320x180]", frames.toString());
        } finally {
            live.stop();
        }
    }
}
