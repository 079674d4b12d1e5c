/*
 * Uploads YUV420 planar frames as three one-channel textures and converts them to RGB in the
 * fragment shader. update() copies a frame under mFrameLock on any thread and marks it dirty.
 * updateTextureIfNeed(), called on the GL thread, uploads the pending frame once. The textures are
 * reallocated only when the frame size changes. create() and clear() bracket the GL objects, and
 * subclasses can change the shader sources by overriding vertexShader() and fragmentShader().
 */
package com.galvotra.fisheye.program;

import android.opengl.GLES20;

import com.velravik.video.view.opengl.RenderProgram;

import java.nio.ByteBuffer;

/**
 * Shader program and Y, U, V textures for drawing a YUV420 frame on a model with an MVP matrix.
 * Frames arrive on any thread (update) and are uploaded on the GL thread (updateTextureIfNeed).
 */
public class YuvProgram {
    protected static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
                    + "attribute vec3 aPosition;\n"
                    + "attribute vec2 aTexCoor;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = uMVPMatrix * vec4(aPosition, 1);\n"
                    + "  vTextureCoord = aTexCoor;\n"
                    + "}\n";

    /**
     * Each plane is stored as luminance, so the sample's .r is the byte divided by 255. U and V
     * are centred by subtracting 0.5 and then mixed into RGB with the usual YUV-to-RGB weights.
     */
    protected static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform sampler2D tex_y;\n"
                    + "uniform sampler2D tex_u;\n"
                    + "uniform sampler2D tex_v;\n"
                    + "void main() {\n"
                    + "  float y = texture2D(tex_y, vTextureCoord).r;\n"
                    + "  float u = texture2D(tex_u, vTextureCoord).r - 0.5;\n"
                    + "  float v = texture2D(tex_v, vTextureCoord).r - 0.5;\n"
                    + "  gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n"
                    + "}\n";

    private int mProgram;
    private int muMVPMatrixHandle;
    private int maPositionHandle;
    private int maTexCoordHanddle;
    private int muYHandle;
    private int muUHandle;
    private int muVHandle;
    /**
     * A value of -1 means no textures exist yet (before create) or they were deleted (after
     * clear). updateTextureIfNeed checks mTextureIdY for this.
     */
    private int mTextureIdY = -1;
    private int mTextureIdU = -1;
    private int mTextureIdV = -1;

    /**
     * Guards the frame fields below, which update writes from the caller's thread and
     * updateTextureIfNeed reads on the GL thread.
     */
    private final Object mFrameLock = new Object();
    private byte[] mY;
    private byte[] mU;
    private byte[] mV;
    private int mFrameWidth;
    private int mFrameHeight;
    private boolean mFrameDirty;
    /**
     * The size last allocated with glTexImage2D, where -1 means none. It is compared with the
     * frame size to choose between a full allocation and a sub-image update.
     */
    private int mTextureWidth = -1;
    private int mTextureHeight = -1;

    protected String vertexShader() {
        return VERTEX_SHADER;
    }

    protected String fragmentShader() {
        return FRAGMENT_SHADER;
    }

    /**
     * Builds the program and textures; call on the GL thread once the surface exists.
     */
    public void create() {
        mProgram = RenderProgram.createProgram(vertexShader(), fragmentShader());
        muMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");
        maPositionHandle = GLES20.glGetAttribLocation(mProgram, "aPosition");
        maTexCoordHanddle = GLES20.glGetAttribLocation(mProgram, "aTexCoor");
        muYHandle = GLES20.glGetUniformLocation(mProgram, "tex_y");
        muUHandle = GLES20.glGetUniformLocation(mProgram, "tex_u");
        muVHandle = GLES20.glGetUniformLocation(mProgram, "tex_v");
        int[] textures = new int[3];
        GLES20.glGenTextures(3, textures, 0);
        mTextureIdY = textures[0];
        mTextureIdU = textures[1];
        mTextureIdV = textures[2];
        // New texture names have no storage yet, so the size is reset to force glTexImage2D on the
        // first upload.
        mTextureWidth = mTextureHeight = -1;
        synchronized (mFrameLock) {
            // A frame that arrived before create, or that is still held from before a surface
            // rebuild, is uploaded at the next draw. After clear, mY is null, so nothing is
            // pending.
            mFrameDirty = mY != null;
        }
    }

    /**
     * Keeps a copy of the frame until the next draw uploads it.
     */
    public void update(byte[] y, byte[] u, byte[] v, int width, int height) {
        synchronized (mFrameLock) {
            mY = copy(mY, y);
            mU = copy(mU, u);
            mV = copy(mV, v);
            mFrameWidth = width;
            mFrameHeight = height;
            mFrameDirty = true;
        }
    }

    /**
     * Reuses the target array when its length matches, so frames of a steady size allocate
     * nothing. A length change, for example 1920x1080 to 1280x720 on the Y plane (2,073,600 to
     * 921,600 bytes), gets a fresh array.
     */
    private static byte[] copy(byte[] target, byte[] source) {
        if (target == null || target.length != source.length) {
            target = new byte[source.length];
        }
        System.arraycopy(source, 0, target, 0, source.length);
        return target;
    }

    public void updateTextureIfNeed() {
        synchronized (mFrameLock) {
            if (!mFrameDirty || mTextureIdY < 0) {
                return;
            }
            // Reallocation happens on the first upload after create (the size is -1) and whenever
            // the frame size changes.
            boolean reallocate = mFrameWidth != mTextureWidth || mFrameHeight != mTextureHeight;
            upload(mTextureIdY, mY, mFrameWidth, mFrameHeight, reallocate);
            // Chroma planes are half size in each direction: a 1920x1080 frame gives 960x540 U and
            // V textures.
            upload(mTextureIdU, mU, mFrameWidth / 2, mFrameHeight / 2, reallocate);
            upload(mTextureIdV, mV, mFrameWidth / 2, mFrameHeight / 2, reallocate);
            mTextureWidth = mFrameWidth;
            mTextureHeight = mFrameHeight;
            mFrameDirty = false;
        }
    }

    /**
     * Binds the texture and sends at most width*height bytes of data. With reallocate set, it also
     * sets filtering and wrapping and allocates storage with glTexImage2D. Otherwise it overwrites
     * the existing storage with glTexSubImage2D.
     */
    private static void upload(int textureId, byte[] data, int width, int height, boolean reallocate) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Rows are tightly packed bytes. With the default alignment of 4, a plane row of 683 bytes
        // (from a 1366-wide frame) would be read as padded.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        // The wrapped buffer's limit is capped at the array length.
        ByteBuffer buffer = ByteBuffer.wrap(data, 0, Math.min(data.length, width * height));
        if (reallocate) {
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buffer);
        } else {
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buffer);
        }
    }

    /**
     * Drops the GL objects and the pending frame.
     */
    public void clear() {
        // Done on the GL thread, because the delete calls need the context that made the textures.
        if (mTextureIdY >= 0) {
            GLES20.glDeleteTextures(3, new int[]{mTextureIdY, mTextureIdU, mTextureIdV}, 0);
            mTextureIdY = mTextureIdU = mTextureIdV = -1;
        }
        if (mProgram > 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
        synchronized (mFrameLock) {
            // Dropping the held frame stops a later create from re-uploading a stale picture.
            mY = mU = mV = null;
            mFrameDirty = false;
        }
    }

    public int getFrameWidth() {
        return mFrameWidth;
    }

    public int getFrameHeight() {
        return mFrameHeight;
    }

    public int getProgram() {
        return mProgram;
    }

    public int getMu_MVPMatrixHandle() {
        return muMVPMatrixHandle;
    }

    public int getMa_PositionHandle() {
        return maPositionHandle;
    }

    public int getMa_TexCoordHanddle() {
        return maTexCoordHanddle;
    }

    public int getMu_yHandle() {
        return muYHandle;
    }

    public int getMu_uHandle() {
        return muUHandle;
    }

    public int getMu_vHandle() {
        return muVHandle;
    }

    public int getmTextureIdY() {
        return mTextureIdY;
    }

    public int getmTextureIdU() {
        return mTextureIdU;
    }

    public int getmTextureIdV() {
        return mTextureIdV;
    }
}
