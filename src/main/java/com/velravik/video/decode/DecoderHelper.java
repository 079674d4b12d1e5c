/*
 * Decodes one channel's media packets on a single worker thread, using a native Decoder.
 * onDistributeAvData places each packet in a small bounded queue, and run() takes it, feeds it to
 * the Decoder and passes each decoded frame with its width and height to OnDecodedDataCallback.
 * The input type comes from each packet's data code; when that type changes, a flag makes the
 * worker rebuild the Decoder on its own thread. stop() clears the queue and adds a
 * gentle-interrupt marker; the worker then leaves its loop and frees the native buffers and the
 * Decoder. Recording writes the latest YUV frame and audio through the same Decoder, with audio
 * drained by a separate thread while mIsRecording is set.
 */
package com.velravik.video.decode;

import android.content.Context;
import android.os.Environment;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.util.LogTool;
import com.velravik.video.callback.DistributeCallback;
import com.velravik.video.callback.OnDecodedDataCallback;
import com.velravik.video.callback.OnRecordCmdCallback;
import com.velravik.video.callback.OnRecordInitResultCallback;
import com.velravik.video.jni.Decoder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DecoderHelper implements Runnable, DistributeCallback, OnRecordCmdCallback {
    private static final String TAG = DecoderHelper.class.getSimpleName();
    /**
     * Threads are named TAG plus "#" and a counter, for example "DecoderHelper#0" and then
     * "DecoderHelper#1". The counter is static, so it keeps counting across all instances.
     */
    private static final ThreadFactory THREADFACTORY = new ThreadFactory() {
        private AtomicInteger mThreadCount = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, TAG + "#" + mThreadCount.getAndIncrement());
        }
    };

    /**
     * Queue capacity: 4 packets, or 12 when needMaxCache is set before start().
     */
    private static final int DEFAULT_SIZE = 4;
    /**
     * Minimum size of a newly created buffer in checkAndAdjustBufferSize. A first packet of 5000
     * bytes still gets a 100000-byte buffer, so later packets up to that size reuse it without
     * reallocating.
     */
    private static final int DEFAULT_BUFFER_SIZE = 100 * 1000;
    // Feeds of one type 1 packet to its new Decoder; a packet that gives no frame is then dropped.
    private static final int MAX_NEW_DECODER_FEEDS = 10;
    /**
     * Filled by onDistributeAvData under mLock and drained by run(). put() blocks the producer
     * while the queue is full, so a slow decoder holds back the caller.
     */
    private ArrayBlockingQueue<AvData> mBlockingQueue;
    private ExecutorService es;
    private OnDecodedDataCallback mDecodedDataCallback;
    /**
     * Set to true by start() on the caller's thread and to false by the worker when it reaches the
     * stop marker, so it is volatile.
     */
    private volatile boolean mIsRunning;
    private Context mContext;
    private Decoder mDecoder;
    //数据回调传入类型
    private int mIntoType = -1;
    //数据回调传出类型
    private int mOutType = 2;
    private int mChannelNo;//通道号
    /**
     * Follows start() and stop() calls only; the worker may still be finishing after this turns
     * false.
     */
    private volatile boolean mIsStarted = false;

    /**
     * Both stay -1 until the first frame with a known size is decoded; onStartRecord refuses to
     * start while either is -1.
     */
    private int mWidth = -1;
    private int mHeight = -1;
    //录制开关
    private boolean mIsRecording = false;

    /**
     * Native output buffer sized by getOutputByteSize(). It is reused while the resolution is
     * unchanged and replaced when the resolution changes.
     */
    private ByteBuffer mDecodedContentBuffer;
    /**
     * Native buffer that holds the current packet's bytes for consumeNalUnitsFromDirectBuffer.
     */
    private ByteBuffer mPreDecodeBuffer;
    /**
     * Native buffer for one YUV420 frame, width*height*3/2 bytes. It is freed when the resolution
     * changes, so it is rebuilt at the new size.
     */
    private ByteBuffer mYuvCopyBuffer;
    //回调给上层的解码数据
    private ByteBuffer mTransBuffer;
    //待录制视频的数据(YUV)
    private ByteBuffer mYuvTransBuffer;

    //解码输出缓冲区的偏移
    private int mBufferOffset = 0;
    private ArrayBlockingQueue<AvData> mRecordAudioQueue;
    private Thread mReadAudioThread = null;
    //采样率
    private int mSampleRate = 8000;
    //通道数量
    private int mChannel = 1;
    //采样精度
    private int mSampleBit = 16;

    //视频录制数据的类型，0代表不录制，1代表录制YUV
    private int mRecordType = 0;
    /**
     * Used by onStopRecord and onAudioDataReceive, so audio is never offered to a queue that is
     * being cleared and set to null.
     */
    private Object mStopLock = new Object();
    //类型改变后由解码线程重建Decoder
    private volatile boolean mNeedNewDecoder = false;
    //是否需要更大的缓存数量
    boolean needMaxCache;

    /**
     * Nothing is allocated here. The Decoder is created when the first packet calls
     * compareAndSetType, and the queue and worker are created by start().
     */
    public DecoderHelper(Context context, int channelNo) {
        mContext = context;
        mChannelNo = channelNo;
    }

    /**
     * A zero argument selects the default (8000 Hz, 1 channel, 16 bits); any other value is stored
     * as given. The values are used when recording starts.
     */
    public void setAudioParam(int sampleRate, int channel, int sampleBit) {
        mSampleRate = sampleRate == 0 ? 8000 : sampleRate;
        mChannel = channel == 0 ? 1 : channel;
        mSampleBit = sampleBit == 0 ? 16 : sampleBit;
    }

    /**
     * The value is read when a Decoder is next built. Setting it alone does not request a rebuild,
     * because onDistributeAvData passes mOutType back into compareAndSetType, where it then
     * compares equal.
     */
    public void setOutType(int outType) {
        mOutType = outType;
    }

    public void setNeedMaxCache(boolean needMaxCache) {
        this.needMaxCache = needMaxCache;
    }

    //在传入或传出类型改变的情况下才重新申请一个Decoder
    public void compareAndSetType(int inType, int outType) {
        // With no Decoder yet, one is built at once on the calling thread. Otherwise only the flag
        // is set, and the worker destroys and rebuilds the Decoder between packets, so the caller
        // never destroys it while it is decoding.
        if (this.mIntoType != inType || this.mOutType != outType) {
            this.mIntoType = inType;
            this.mOutType = outType;
            //通知解码线程销毁旧的Decoder
            if (mDecoder != null) {
                mNeedNewDecoder = true;
            } else {
                mDecoder = obtainNewDecode(this.mIntoType, this.mOutType);
            }
        }
    }


    /**
     * Called from the producer thread for the first Decoder and from the worker for every later
     * rebuild.
     */
    public Decoder obtainNewDecode(int inType, int outType) {
        Decoder decoder = new Decoder(mContext, inType);
        decoder.setFormat(outType);
        return decoder;
    }


    public void destoryDecode(Decoder decoder) {
        if (decoder != null) {
            decoder.destroy();
        }
    }

    public void setOnDecodedDataCallback(OnDecodedDataCallback callback) {
        this.mDecodedDataCallback = callback;
    }

    /**
     * The executor is reused unless it has been shut down. A new queue is created on every call,
     * sized by needMaxCache, so setNeedMaxCache must be called before start().
     */
    public void start() {
        mIsStarted = true;
        if (es == null || es.isShutdown()) {
            es = Executors.newSingleThreadExecutor(THREADFACTORY);
        }

        if (needMaxCache) {
            this.mBlockingQueue = new ArrayBlockingQueue<>(DEFAULT_SIZE * 3);
        } else {
            this.mBlockingQueue = new ArrayBlockingQueue<>(DEFAULT_SIZE);
        }

        setIsRunning(true);
        es.execute(this);
    }

    public boolean isStarted() {
        return this.mIsStarted;
    }

    public void stop() {
        mIsStarted = false;
        // Clearing first leaves room for the marker, so put() does not block. Holding mLock keeps
        // onDistributeAvData from refilling the queue between the clear and the put. shutdown()
        // then lets the running task finish its loop.
        synchronized (mLock) {
            if (this.mBlockingQueue != null) {
                this.mBlockingQueue.clear();
            }
            try {
                AvData data = new AvData();
                data.setGentleInterrupt();
                if (this.mBlockingQueue != null) this.mBlockingQueue.put(data);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (es != null) {
            es.shutdown();
        }
    }

    public void setIsRunning(boolean isRunning) {
        this.mIsRunning = isRunning;
    }


    public boolean isRunning() {
        return this.mIsRunning;
    }

    @Override
    public void run() {
        try {
            while (isRunning()) {
                // Blocks until a packet or the stop marker arrives.
                AvData data = this.mBlockingQueue.take();
                // The marker ends the loop; the finally block then frees the buffers and the
                // Decoder.
                if (data.isGentleInterrupt()) {
                    setIsRunning(false);
                    continue;
                }
                if (data == null) {
                    continue;
                }

                // Packets are dropped until compareAndSetType has created a Decoder.
                if (mDecoder == null) {
                    continue;
                }
                // Rebuilds are done only here, on the worker thread, whether requested by
                // compareAndSetType or because the current Decoder reports it cannot be used.
                if (mNeedNewDecoder || !mDecoder.canUse()) {
                    mNeedNewDecoder = false;
                    destoryDecode(mDecoder);
                    mDecoder = obtainNewDecode(mIntoType, mOutType);
                }

                // Rewinds the buffer when it is large enough and grows it otherwise, so put()
                // always starts at position 0.
                mPreDecodeBuffer = checkAndAdjustBufferSize(mPreDecodeBuffer, data.getSize(), false);

                mPreDecodeBuffer.put(data.getData());
                // Type 1 packets get a fresh Decoder, and the same packet is fed to it repeatedly
                // until a frame is ready, at most MAX_NEW_DECODER_FEEDS times.
                if (data.getType() == 1) {
                    destoryDecode(mDecoder);
                    mDecoder = obtainNewDecode(mIntoType, mOutType);
                    // For example, if the third feed produces a frame, the loop stops after three
                    // calls. After ten feeds with no frame, the isFrameReady check below skips the
                    // packet.
                    for (int i = 0; i < MAX_NEW_DECODER_FEEDS && !mDecoder.isFrameReady(); i++) {
                        mDecoder.consumeNalUnitsFromDirectBuffer(mPreDecodeBuffer, data.getSize(), data.getTime_stamp(), data.getKey_frame() == 1);
                    }
                } else {
                    mDecoder.consumeNalUnitsFromDirectBuffer(mPreDecodeBuffer, data.getSize(), data.getTime_stamp(), data.getKey_frame() == 1);
                }

                // Packets that complete no frame produce no callback.
                if (!mDecoder.isFrameReady()) {
                    continue;
                }
                int width = mDecoder.getWidth();
                int height = mDecoder.getHeight();
                // -1 means the Decoder does not yet know the frame size.
                if (width == -1 || height == -1) {
                    continue;
                }

                // A size change frees the old YUV copy so that it is reallocated at the new size
                // below.
                if (mWidth != width || mHeight != height) {
                    if (mYuvCopyBuffer != null) {
                        mDecoder.freeDecodeBuffer(mYuvCopyBuffer);
                        mYuvCopyBuffer = null;
                    }
                }

                // With an unchanged size, the output buffer is rewound and reused. Otherwise it is
                // reallocated to getOutputByteSize(), the write offset is reset and the Decoder is
                // told the resolution changed; a -1 size skips the frame.
                if (mDecodedContentBuffer != null && mWidth == width && mHeight == height) {
                    mDecodedContentBuffer.rewind();
                } else {
                    mWidth = width;
                    mHeight = height;

                    int mDecodeLength = mDecoder.getOutputByteSize();
                    if (mDecodeLength == -1) {
                        continue;
                    }
                    mDecodedContentBuffer = mDecoder.allocDecodeBuffer(mDecodeLength);
                    mBufferOffset = 0;
                    mDecoder.changeResolution();
                }

                if (mYuvCopyBuffer == null) {
                    // For example, 1280x720 gives 1280*720*3/2 = 1382400 bytes; anything smaller
                    // than 100000 is raised to that minimum.
                    int yuvFrameSize = width * height * 3 / 2;
                    mYuvCopyBuffer = checkAndAdjustBufferSize(mYuvCopyBuffer, yuvFrameSize, false);
                }
                // Fills the output buffer from mBufferOffset and the YUV copy from offset 0. A -1
                // result drops the frame before recording or the callback.
                long decodeLength = mDecoder.decodeFrameToDirectBuffer(mDecodedContentBuffer, mBufferOffset, mYuvCopyBuffer, 0);
                if (decodeLength == -1) {
                    continue;
                }
                //视频录制接口
                if (mIsRecording && mRecordType == 1) {

                    // A heap buffer is used because writeVideoData takes a byte array, and array()
                    // is available on a buffer from ByteBuffer.allocate. Rewinding the YUV copy
                    // afterwards resets its position for the next frame.
                    mYuvTransBuffer = checkAndAdjustBufferSize(mYuvTransBuffer, mYuvCopyBuffer.capacity(), true);
                    mYuvTransBuffer.put(mYuvCopyBuffer);
                    mYuvCopyBuffer.rewind();
                    mDecoder.writeVideoData(mYuvTransBuffer.array());
                }

                // The same heap buffer object is passed on every frame and is overwritten by the
                // next one, so the callback must copy anything it keeps.
                mTransBuffer = checkAndAdjustBufferSize(mTransBuffer, mDecodedContentBuffer.capacity(), true);

                mTransBuffer.put(mDecodedContentBuffer);

                if (this.mDecodedDataCallback != null) {
                    this.mDecodedDataCallback.onDecodedData(mChannelNo, data.getTime_stamp(), this.mIntoType, this.mOutType, mTransBuffer, this.mWidth, this.mHeight);
                    // Records when frame data was last delivered.
                    mPerDecodeTime = System.currentTimeMillis();
                }
            }
        } catch (InterruptedException e) {
            // An interrupt also ends the loop, and the finally block still releases everything.
            e.printStackTrace();
        } finally {
            releaseDecode();
        }
    }

    /**
     * Runs only from run()'s finally block, on the worker thread. The native buffers are freed
     * through mDecoder, so they must be freed before mDecoder.destroy(). The heap mTransBuffer is
     * only dropped, since it belongs to the garbage collector.
     */
    private void releaseDecode() {
        if (this.mPreDecodeBuffer != null) {
            this.mPreDecodeBuffer.rewind();
            this.mDecoder.freeDecodeBuffer(this.mPreDecodeBuffer);
            this.mPreDecodeBuffer = null;
        }
        if (this.mDecodedContentBuffer != null) {
            this.mDecodedContentBuffer.rewind();
            this.mDecoder.freeDecodeBuffer(this.mDecodedContentBuffer);
            this.mDecodedContentBuffer = null;
        }
        if (this.mYuvCopyBuffer != null) {
            this.mDecoder.freeDecodeBuffer(this.mYuvCopyBuffer);
            this.mYuvCopyBuffer = null;
        }
        if (this.mTransBuffer != null) {
            this.mTransBuffer = null;
            System.gc();
        }
        if (this.mDecoder != null) {
            this.mDecoder.destroy();
        }
        if (mBlockingQueue != null) {
            mBlockingQueue.clear();
        }
        if (mDecodedContentBuffer != null) {
            mDecodedContentBuffer.clear();
            mDecodedContentBuffer = null;
        }
    }


    @Override
    public void onDistributeAvData(String sn, AvData avData) {
        synchronized (mLock) {
            // Each packet's data code becomes the input type, so a stream that switches type
            // starts a Decoder rebuild. put() waits while holding mLock until the worker frees a
            // slot.
            compareAndSetType(avData.getData_code().intVal(), mOutType);
            if (this.mBlockingQueue != null) {
                try {
                    this.mBlockingQueue.put(avData);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void release() {
        stop();
    }

    @Override
    public void onStartRecord(String filePath, int fps, OnRecordInitResultCallback callback) {
        // Only one recording runs at a time, and it needs a known frame size from an already
        // decoded frame.
        if (!mIsRecording) {
            if ((mWidth == -1 || mHeight == -1) && callback != null) {
                callback.onRecordInitFailure();
                return;
            }
            // Holds up to 50 audio packets; onAudioDataReceive drops packets that arrive while it
            // is full.
            mRecordAudioQueue = new ArrayBlockingQueue<>(50);
            if (mDecoder != null) {
                if (mDecoder.canUse()) {
                    // The frame rate is passed as 25 rather than fps. The result is stored as
                    // mRecordType, and 1 (YUV) makes the latest decoded frame the first video
                    // frame written.
                    mRecordType = mDecoder.startRecordv(filePath, 25, mSampleRate, mChannel, mSampleBit, mWidth, mHeight);
                    LogTool.logCmd("Support recode type " + mRecordType);
                    if (mRecordType == 1) {
                        mYuvTransBuffer = checkAndAdjustBufferSize(mYuvTransBuffer, mYuvCopyBuffer.capacity(), true);
                        mYuvTransBuffer.put(mYuvCopyBuffer);
                        mYuvCopyBuffer.rewind();
                        mDecoder.writeVideoData(mYuvTransBuffer.array());
                    }
                    startAudioRecordThread();
                }
            }
            // Reached whenever recording was off and a size is known, including when no usable
            // Decoder started recording; success is reported in both cases.
            mIsRecording = true;
        }
        if (callback != null) callback.onRecordInitSucess();
    }

    @Override
    public void onStopRecord() {
        // Under mStopLock, the audio queue cannot be cleared and set to null while
        // onAudioDataReceive is offering to it. Clearing mIsRecording also ends the audio thread's
        // loop.
        synchronized (mStopLock) {
            if (mIsRecording) {
                mIsRecording = false;
                mRecordAudioQueue.clear();
                mRecordAudioQueue = null;
                if (mDecoder != null) {
                    if (mDecoder.canUse()) {
                        mDecoder.stopRecordv();
                        mReadAudioThread = null;
                    }
                }
                if (mYuvTransBuffer != null) mYuvTransBuffer = null;
                mRecordType = 0;
            }
        }

    }

    @Override
    public void onAudioDataReceive(String sn, MsgType type, AvData audioData) {
        synchronized (mStopLock) {
            if (mIsRecording) {
                if (mDecoder != null) {
                    if (mDecoder.canUse()) {
                        if (mRecordAudioQueue != null) {
                            try {
                                // With a zero timeout, offer returns at once, so a full queue
                                // drops the packet instead of blocking the sender.
                                mRecordAudioQueue.offer(audioData, 0, TimeUnit.MILLISECONDS);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }
        }
    }

    private void startAudioRecordThread() {
        // Polling every 30 ms lets the thread see mIsRecording turn false even when no audio
        // arrives. The flag is checked again before each write, because recording may stop during
        // the poll.
        mReadAudioThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mIsRecording) {
                    if (mRecordAudioQueue != null) {
                        try {
                            AvData data = mRecordAudioQueue.poll(30, TimeUnit.MILLISECONDS);
                            if (data != null) {
                                if (mDecoder != null) {
                                    if (mDecoder.canUse()) {
                                        if (mIsRecording)
                                            mDecoder.writeAudioDatav(data.getData());
                                    }
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
        mReadAudioThread.start();
    }

    /**
     * Three cases: a null buffer is created at max(expectSize, 100000); a buffer that is too small
     * is replaced at exactly expectSize, with a native one freed first; a buffer that is large
     * enough is rewound and reused. For example, an existing 100000-byte buffer with expectSize
     * 150000 becomes a new 150000-byte buffer.
     */
    private ByteBuffer checkAndAdjustBufferSize(ByteBuffer buffer, int expectSize, boolean insideHeap) {
        if (buffer == null) {
            if (expectSize < DEFAULT_BUFFER_SIZE) {
                expectSize = DEFAULT_BUFFER_SIZE;
            }
            if (insideHeap) {
                buffer = ByteBuffer.allocate(expectSize);
            } else {
                buffer = mDecoder.allocDecodeBuffer(expectSize);
            }
        } else if (buffer.capacity() < expectSize) {
            if (insideHeap) {
                buffer = ByteBuffer.allocate(expectSize);
            } else {
                if (mDecoder != null) {
                    mDecoder.freeDecodeBuffer(buffer);
                }
                buffer = mDecoder.allocDecodeBuffer(expectSize);
            }
        } else {
            buffer.rewind();
        }
        return buffer;
    }

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSS", Locale.US);


    /**
     * Appends the text and a newline to pluginDecode.log under external storage, creating the file
     * if it is missing. Each call opens and closes its own FileWriter, and I/O errors are only
     * printed.
     */
    private static void writeFile(String str) {
        String folder = Environment.getExternalStorageDirectory() + File.separator + "Acme" + File.separator + "SmartHome";

        FileWriter fw = null;
        File f = null;
        f = new File(folder + File.separator + "pluginDecode.log");
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            fw = new FileWriter(folder + File.separator + "pluginDecode.log", true);
            fw.append(str);
            fw.append("\n");
            fw.flush();
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by onDistributeAvData and stop, so queue refills and the clear-then-mark steps do not
     * interleave.
     */
    private final Object mLock = new Object();
    //上一次回调解码数据的时间
    private long mPerDecodeTime = 0;

}
