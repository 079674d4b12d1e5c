/*
 * Compiles a shader program that draws an external (OES) texture over a model transformed by an
 * MVP matrix, and creates that one texture. create() must run on the GL thread with a current
 * context before any getter returns a usable value. The drawing code reads the attribute and
 * uniform handles and the texture id through the getters.
 */
package com.galvotra.fisheye.program;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.velravik.video.view.opengl.RenderProgram;

/**
 * Program drawing the external (OES) texture a MediaPlayer renders into through a SurfaceTexture.
 */
public class MediaPlayerProgram {
    /**
     * Places each vertex with the MVP matrix and passes its texture coordinate on unchanged.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
                    + "attribute vec3 aPosition;\n"
                    + "attribute vec2 aTexCoor;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = uMVPMatrix * vec4(aPosition, 1);\n"
                    + "  vTextureCoord = aTexCoor;\n"
                    + "}\n";

    /**
     * An external texture has to be sampled through samplerExternalOES, and that needs the
     * extension directive to be the first line.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                    + "}\n";

    private int mProgram;
    private int mTextureId;
    private int muMVPMatrixHandle;
    private int maPositionHandle;
    private int maTexCoordHanddle;

    public void create() {
        // The three locations below are looked up by name, so they must match the identifiers in
        // the shader strings.
        mProgram = RenderProgram.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        muMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");
        maPositionHandle = GLES20.glGetAttribLocation(mProgram, "aPosition");
        maTexCoordHanddle = GLES20.glGetAttribLocation(mProgram, "aTexCoor");
        // A single texture name is generated for the picture source to write into.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mTextureId = textures[0];
        // The texture must be bound to the external target, not GL_TEXTURE_2D, before its
        // parameters are set. It uses linear filtering and clamp-to-edge wrapping in both
        // directions.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    public int getProgram() {
        return mProgram;
    }

    public int getTextureId() {
        return mTextureId;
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
}
