/*
 * Turns recorded audio buffers into one loudness number per buffer and passes it to every linked
 * visualizer view, then to an optional volume listener. The path is onRead, then updateVisualizer,
 * then runRecording, which calls calculateDecibel.
 */
package video.wedgit;

import com.velravik.player.content.RecordCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 录音传递参数
 *
 */
public class RecordingSampler implements RecordCallback {

    private Timer mTimer;
    private List<VisualizerView> mVisualizerViews = new ArrayList<>();
    private int mBufSize;
    private CalculateVolumeListener mVolumeListener;

    public void link(VisualizerView visualizerView) {
        mVisualizerViews.add(visualizerView);
    }

    public void clearViews() {
        if (mVisualizerViews != null) {
            mVisualizerViews.clear();
        }
    }

    public void setVolumeListener(CalculateVolumeListener volumeListener) {
        mVolumeListener = volumeListener;
    }

    public void updateVisualizer(byte[] bytes, int size) {
        mBufSize = size;
        runRecording(bytes);
    }

    /**
     * Sends zero to every linked view. release() relies on this but leaves the views linked;
     * clearViews() removes them.
     */
    public void stopVisualizer() {
        if (mVisualizerViews != null && !mVisualizerViews.isEmpty()) {
            for (int i = 0; i < mVisualizerViews.size(); i++) {
                mVisualizerViews.get(i).receive(0);
            }
        }
    }

    /**
     * 计算音量并分发给视图和监听器
     */
    private void runRecording(byte[] data) {
        int db = calculateDecibel(data);
        if (mVisualizerViews != null && !mVisualizerViews.isEmpty()) {
            for (int i = 0; i < mVisualizerViews.size(); i++) {
                mVisualizerViews.get(i).receive(db);
            }
        }
        if (mVolumeListener != null) {
            mVolumeListener.onCalculateVolume(db);
        }
    }

    /**
     * Reads the whole buffer, not the passed size, as 16-bit little-endian samples, so its length
     * must be even. Raw values of 32768 and above become 65535 minus the value. The sum is divided
     * by twice the byte count: samples 100 and 300 in 4 bytes give 400/4/2 = 50, and 10*log10(51)
     * truncates to 17. An empty buffer gives NaN, which casts to 0.
     */
    private int calculateDecibel(byte[] buffer) {
        double v = 0;
        int value;
        for (int i = 0; i < buffer.length; i += 2) {
            value = 0;
            // 音频数据为小端形式，低字节开始存储
            value += buffer[i] & 0xff;
            value += (buffer[i + 1] & 0xff) << 8;
            // SHORT 范围  -32768 to 32767
            if (value >= 32768) {
                value = (0xffff - value);
            }
            v += Math.abs(value);
        }
        double mean = v / buffer.length / 2;
        return (int) (10 * Math.log10(1 + mean));
    }

    public void release() {
        stopVisualizer();
    }

    @Override
    public void onRead(byte[] audioData, int size) {
        updateVisualizer(audioData, size);
    }

    public interface CalculateVolumeListener {
        void onCalculateVolume(int volume);
    }
}
