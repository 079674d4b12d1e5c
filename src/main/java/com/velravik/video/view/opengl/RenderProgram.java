/*
 * Calls must come in this order on the GL thread: buildProgram, then buildTextures for each frame,
 * then drawFrame. buildProgram runs again after the context is lost. buildProgram compiles and
 * links the shaders through createProgram and loadShader, caches the attribute and uniform
 * locations, and forgets texture ids, so the next upload makes new textures. buildTextures keeps
 * one texture per plane. drawFrame binds those textures to the units chosen by mTextureIndex and
 * draws the quad through mMatrix.
 */
package com.velravik.video.view.opengl;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GLES 2 program that draws one YUV420 planar frame (three luminance textures) on a quad and
 * converts it to RGB in the fragment shader. Must be used on the GL thread.
 */
public class RenderProgram {
    private static final String TAG = "RenderProgram";

    /**
     * Quad covering the whole viewport, as a triangle strip.
     */
    public static final float[] squareVertices = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f,};

    /**
     * These match squareVertices corner by corner, with v flipped. The bottom-left corner (-1,-1)
     * samples (0,1), so the frame's first row appears at the top.
     */
    private static final float[] COORD_VERTICES = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f,};

    private static final String VERTEX_SHADER =
            "uniform mat4 uMatrix;\n"
                    + "attribute vec4 vPosition;\n"
                    + "attribute vec2 a_texCoord;\n"
                    + "varying vec2 tc;\n"
                    + "void main() {\n"
                    + "  gl_Position = uMatrix * vPosition;\n"
                    + "  tc = a_texCoord;\n"
                    + "}\n";

    /**
     * Converts BT.601 limited-range YUV to RGB. Y is shifted by 16/255 and scaled by 1.164, and U
     * and V are centred on 128/255. V adds to red and green, and U adds to green and blue. For
     * example, Y=235 with U=V=128 gives (235-16)/255*1.164 ≈ 1.0, which is white.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "uniform sampler2D tex_y;\n"
                    + "uniform sampler2D tex_u;\n"
                    + "uniform sampler2D tex_v;\n"
                    + "varying vec2 tc;\n"
                    + "void main() {\n"
                    + "  vec4 c = vec4((texture2D(tex_y, tc).r - 16./255.) * 1.164);\n"
                    + "  vec4 U = vec4(texture2D(tex_u, tc).r - 128./255.);\n"
                    + "  vec4 V = vec4(texture2D(tex_v, tc).r - 128./255.);\n"
                    + "  c += V * vec4(1.596, -0.813, 0, 0);\n"
                    + "  c += U * vec4(0, -0.392, 2.017, 0);\n"
                    + "  c.a = 1.0;\n"
                    + "  gl_FragColor = c;\n"
                    + "}\n";

    /**
     * Which of the four texture units triples this program uses; lets up to four programs share
     * one context.
     */
    private final int mTextureIndex;
    private int mProgram;
    private int mPositionHandle = -1;
    private int mCoordHandle = -1;
    private int mMatrixHandle = -1;
    private int mYHandle = -1;
    private int mUHandle = -1;
    private int mVHandle = -1;
    /**
     * One texture id per plane. -1 means none yet, and drawFrame draws nothing while mYTid is -1.
     */
    private int mYTid = -1;
    private int mUTid = -1;
    private int mVTid = -1;
    /**
     * Size of the last uploaded frame. The value -1 makes the next buildTextures count as a size
     * change.
     */
    private int mVideoWidth = -1;
    private int mVideoHeight = -1;
    private boolean mProgramBuilt;
    private FloatBuffer mVertexBuffer;
    private FloatBuffer mCoordBuffer;
    /**
     * Transform applied to every vertex. It stays identity until rotate is called.
     */
    private final float[] mMatrix = new float[16];

    public RenderProgram() {
        this(0);
    }

    public RenderProgram(int textureIndex) {
        mTextureIndex = textureIndex;
        Matrix.setIdentityM(mMatrix, 0);
        createBuffers(squareVertices);
    }

    public boolean isProgramBuilt() {
        return mProgramBuilt;
    }

    public void buildProgram() {
        // glIsProgram returns false for an id from a context that was recreated, so that id is
        // replaced rather than reused.
        if (mProgram <= 0 || !GLES20.glIsProgram(mProgram)) {
            mProgram = createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        }
        // On a compile or link failure, this returns before anything is cached, and mProgramBuilt
        // keeps its old value.
        if (mProgram <= 0) {
            return;
        }
        mPositionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");
        mCoordHandle = GLES20.glGetAttribLocation(mProgram, "a_texCoord");
        mMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uMatrix");
        mYHandle = GLES20.glGetUniformLocation(mProgram, "tex_y");
        mUHandle = GLES20.glGetUniformLocation(mProgram, "tex_u");
        mVHandle = GLES20.glGetUniformLocation(mProgram, "tex_v");
        // textures of a lost context are gone as well
        mYTid = mUTid = mVTid = -1;
        mVideoWidth = mVideoHeight = -1;
        mProgramBuilt = true;
    }

    /**
     * Resets the drawing state for a new surface size: the quad fills it again.
     */
    public void buildScene(int width, int height) {
        // Replaces any custom vertices set through createBuffers with the full-viewport quad. The
        // texture coordinates and the matrix are kept.
        createBuffers(squareVertices);
    }

    /**
     * Rotates the picture around the screen centre, in degrees.
     */
    public void rotate(float degree) {
        // setRotateM overwrites the whole matrix, so each call sets an absolute angle about the z
        // axis; it does not add to the last one.
        Matrix.setRotateM(mMatrix, 0, degree, 0f, 0f, 1f);
    }

    public void createBuffers(float[] vertices) {
        mVertexBuffer = toBuffer(vertices);
        // Texture coordinates never change, so they are built only once.
        if (mCoordBuffer == null) {
            mCoordBuffer = toBuffer(COORD_VERTICES);
        }
    }

    /**
     * Uploads one frame; the three buffers hold the Y plane (width*height) and the U and V planes
     * (each a quarter of it).
     */
    public void buildTextures(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        // Comparing with the stored size also catches the -1 values left by buildProgram, so the
        // first frame after a rebuild counts as a size change.
        boolean sizeChanged = width != mVideoWidth || height != mVideoHeight;
        if (sizeChanged) {
            mVideoWidth = width;
            mVideoHeight = height;
        }
        mYTid = buildTexture(mYTid, y, width, height, sizeChanged);
        // Chroma planes are half size in each direction: a 1280x720 frame gives 640x360 U and V
        // textures. Odd sizes round down, so a width of 641 gives 320.
        mUTid = buildTexture(mUTid, u, width / 2, height / 2, sizeChanged);
        mVTid = buildTexture(mVTid, v, width / 2, height / 2, sizeChanged);
    }

    public void drawFrame() {
        if (!mProgramBuilt || mYTid < 0) {
            return;
        }
        GLES20.glUseProgram(mProgram);
        GLES20.glUniformMatrix4fv(mMatrixHandle, 1, false, mMatrix, 0);
        // Buffers are rewound because glVertexAttribPointer reads from the buffer's current
        // position.
        mVertexBuffer.position(0);
        GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT, false, 8, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        mCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(mCoordHandle, 2, GLES20.GL_FLOAT, false, 8, mCoordBuffer);
        GLES20.glEnableVertexAttribArray(mCoordHandle);

        // Each program uses three consecutive units. Index 1 uses units 3, 4 and 5.
        int unit = mTextureIndex * 3;
        bindTexture(unit, mYTid, mYHandle);
        bindTexture(unit + 1, mUTid, mUHandle);
        bindTexture(unit + 2, mVTid, mVHandle);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glFinish();
        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(mCoordHandle);
    }

    private void bindTexture(int unit, int textureId, int samplerHandle) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // The sampler uniform takes the unit number, not the texture id. glUniform1i sets the
        // current program, so this must come after glUseProgram, as it does in drawFrame.
        GLES20.glUniform1i(samplerHandle, unit);
    }

    private int buildTexture(int textureId, ByteBuffer data, int width, int height, boolean reallocate) {
        // A new texture is generated on the first upload or after a size change. Otherwise the id
        // is reused, though glTexImage2D still re-specifies the image on each call.
        if (textureId < 0 || reallocate) {
            if (textureId >= 0) {
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            }
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            textureId = textures[0];
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Plane rows are packed bytes. Alignment 1 lets rows whose width is not a multiple of 4,
        // such as 319 for a 638-wide frame's chroma, be read with no padding.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        // Reads width*height bytes as tightly packed rows, starting from the buffer's position.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, data);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamping stops linear filtering at the edges from sampling the opposite side. It is also
        // required for non-power-of-two sizes in GLES 2.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textureId;
    }

    public static FloatBuffer toBuffer(float[] values) {
        // GL needs a direct buffer in native byte order for client-side vertex arrays. Each float
        // takes 4 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int pixelShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // If either shader failed, 0 is returned, and buildProgram treats 0 as not built.
        if (vertexShader == 0 || pixelShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        if (program != 0) {
            GLES20.glAttachShader(program, vertexShader);
            GLES20.glAttachShader(program, pixelShader);
            GLES20.glLinkProgram(program);
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] != GLES20.GL_TRUE) {
                Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
        return program;
    }

    public static int loadShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        if (shader != 0) {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            // A compile status of 0 means failure. The log is printed and the shader is deleted,
            // so callers only see 0.
            if (compiled[0] == 0) {
                Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }
}
